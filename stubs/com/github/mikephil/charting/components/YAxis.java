// Stand-in for MPAndroidChart's YAxis (library not served): a left or right value axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
  public enum AxisDependency { LEFT, RIGHT }

  private final AxisDependency side;
  private boolean drawZeroLine;

  public YAxis(AxisDependency side) { this.side = side; }

  public AxisDependency getAxisDependency() { return side; }
  public boolean isDrawZeroLineEnabled() { return drawZeroLine; }
  public void setDrawZeroLine(boolean enabled) { drawZeroLine = enabled; }
}
