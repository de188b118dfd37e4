// Stand-in for WheelView's WheelAdapter (com.contrarywind:wheelview, not served): the wheel's items.
package com.contrarywind.adapter;

public interface WheelAdapter {
  int getItemsCount();

  Object getItem(int index);
}
