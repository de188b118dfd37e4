// Stand-in for MPAndroidChart's BarData (library not served): bar sets and bar width in x units.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
  private float barWidth = 0.85f;

  public BarData(BarDataSet... sets) { super(sets); }

  public float getBarWidth() { return barWidth; }
  public void setBarWidth(float width) { barWidth = width; }
}
