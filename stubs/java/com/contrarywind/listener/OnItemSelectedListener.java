/*
 * Stand-in for Android-PickerView's WheelView (com.contrarywind): told the new index when a
 * user scroll or tap settles the wheel on another item.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
