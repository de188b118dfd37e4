// Stand-in for MPAndroidChart's AxisBase (library not served): an axis's range (fixed or taken from
// the data), its label positions and its line, grid and label style. Widths are in dp.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
  private float min, max = 1f, granularity = 1f, axisLineWidth = 1f, gridLineWidth = 1f;
  private boolean customMin, customMax, granularityEnabled, forceLabels;
  private boolean drawGridLines = true, drawAxisLine = true, drawLabels = true;
  private int labelCount = 6, axisLineColor = Color.GRAY, gridColor = Color.GRAY;
  private ValueFormatter valueFormatter = new ValueFormatter();

  public float getAxisMinimum() { return min; }
  public void setAxisMinimum(float value) { customMin = true; min = value; }
  public void resetAxisMinimum() { customMin = false; }
  public float getAxisMaximum() { return max; }
  public void setAxisMaximum(float value) { customMax = true; max = value; }

  /** Takes the range from the data unless fixed; space widens it by that share of the span. */
  public void calculate(float dataMin, float dataMax, float space) {
    float span = dataMax - dataMin;
    if (!customMin) min = dataMin - span * space;
    if (!customMax) max = dataMax + span * space;
    if (max <= min) {
      if (!customMin && !customMax) { min -= 1f; max += 1f; }
      else if (customMin) max = min + 1f;
      else min = max - 1f;
    }
  }

  public void setLabelCount(int count, boolean force) {
    labelCount = Math.max(2, Math.min(count, 25));
    forceLabels = force;
  }

  /** Label values: exactly labelCount evenly spaced when forced, else round steps inside the range. */
  public float[] labelValues() {
    float span = max - min;
    if (forceLabels) {
      float[] v = new float[labelCount];
      for (int i = 0; i < labelCount; i++) v[i] = min + span * i / (labelCount - 1);
      return v;
    }
    double step = span / labelCount;
    if (granularityEnabled) step = Math.max(step, granularity);
    if (step <= 0) return new float[0];
    double mag = Math.pow(10, Math.floor(Math.log10(step))), n = step / mag;
    // Steps are rounded up to 1, 2, 5 or 10 times a power of ten, after granularity is applied;
    // the library keeps a step of up to 5 times a power of ten as it is, so a raw step of 3 stays
    // 3 there but becomes 5 here.
    step = (n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * mag;
    int first = (int) Math.ceil(min / step - 1e-4), last = (int) Math.floor(max / step + 1e-4);
    float[] v = new float[Math.max(0, last - first + 1)];
    for (int i = 0; i < v.length; i++) v[i] = (float) ((first + i) * step);
    return v;
  }

  public float getGranularity() { return granularity; }
  public void setGranularity(float value) { granularity = value; granularityEnabled = true; }
  public boolean isGranularityEnabled() { return granularityEnabled; }
  public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }
  public boolean isDrawGridLinesEnabled() { return drawGridLines; }
  public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
  public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
  public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
  public boolean isDrawLabelsEnabled() { return drawLabels; }
  public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
  public float getAxisLineWidth() { return axisLineWidth; }
  public void setAxisLineWidth(float width) { axisLineWidth = width; }
  public int getAxisLineColor() { return axisLineColor; }
  public void setAxisLineColor(int color) { axisLineColor = color; }
  public float getGridLineWidth() { return gridLineWidth; }
  public void setGridLineWidth(float width) { gridLineWidth = width; }
  public int getGridColor() { return gridColor; }
  public void setGridColor(int color) { gridColor = color; }
  public ValueFormatter getValueFormatter() { return valueFormatter; }

  public void setValueFormatter(ValueFormatter formatter) {
    valueFormatter = formatter == null ? new ValueFormatter() : formatter;
  }
}
