// Stand-in for MPAndroidChart's IBarDataSet (library not served): what bar renderers read.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.model.GradientColor;
import java.util.List;

/**
 * This declares only what the bar renderer reads, while MPAndroidChart's interface extends
 * IDataSet and declares far more.
 */
public interface IBarDataSet {
  int getEntryCount();
  Entry getEntryForIndex(int index);
  Entry getEntryForXValue(float x, float closestToY);
  AxisDependency getAxisDependency();
  List<Integer> getColors();
  int getColor();
  int getColor(int index);
  List<GradientColor> getGradientColors();
  GradientColor getGradientColor();
  GradientColor getGradientColor(int index);
  float getBarBorderWidth();
  int getBarBorderColor();
  boolean isHighlightEnabled();
  int getHighLightColor();
}
