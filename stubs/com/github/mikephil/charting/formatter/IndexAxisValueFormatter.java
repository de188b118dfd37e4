// Stand-in for MPAndroidChart's IndexAxisValueFormatter (library not served): label at the rounded index.
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter extends ValueFormatter {
  private String[] values = new String[0];

  public IndexAxisValueFormatter() {}

  public IndexAxisValueFormatter(String[] values) { setValues(values); }

  public String[] getValues() { return values; }
  public void setValues(String[] values) { this.values = values == null ? new String[0] : values; }

  @Override
  public String getFormattedValue(float value) {
    // Here 1.6 gives the label at index 2; MPAndroidChart returns empty text whenever rounding and
    // truncation disagree.
    int index = Math.round(value);
    return index >= 0 && index < values.length ? values[index] : "";
  }
}
