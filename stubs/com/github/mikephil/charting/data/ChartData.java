// Stand-in for MPAndroidChart's ChartData (library not served): the data sets a chart draws.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ChartData<S extends DataSet<? extends Entry>> {
  protected final List<S> mDataSets = new ArrayList<>();

  @SafeVarargs
  protected ChartData(S... sets) { Collections.addAll(mDataSets, sets); }

  public void addDataSet(S set) { mDataSets.add(set); }
  public int getDataSetCount() { return mDataSets.size(); }
  public S getDataSetByIndex(int index) { return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null; }

  /** Bounds are computed from the sets whenever the chart draws, so nothing is cached here. */
  public void notifyDataChanged() {}
}
