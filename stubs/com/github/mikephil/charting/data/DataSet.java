// Stand-in for MPAndroidChart's DataSet (library not served): entries in x order plus the style the
// app sets on them (colours, highlight, axis side). Value text settings are only kept: the charts
// here write no values.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
  protected List<T> mEntries;
  private List<Integer> colors = new ArrayList<>();
  private int highLightColor = Color.rgb(255, 187, 115);
  private boolean highlightEnabled = true, drawValues = true;
  private float valueTextSize = 10f;
  private int valueTextColor = Color.BLACK;
  private AxisDependency axisDependency = AxisDependency.LEFT;

  public DataSet(List<T> entries, String label) {
    mEntries = entries == null ? new ArrayList<>() : entries;
    colors.add(Color.rgb(140, 234, 255));
  }

  public int getEntryCount() { return mEntries.size(); }
  public T getEntryForIndex(int index) { return mEntries.get(index); }

  /** The entry nearest to x; among equally near ones, the one nearest to y (ignored if NaN). */
  public T getEntryForXValue(float x, float closestToY) {
    T best = null;
    for (T e : mEntries) {
      if (best == null) { best = e; continue; }
      float dx = Math.abs(e.getX() - x), bx = Math.abs(best.getX() - x);
      if (dx < bx || (dx == bx && !Float.isNaN(closestToY)
          && Math.abs(e.getY() - closestToY) < Math.abs(best.getY() - closestToY))) best = e;
    }
    return best;
  }

  public void replaceEntries(List<T> entries) { mEntries = entries == null ? new ArrayList<>() : entries; }

  /** Bounds are computed from the entries whenever the chart draws, so nothing is cached here. */
  public void notifyDataSetChanged() {}

  public List<Integer> getColors() { return colors; }
  public int getColor() { return colors.get(0); }
  public int getColor(int index) { return colors.get(index % colors.size()); }

  public void setColor(int color) {
    colors = new ArrayList<>();
    colors.add(color);
  }

  public int getHighLightColor() { return highLightColor; }
  public void setHighLightColor(int color) { highLightColor = color; }
  public boolean isHighlightEnabled() { return highlightEnabled; }
  public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
  public void setDrawValues(boolean enabled) { drawValues = enabled; }
  public float getValueTextSize() { return valueTextSize; }
  public void setValueTextSize(float size) { valueTextSize = size; }
  public int getValueTextColor() { return valueTextColor; }
  public void setValueTextColor(int color) { valueTextColor = color; }
  public AxisDependency getAxisDependency() { return axisDependency; }
  public void setAxisDependency(AxisDependency dependency) { axisDependency = dependency; }
}
