// Stand-in for MPAndroidChart's LineDataSet (library not served): line and circle style (sizes in dp).
package com.github.mikephil.charting.data;

import android.graphics.Color;
import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> {
  /**
   * MPAndroidChart's Mode also has STEPPED and HORIZONTAL_BEZIER; this stub offers only these two.
   */
  public enum Mode { LINEAR, CUBIC_BEZIER }

  private Mode mode = Mode.LINEAR;
  private float cubicIntensity = 0.2f, lineWidth = 1f, circleRadius = 4f, circleHoleRadius = 2f;
  private float highlightLineWidth = 0.5f;
  private boolean drawCircles = true, drawCircleHole = true;
  private boolean drawHorizontalHighlight = true, drawVerticalHighlight = true;
  private int circleHoleColor = Color.WHITE, fillColor = Color.rgb(140, 234, 255);
  private List<Integer> circleColors = new ArrayList<>();

  public LineDataSet(List<Entry> entries, String label) {
    super(entries, label);
    circleColors.add(Color.rgb(140, 234, 255));
  }

  public Mode getMode() { return mode; }
  public void setMode(Mode mode) { this.mode = mode; }
  public float getCubicIntensity() { return cubicIntensity; }
  /**
   * The intensity is stored as given here, while MPAndroidChart clamps it to the range 0.05 to 1.
   */
  public void setCubicIntensity(float intensity) { cubicIntensity = intensity; }
  public float getLineWidth() { return lineWidth; }
  /**
   * Stored unchanged, in dp, here; MPAndroidChart limits the width and converts it to pixels.
   */
  public void setLineWidth(float width) { lineWidth = width; }
  public boolean isDrawCirclesEnabled() { return drawCircles; }
  public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
  public float getCircleRadius() { return circleRadius; }
  public void setCircleRadius(float radius) { circleRadius = radius; }
  public float getCircleHoleRadius() { return circleHoleRadius; }
  public void setCircleHoleRadius(float radius) { circleHoleRadius = radius; }
  public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
  public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
  public int getCircleHoleColor() { return circleHoleColor; }
  public void setCircleHoleColor(int color) { circleHoleColor = color; }
  public int getCircleColor(int index) { return circleColors.get(index % circleColors.size()); }
  public void setCircleColors(List<Integer> colors) { circleColors = new ArrayList<>(colors); }

  public void setCircleColor(int color) {
    circleColors = new ArrayList<>();
    circleColors.add(color);
  }

  /** Kept for the fill under the line, which this stand-in does not draw (no caller enables it). */
  public int getFillColor() { return fillColor; }
  public void setFillColor(int color) { fillColor = color; }
  public float getHighlightLineWidth() { return highlightLineWidth; }
  public void setHighlightLineWidth(float width) { highlightLineWidth = width; }
  public boolean isHorizontalHighlightIndicatorEnabled() { return drawHorizontalHighlight; }
  public void setDrawHorizontalHighlightIndicator(boolean enabled) { drawHorizontalHighlight = enabled; }
  public boolean isVerticalHighlightIndicatorEnabled() { return drawVerticalHighlight; }
  public void setDrawVerticalHighlightIndicator(boolean enabled) { drawVerticalHighlight = enabled; }
}
