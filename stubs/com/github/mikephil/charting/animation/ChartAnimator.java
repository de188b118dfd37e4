// Stand-in for MPAndroidChart's ChartAnimator (library not served): x/y phases (0..1), 1 unless set.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
  private float phaseX = 1f, phaseY = 1f;

  public float getPhaseX() { return phaseX; }
  public void setPhaseX(float phase) { phaseX = phase; }
  public float getPhaseY() { return phaseY; }
  public void setPhaseY(float phase) { phaseY = phase; }
}
