// Stand-in for MPAndroidChart's BarDataSet (library not served): bars in plain or gradient colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;
import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
  private List<GradientColor> gradientColors;

  public BarDataSet(List<BarEntry> entries, String label) { super(entries, label); }

  public List<GradientColor> getGradientColors() { return gradientColors; }
  public void setGradientColors(List<GradientColor> colors) { gradientColors = colors; }
  /** A single gradient for all bars; the app only sets per-bar gradients, so there is none. */
  public GradientColor getGradientColor() { return null; }
  public GradientColor getGradientColor(int index) { return gradientColors.get(index % gradientColors.size()); }
  /** No caller sets a bar border, so bars have none. */
  public float getBarBorderWidth() { return 0f; }
  public int getBarBorderColor() { return Color.BLACK; }
}
