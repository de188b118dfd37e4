// Stand-in for MPAndroidChart's Highlight (library not served): a selected entry and its marker spot.
package com.github.mikephil.charting.highlight;

public class Highlight {
  private final float x, y;
  private final int dataSetIndex;
  private float drawX, drawY;

  public Highlight(float x, float y, int dataSetIndex) {
    this.x = x;
    this.y = y;
    this.dataSetIndex = dataSetIndex;
  }

  public float getX() { return x; }
  public float getY() { return y; }
  public int getDataSetIndex() { return dataSetIndex; }
  /** Entries here hold one value each, so no stack segment is ever selected. */
  public int getStackIndex() { return -1; }

  public void setDraw(float x, float y) {
    drawX = x;
    drawY = y;
  }

  public float getDrawX() { return drawX; }
  public float getDrawY() { return drawY; }
}
