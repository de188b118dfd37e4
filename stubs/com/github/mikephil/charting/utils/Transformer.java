// Stand-in for MPAndroidChart's Transformer (library not served): maps x and one y axis to pixels.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {
  private final ViewPortHandler viewPort;
  private float xMin, xRange = 1f, yMin, yRange = 1f;

  public Transformer(ViewPortHandler viewPort) { this.viewPort = viewPort; }

  public void setRanges(float xMin, float xMax, float yMin, float yMax) {
    this.xMin = xMin;
    this.xRange = xMax - xMin;
    this.yMin = yMin;
    this.yRange = yMax - yMin;
  }

  public float xPx(float x) {
    RectF r = viewPort.getContentRect();
    return r.left + (x - xMin) / xRange * r.width();
  }

  public float yPx(float y) {
    RectF r = viewPort.getContentRect();
    return r.bottom - (y - yMin) / yRange * r.height();
  }

  /** Converts x, y pairs in place. */
  public void pointValuesToPixel(float[] pts) {
    for (int i = 0; i + 1 < pts.length; i += 2) {
      pts[i] = xPx(pts[i]);
      pts[i + 1] = yPx(pts[i + 1]);
    }
  }
}
