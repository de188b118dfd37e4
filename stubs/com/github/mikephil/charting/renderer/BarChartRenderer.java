// Stand-in for MPAndroidChart's BarChartRenderer (library not served): draws each bar set as
// rectangles (plain or gradient colour) from a BarBuffer, and shades the highlighted bar. Values
// are not written on the bars.
// The app's renderers subclass it and use its fields and helpers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.*;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.utils.*;

public class BarChartRenderer {
  protected final BarDataProvider mChart;
  protected final ChartAnimator mAnimator;
  protected final ViewPortHandler mViewPortHandler;
  protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  protected final Paint mBarBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  protected final RectF mBarRect = new RectF();
  protected BarBuffer[] mBarBuffers = new BarBuffer[0];

  public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
    mChart = chart;
    mAnimator = animator;
    mViewPortHandler = viewPortHandler;
    mBarBorderPaint.setStyle(Paint.Style.STROKE);
  }

  /** Sizes one buffer per set, then draws every set. */
  public void drawData(Canvas c) {
    BarData data = mChart.getBarData();
    if (mBarBuffers.length != data.getDataSetCount()) mBarBuffers = new BarBuffer[data.getDataSetCount()];
    for (int i = 0; i < mBarBuffers.length; i++) {
      int size = data.getDataSetByIndex(i).getEntryCount() * 4;
      if (mBarBuffers[i] == null || mBarBuffers[i].buffer.length != size) mBarBuffers[i] = new BarBuffer(size);
      drawDataSet(c, data.getDataSetByIndex(i), i);
    }
  }

  protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
    BarBuffer buffer = mBarBuffers[index];
    buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
    buffer.setBarWidth(mChart.getBarData().getBarWidth());
    buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
    buffer.feed(dataSet);
    mChart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(buffer.buffer);
    for (int j = 0; j < buffer.size(); j += 4) {
      float left = buffer.buffer[j], top = buffer.buffer[j + 1], right = buffer.buffer[j + 2], bottom = buffer.buffer[j + 3];
      if (dataSet.getGradientColors() != null) {
        GradientColor g = dataSet.getGradientColor(j / 4);
        mRenderPaint.setShader(new LinearGradient(left, bottom, left, top, g.getStartColor(), g.getEndColor(), Shader.TileMode.CLAMP));
      } else {
        mRenderPaint.setShader(null);
        mRenderPaint.setColor(dataSet.getColor(j / 4));
      }
      c.drawRect(left, top, right, bottom, mRenderPaint);
    }
  }

  /** Shades each highlighted bar and puts the marker at the middle of its top. */
  public void drawHighlighted(Canvas c, Highlight[] indices) {
    BarData data = mChart.getBarData();
    for (Highlight h : indices) {
      IBarDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
      if (set == null || !set.isHighlightEnabled()) continue;
      Entry e = set.getEntryForXValue(h.getX(), h.getY());
      if (!(e instanceof BarEntry) || !isInBoundsX(e, set)) continue;
      prepareBarHighlight(e.getX(), e.getY(), 0f, data.getBarWidth() / 2f, mChart.getTransformer(set.getAxisDependency()));
      setHighlightDrawPos(h, mBarRect);
      mRenderPaint.setShader(null);
      mRenderPaint.setColor(set.getHighLightColor());
      mRenderPaint.setAlpha(Math.min(mRenderPaint.getAlpha(), 120));
      c.drawRect(mBarRect, mRenderPaint);
    }
  }

  /** Sets mBarRect to the pixel rectangle of a bar at x spanning y1..y2. */
  protected void prepareBarHighlight(float x, float y1, float y2, float barWidthHalf, Transformer trans) {
    float[] p = {x - barWidthHalf, y1 * mAnimator.getPhaseY(), x + barWidthHalf, y2 * mAnimator.getPhaseY()};
    trans.pointValuesToPixel(p);
    mBarRect.set(p[0], p[1], p[2], p[3]);
    mBarRect.sort();
  }

  protected void setHighlightDrawPos(Highlight high, RectF bar) { high.setDraw(bar.centerX(), bar.top); }

  /** Whether the entry's x lies within the plot area. */
  protected boolean isInBoundsX(Entry e, IBarDataSet set) {
    float[] p = {e.getX(), 0f};
    mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
    return mViewPortHandler.isInBoundsLeft(p[0]) && mViewPortHandler.isInBoundsRight(p[0]);
  }

  /** Bars of one set as left, top, right, bottom values (four floats a bar), from 0 to each y. */
  public static class BarBuffer {
    public final float[] buffer;
    private int size, dataSetIndex;
    private float phaseX = 1f, phaseY = 1f, barWidth = 1f;
    private boolean inverted;

    public BarBuffer(int size) { buffer = new float[size]; }

    public void setPhases(float phaseX, float phaseY) {
      this.phaseX = phaseX;
      this.phaseY = phaseY;
    }

    public void setDataSet(int index) { dataSetIndex = index; }
    public void setInverted(boolean inverted) { this.inverted = inverted; }
    public void setBarWidth(float width) { barWidth = width; }
    public int size() { return size; }

    /** Fills the buffer with the first phaseX share of the set's bars, heights scaled by phaseY. */
    public void feed(IBarDataSet set) {
      size = 0;
      int n = Math.min((int) Math.ceil(set.getEntryCount() * phaseX), buffer.length / 4);
      for (int i = 0; i < n; i++) {
        Entry e = set.getEntryForIndex(i);
        float y = e.getY() * phaseY, top = Math.max(y, 0f), bottom = Math.min(y, 0f);
        buffer[size++] = e.getX() - barWidth / 2f;
        buffer[size++] = inverted ? bottom : top;
        buffer[size++] = e.getX() + barWidth / 2f;
        buffer[size++] = inverted ? top : bottom;
      }
    }
  }
}
