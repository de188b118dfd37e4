// Stand-in for MPAndroidChart's ComponentBase (library not served): on/off part with a y offset in dp;
// the chart's description and legend are plain ComponentBases.
package com.github.mikephil.charting.components;

public class ComponentBase {
  private boolean enabled = true;
  private float yOffset = 5f;

  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }
  public float getYOffset() { return yOffset; }
  public void setYOffset(float offset) { yOffset = offset; }
}
