// Stand-in for MPAndroidChart's BarLineChartBase (library not served): a chart view with an x axis
// and left/right y axes. It lays out the plot area, draws grid, axes and labels, lets the subclass
// draw the data, selects the entry nearest a touch (telling the OnChartValueSelectedListener) and
// draws the MarkerView at the selected entry. Offsets are in dp.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.*;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.*;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.*;

public abstract class BarLineChartBase<T extends ChartData<?>> extends ViewGroup {
  protected T mData;
  /**
   * Neither the description nor the legend is ever drawn here, enabled or not, whereas the library
   * draws a legend and a description label by default.
   */
  private final ComponentBase description = new ComponentBase(), legend = new ComponentBase();
  private final XAxis xAxis = new XAxis();
  private final YAxis axisLeft = new YAxis(AxisDependency.LEFT), axisRight = new YAxis(AxisDependency.RIGHT);
  private final ChartAnimator animator = new ChartAnimator();
  private final ViewPortHandler viewPortHandler = new ViewPortHandler();
  private final Transformer leftTransformer = new Transformer(viewPortHandler);
  private final Transformer rightTransformer = new Transformer(viewPortHandler);
  protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Highlight[] highlighted;
  private OnChartValueSelectedListener listener;
  private MarkerView marker;
  private Entry touchSelected;
  private boolean touchEnabled = true, doubleTapToZoom = true;
  private float minOffset = 15f, extraLeft, extraTop, extraRight, extraBottom;

  public BarLineChartBase(Context context) { this(context, null); }

  public BarLineChartBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    // A ViewGroup, as the library's charts are; it has no children and draws itself.
    setWillNotDraw(false);
    paint.setTextSize(Utils.convertDpToPixel(10f));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) { }

  public ComponentBase getDescription() { return description; }
  public ComponentBase getLegend() { return legend; }
  public XAxis getXAxis() { return xAxis; }
  public YAxis getAxisLeft() { return axisLeft; }
  public YAxis getAxisRight() { return axisRight; }
  public ChartAnimator getAnimator() { return animator; }
  public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
  public Transformer getTransformer(AxisDependency axis) { return axis == AxisDependency.RIGHT ? rightTransformer : leftTransformer; }

  public T getData() { return mData; }

  /** A selection already made is kept, as long as its data set still exists. */
  public void setData(T data) {
    mData = data;
    invalidate();
  }

  public void clear() {
    mData = null;
    highlighted = null;
    invalidate();
  }

  /** Ranges and labels are worked out from the data on every draw, so this only redraws. */
  public void notifyDataSetChanged() { invalidate(); }

  public Highlight[] getHighlighted() { return highlighted; }

  public void highlightValue(float x, int dataSetIndex) { highlightValue(x, Float.NaN, dataSetIndex, true); }

  /** Selects the entry of that data set nearest to x (then y); none found clears the selection. */
  public void highlightValue(float x, float y, int dataSetIndex, boolean callListener) {
    DataSet<?> set = mData == null ? null : mData.getDataSetByIndex(dataSetIndex);
    Entry e = set == null ? null : set.getEntryForXValue(x, y);
    select(e == null ? null : new Highlight(e.getX(), e.getY(), dataSetIndex), e, callListener);
  }

  private void select(Highlight h, Entry e, boolean callListener) {
    highlighted = h == null ? null : new Highlight[] {h};
    invalidate();
    if (!callListener || listener == null) return;
    if (h == null) listener.onNothingSelected();
    else listener.onValueSelected(e, h);
  }

  public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }
  public MarkerView getMarker() { return marker; }
  public void setMarker(MarkerView marker) { this.marker = marker; }
  public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
  /** Zooming and a grid background are not offered here (no caller turns them on). */
  public void setScaleEnabled(boolean enabled) {}
  public void setDrawGridBackground(boolean enabled) {}
  public boolean isDoubleTapToZoomEnabled() { return doubleTapToZoom; }
  /**
   * The flag is only stored and read back; no double tap zooms here, while the library zooms on a
   * double tap by default.
   */
  public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
  public void setMinOffset(float offset) { minOffset = offset; }

  public void setExtraOffsets(float left, float top, float right, float bottom) {
    extraLeft = left;
    extraTop = top;
    extraRight = right;
    extraBottom = bottom;
  }

  public float getExtraTopOffset() { return extraTop; }
  public void setExtraTopOffset(float offset) { extraTop = offset; }
  public float getExtraBottomOffset() { return extraBottom; }
  public void setExtraBottomOffset(float offset) { extraBottom = offset; }

  /** Half the room data needs beyond its first and last x (half a bar for bar charts). */
  protected float xPadding() { return 0f; }

  /** Draws the data clipped to the plot area. */
  protected abstract void drawData(Canvas c);

  /** Draws what may overlap the plot edges (points, values). */
  protected void drawExtras(Canvas c) {}

  /** Draws the highlights and sets each one's marker position with Highlight.setDraw. */
  protected abstract void drawHighlights(Canvas c, Highlight[] highlights);

  private void prepare() {
    float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
    float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE}, right = {Float.MAX_VALUE, -Float.MAX_VALUE};
    for (int i = 0; i < mData.getDataSetCount(); i++) {
      DataSet<?> set = mData.getDataSetByIndex(i);
      float[] y = set.getAxisDependency() == AxisDependency.RIGHT ? right : left;
      for (int j = 0; j < set.getEntryCount(); j++) {
        Entry e = set.getEntryForIndex(j);
        xMin = Math.min(xMin, e.getX());
        xMax = Math.max(xMax, e.getX());
        y[0] = Math.min(y[0], e.getY());
        y[1] = Math.max(y[1], e.getY());
      }
    }
    if (xMin > xMax) xMin = xMax = 0f;
    if (left[0] > left[1]) left = right[0] > right[1] ? new float[] {0f, 0f} : right;
    if (right[0] > right[1]) right = left;
    xAxis.calculate(xMin - xPadding(), xMax + xPadding(), 0f);
    axisLeft.calculate(left[0], left[1], 0.1f);
    axisRight.calculate(right[0], right[1], 0.1f);

    float l = Utils.convertDpToPixel(minOffset + extraLeft) + labelWidth(axisLeft);
    float t = Utils.convertDpToPixel(minOffset + extraTop), b = Utils.convertDpToPixel(minOffset + extraBottom);
    float r = Utils.convertDpToPixel(minOffset + extraRight) + labelWidth(axisRight);
    if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
      float labelHeight = paint.getTextSize() + Utils.convertDpToPixel(xAxis.getYOffset());
      if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) b += labelHeight;
      else t += labelHeight;
    }
    viewPortHandler.getContentRect().set(l, t, getWidth() - r, getHeight() - b);
    leftTransformer.setRanges(xAxis.getAxisMinimum(), xAxis.getAxisMaximum(), axisLeft.getAxisMinimum(), axisLeft.getAxisMaximum());
    rightTransformer.setRanges(xAxis.getAxisMinimum(), xAxis.getAxisMaximum(), axisRight.getAxisMinimum(), axisRight.getAxisMaximum());
  }

  private float labelWidth(YAxis axis) {
    if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return 0f;
    float w = 0f;
    for (float v : axis.labelValues()) w = Math.max(w, paint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
    return w + Utils.convertDpToPixel(5f);
  }

  @Override
  protected void onDraw(Canvas c) {
    // With no data nothing is drawn at all; the library shows its no-data text ("No chart data
    // available." unless changed) in this case.
    if (mData == null) return;
    prepare();
    RectF r = viewPortHandler.getContentRect();
    drawYAxis(c, axisLeft, leftTransformer, true);
    drawYAxis(c, axisRight, rightTransformer, false);
    drawXAxis(c);
    int saved = c.save();
    c.clipRect(r);
    drawData(c);
    c.restoreToCount(saved);
    drawExtras(c);
    if (highlighted == null || mData.getDataSetByIndex(highlighted[0].getDataSetIndex()) == null) return;
    drawHighlights(c, highlighted);
    for (Highlight h : highlighted) {
      Entry e = mData.getDataSetByIndex(h.getDataSetIndex()).getEntryForXValue(h.getX(), h.getY());
      if (marker == null || e == null) continue;
      marker.refreshContent(e, h);
      marker.draw(c, h.getDrawX(), h.getDrawY());
    }
  }

  private void line(Canvas c, float x0, float y0, float x1, float y1, int color, float widthDp) {
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(color);
    paint.setStrokeWidth(Utils.convertDpToPixel(widthDp));
    c.drawLine(x0, y0, x1, y1, paint);
  }

  private void label(Canvas c, AxisBase axis, float value, float x, float y, Paint.Align align) {
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.BLACK);
    paint.setTextAlign(align);
    c.drawText(axis.getValueFormatter().getAxisLabel(value, axis), x, y, paint);
  }

  private void drawYAxis(Canvas c, YAxis axis, Transformer t, boolean leftSide) {
    if (!axis.isEnabled()) return;
    RectF r = viewPortHandler.getContentRect();
    float gap = Utils.convertDpToPixel(5f);
    for (float v : axis.labelValues()) {
      float y = t.yPx(v);
      if (axis.isDrawGridLinesEnabled()) line(c, r.left, y, r.right, y, axis.getGridColor(), axis.getGridLineWidth());
      if (axis.isDrawLabelsEnabled()) {
        label(c, axis, v, leftSide ? r.left - gap : r.right + gap, y + paint.getTextSize() / 3f,
            leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
      }
    }
    if (axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() <= 0f && axis.getAxisMaximum() >= 0f) {
      line(c, r.left, t.yPx(0f), r.right, t.yPx(0f), Color.GRAY, 1f);
    }
    float x = leftSide ? r.left : r.right;
    if (axis.isDrawAxisLineEnabled()) line(c, x, r.top, x, r.bottom, axis.getAxisLineColor(), axis.getAxisLineWidth());
  }

  private void drawXAxis(Canvas c) {
    if (!xAxis.isEnabled()) return;
    RectF r = viewPortHandler.getContentRect();
    boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
    float offset = Utils.convertDpToPixel(xAxis.getYOffset());
    for (float v : xAxis.labelValues()) {
      float x = leftTransformer.xPx(v);
      if (xAxis.isDrawGridLinesEnabled()) line(c, x, r.top, x, r.bottom, xAxis.getGridColor(), xAxis.getGridLineWidth());
      if (xAxis.isDrawLabelsEnabled()) {
        label(c, xAxis, v, x, bottom ? r.bottom + offset + paint.getTextSize() : r.top - offset, Paint.Align.CENTER);
      }
    }
    float y = bottom ? r.bottom : r.top;
    if (xAxis.isDrawAxisLineEnabled()) line(c, r.left, y, r.right, y, xAxis.getAxisLineColor(), xAxis.getAxisLineWidth());
  }

  /** A touch selects the nearest entry of the highlightable sets, also while dragging. */
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (!touchEnabled || mData == null) return false;
    int action = ev.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN) touchSelected = null;
    if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) return true;
    Entry best = null;
    int bestSet = -1;
    float bestDistance = Float.MAX_VALUE;
    for (int i = 0; i < mData.getDataSetCount(); i++) {
      DataSet<?> set = mData.getDataSetByIndex(i);
      if (!set.isHighlightEnabled()) continue;
      Transformer t = getTransformer(set.getAxisDependency());
      for (int j = 0; j < set.getEntryCount(); j++) {
        Entry e = set.getEntryForIndex(j);
        float dx = t.xPx(e.getX()) - ev.getX(), dy = t.yPx(e.getY()) - ev.getY();
        if (dx * dx + dy * dy < bestDistance) {
          bestDistance = dx * dx + dy * dy;
          best = e;
          bestSet = i;
        }
      }
    }
    // Touching the entry that is already selected keeps it selected; the library instead clears
    // the selection when the same value is tapped again.
    if (best != null && best != touchSelected) {
      touchSelected = best;
      select(new Highlight(best.getX(), best.getY(), bestSet), best, true);
    }
    return true;
  }
}
