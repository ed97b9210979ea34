/*
 * Stand-in for Android-PickerView's WheelView (com.contrarywind): the items a WheelView shows.
 * Each item is drawn with its toString().
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
