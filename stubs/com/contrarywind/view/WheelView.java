// Stand-in for WheelView (library com.contrarywind:wheelview not served): shows the adapter's items
// as rows around the current one, which sits in the middle; a vertical drag moves the current
// item and, once the finger lifts on another item, the OnItemSelectedListener is told. Text size is
// in dp, spacing is a multiple of the text height.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
  /** The listener, under the name the app's callers read it by. */
  public OnItemSelectedListener e;
  private WheelAdapter adapter;
  private int currentItem, itemsVisible = 7, dividerWidth = 1, dividerColor = Color.LTGRAY;
  private int textColorCenter = Color.BLACK, textColorOut = Color.GRAY, textXOffset;
  private float lineSpacing = 1.6f, dragOffset, lastY;
  private boolean cyclic = true, alphaGradient;
  private int startItem;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public WheelView(Context context) { this(context, null); }

  public WheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setTextSize(20f);
    paint.setTextAlign(Paint.Align.CENTER);
  }

  public WheelAdapter getAdapter() { return adapter; }

  public void setAdapter(WheelAdapter adapter) {
    this.adapter = adapter;
    currentItem = Math.max(0, Math.min(currentItem, count() - 1));
    requestLayout();
    invalidate();
  }

  private int count() { return adapter == null ? 0 : adapter.getItemsCount(); }

  public int getCurrentItem() { return currentItem; }

  public void setCurrentItem(int item) {
    currentItem = count() == 0 ? item : Math.max(0, Math.min(item, count() - 1));
    invalidate();
  }

  public void setOnItemSelectedListener(OnItemSelectedListener listener) { e = listener; }
  public void setCyclic(boolean cyclic) { this.cyclic = cyclic; }
  public void setItemsVisibleCount(int count) { itemsVisible = count % 2 == 0 ? count + 1 : count; requestLayout(); }
  public void setDividerWidth(int width) { dividerWidth = width; }
  public void setDividerColor(int color) { dividerColor = color; }
  public void setTextColorCenter(int color) { textColorCenter = color; }
  public void setTextColorOut(int color) { textColorOut = color; }
  public void setTextXOffset(int offset) { textXOffset = offset; }
  public void setAlphaGradient(boolean enabled) { alphaGradient = enabled; }
  public void setTypeface(Typeface typeface) { paint.setTypeface(typeface); invalidate(); }

  public void setTextSize(float size) {
    if (size > 0f) paint.setTextSize(getResources().getDisplayMetrics().density * size);
    requestLayout();
  }

  public void setLineSpacingMultiplier(float multiplier) {
    lineSpacing = Math.max(1f, Math.min(multiplier, 4f));
    requestLayout();
  }

  private float rowHeight() { return paint.getTextSize() * lineSpacing; }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    int height = (int) Math.ceil(rowHeight() * itemsVisible) + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(height, heightSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int n = count();
    float row = rowHeight(), centerY = getHeight() / 2f, x = getWidth() / 2f + textXOffset;
    if (dividerWidth > 0) {
      paint.setColor(dividerColor);
      paint.setStrokeWidth(dividerWidth);
      canvas.drawLine(0, centerY - row / 2f, getWidth(), centerY - row / 2f, paint);
      canvas.drawLine(0, centerY + row / 2f, getWidth(), centerY + row / 2f, paint);
    }
    int half = itemsVisible / 2 + 1;
    for (int i = -half; i <= half && n > 0; i++) {
      int index = currentItem + i;
      if (cyclic) index = ((index % n) + n) % n;
      else if (index < 0 || index >= n) continue;
      float y = centerY + i * row + dragOffset;
      paint.setColor(i == 0 ? textColorCenter : textColorOut);
      if (alphaGradient) paint.setAlpha((int) (255 * Math.max(0.2f, 1f - Math.abs(y - centerY) / (half * row))));
      canvas.drawText(String.valueOf(adapter.getItem(index)), x, y - (paint.ascent() + paint.descent()) / 2f, paint);
    }
  }

  /** Dragging shifts the rows; each half row passed moves the current item by one. */
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    int n = count();
    if (n == 0) return false;
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        lastY = ev.getY();
        startItem = currentItem;
        getParent().requestDisallowInterceptTouchEvent(true);
        break;
      case MotionEvent.ACTION_MOVE:
        dragOffset += ev.getY() - lastY;
        lastY = ev.getY();
        float row = rowHeight();
        while (dragOffset > row / 2f && (cyclic || currentItem > 0)) { step(-1, n); dragOffset -= row; }
        while (dragOffset < -row / 2f && (cyclic || currentItem < n - 1)) { step(1, n); dragOffset += row; }
        if (!cyclic) dragOffset = Math.max(-row / 2f, Math.min(dragOffset, row / 2f));
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // When the finger lifts, the wheel snaps straight to the current row and tells the
        // listener at once; the library instead keeps scrolling with inertia after a fling and
        // only reports the item once the wheel has eased to rest.
        dragOffset = 0f;
        getParent().requestDisallowInterceptTouchEvent(false);
        if (currentItem != startItem && e != null) e.d(currentItem);
        break;
    }
    invalidate();
    return true;
  }

  private void step(int delta, int n) { currentItem = cyclic ? ((currentItem + delta) % n + n) % n : currentItem + delta; }
}
