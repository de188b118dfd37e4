// Stand-in for WheelView's item-selected listener (library com.contrarywind:wheelview not served).
// Its one method is named d, as the app's callers name it (`wheelView.e.d(currentItem)`).
package com.contrarywind.listener;

public interface OnItemSelectedListener {
  /** The wheel has come to rest on this item. */
  void d(int index);
}
