// Stand-in for MPAndroidChart's BarChart (library not served): draws its BarData through a
// BarChartRenderer, which the app may replace.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;

public class BarChart extends BarLineChartBase<BarData> implements BarDataProvider {
  private BarChartRenderer renderer = new BarChartRenderer(this, getAnimator(), getViewPortHandler());

  public BarChart(Context context) { super(context); }

  public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

  public BarChartRenderer getRenderer() { return renderer; }
  public void setRenderer(BarChartRenderer renderer) { this.renderer = renderer; }
  /** Bar shadows and values are not drawn here (callers turn them off). */
  public void setDrawBarShadow(boolean enabled) {}
  public void setDrawValueAboveBar(boolean enabled) {}

  @Override public BarData getBarData() { return mData; }
  /** No caller inverts an axis. */
  @Override public boolean isInverted(AxisDependency axis) { return false; }
  /** Only matters for stacked bars, which the app never makes. */
  @Override public boolean isHighlightFullBarEnabled() { return false; }

  @Override protected float xPadding() { return mData.getBarWidth() / 2f; }
  @Override protected void drawData(Canvas c) { renderer.drawData(c); }
  @Override protected void drawHighlights(Canvas c, Highlight[] highlights) { renderer.drawHighlighted(c, highlights); }
}
