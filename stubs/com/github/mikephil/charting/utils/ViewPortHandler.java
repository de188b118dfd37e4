// Stand-in for MPAndroidChart's ViewPortHandler (library not served): the plot area in pixels.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
  private final RectF content = new RectF();

  public RectF getContentRect() { return content; }

  public boolean isInBoundsLeft(float x) { return x + 1f >= content.left; }

  public boolean isInBoundsRight(float x) { return x - 1f <= content.right; }
}
