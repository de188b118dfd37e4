// Stand-in for MPAndroidChart's BarDataProvider (library not served): what bar renderers ask.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.utils.Transformer;

public interface BarDataProvider {
  BarData getBarData();
  Transformer getTransformer(AxisDependency axis);
  boolean isInverted(AxisDependency axis);
  boolean isHighlightFullBarEnabled();
}
