// Stand-in for MPAndroidChart's BarEntry (library not served): a one-value bar from 0 to y.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
  public BarEntry(float x, float y, Object data) { super(x, y, data); }

  public boolean isStacked() { return false; }
  public float getPositiveSum() { return Math.max(getY(), 0f); }
  public float getNegativeSum() { return Math.max(-getY(), 0f); }
  public Range[] getRanges() { return new Range[0]; }

  /** A stack segment's value range. */
  public static final class Range {
    public final float from, to;

    public Range(float from, float to) {
      this.from = from;
      this.to = to;
    }
  }
}
