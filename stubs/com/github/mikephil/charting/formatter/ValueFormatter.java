// Stand-in for MPAndroidChart's ValueFormatter (library not served): turns axis and point values
// into text. By default whole numbers show without decimals and others with one.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import java.util.Locale;

public class ValueFormatter {
  public String getFormattedValue(float value) {
    return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
  }

  public String getAxisLabel(float value, AxisBase axis) { return getFormattedValue(value); }
}
