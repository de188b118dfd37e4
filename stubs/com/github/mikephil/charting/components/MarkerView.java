// Stand-in for MPAndroidChart's MarkerView (library not served): a layout drawn by the chart at the
// highlighted point, moved by the offset and kept inside the chart it is attached to.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {
  private float offsetX, offsetY;
  private BarLineChartBase<?> chartView;

  public MarkerView(Context context, int layoutResource) {
    super(context);
    LayoutInflater.from(context).inflate(layoutResource, this);
  }

  public void setOffset(float x, float y) {
    offsetX = x;
    offsetY = y;
  }

  public BarLineChartBase<?> getChartView() { return chartView; }
  public void setChartView(BarLineChartBase<?> chart) { chartView = chart; }

  /** Called before each draw with the highlighted entry; subclasses fill their views, then call this. */
  public void refreshContent(Entry e, Highlight highlight) {
    int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    measure(unspecified, unspecified);
    layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
  }

  public void draw(Canvas canvas, float posX, float posY) {
    float x = posX + offsetX, y = posY + offsetY;
    if (chartView != null) {
      x = Math.max(0f, Math.min(x, chartView.getWidth() - getWidth()));
      y = Math.max(0f, Math.min(y, chartView.getHeight() - getHeight()));
    }
    int saved = canvas.save();
    canvas.translate(x, y);
    draw(canvas);
    canvas.restoreToCount(saved);
  }
}
