// Stand-in for MPAndroidChart's LineChart (library not served): draws each LineDataSet as a straight
// or cubic polyline with its circles (no value texts), and highlight lines at the selected entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.*;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

public class LineChart extends BarLineChartBase<LineData> {
  public LineChart(Context context) { super(context); }

  public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

  /** Pixel x, y pairs of the set's entries, y scaled by the animator's phase. */
  private float[] points(LineDataSet set) {
    float[] p = new float[set.getEntryCount() * 2];
    for (int i = 0; i < set.getEntryCount(); i++) {
      p[2 * i] = set.getEntryForIndex(i).getX();
      p[2 * i + 1] = set.getEntryForIndex(i).getY() * getAnimator().getPhaseY();
    }
    getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
    return p;
  }

  @Override
  protected void drawData(Canvas c) {
    for (int s = 0; s < mData.getDataSetCount(); s++) {
      LineDataSet set = mData.getDataSetByIndex(s);
      int n = Math.min(set.getEntryCount(), (int) Math.ceil(set.getEntryCount() * getAnimator().getPhaseX()));
      if (set.getLineWidth() <= 0f || n < 2) continue;
      float[] p = points(set);
      float k = set.getCubicIntensity();
      Path path = new Path();
      path.moveTo(p[0], p[1]);
      for (int i = 1; i < n; i++) {
        // Only cubic Bezier mode is curved; every other mode is drawn as straight segments, so
        // stepped and horizontal Bezier lines of the library come out as plain polylines here.
        if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
          // Control points follow the neighbours' direction, scaled by the intensity.
          int a = Math.max(i - 2, 0), b = Math.min(i + 1, n - 1);
          path.cubicTo(p[2 * i - 2] + (p[2 * i] - p[2 * a]) * k, p[2 * i - 1] + (p[2 * i + 1] - p[2 * a + 1]) * k,
              p[2 * i] - (p[2 * b] - p[2 * i - 2]) * k, p[2 * i + 1] - (p[2 * b + 1] - p[2 * i - 1]) * k,
              p[2 * i], p[2 * i + 1]);
        } else {
          path.lineTo(p[2 * i], p[2 * i + 1]);
        }
      }
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(set.getColor());
      paint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
      c.drawPath(path, paint);
    }
  }

  @Override
  protected void drawExtras(Canvas c) {
    paint.setStyle(Paint.Style.FILL);
    for (int s = 0; s < mData.getDataSetCount(); s++) {
      LineDataSet set = mData.getDataSetByIndex(s);
      if (!set.isDrawCirclesEnabled()) continue;
      float[] p = points(set);
      float radius = Utils.convertDpToPixel(set.getCircleRadius()), hole = Utils.convertDpToPixel(set.getCircleHoleRadius());
      RectF r = getViewPortHandler().getContentRect();
      // Circles are drawn for every entry in view whatever the x phase, while the library only
      // draws circles for the entries the x animation has reached.
      for (int i = 0; i < set.getEntryCount(); i++) {
        float x = p[2 * i], y = p[2 * i + 1];
        if (x < r.left - radius || x > r.right + radius) continue;
        paint.setColor(set.getCircleColor(i));
        c.drawCircle(x, y, radius, paint);
        if (set.isDrawCircleHoleEnabled() && hole < radius) {
          paint.setColor(set.getCircleHoleColor());
          c.drawCircle(x, y, hole, paint);
        }
      }
    }
  }

  @Override
  protected void drawHighlights(Canvas c, Highlight[] highlights) {
    RectF r = getViewPortHandler().getContentRect();
    for (Highlight h : highlights) {
      LineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
      Entry e = set.getEntryForXValue(h.getX(), h.getY());
      if (e == null || !set.isHighlightEnabled()) continue;
      float[] p = {e.getX(), e.getY() * getAnimator().getPhaseY()};
      getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
      h.setDraw(p[0], p[1]);
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(set.getHighLightColor());
      paint.setStrokeWidth(Utils.convertDpToPixel(set.getHighlightLineWidth()));
      if (set.isVerticalHighlightIndicatorEnabled()) c.drawLine(p[0], r.top, p[0], r.bottom, paint);
      if (set.isHorizontalHighlightIndicatorEnabled()) c.drawLine(r.left, p[1], r.right, p[1], paint);
    }
  }
}
