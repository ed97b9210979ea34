/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): a row of a
 * BaseMultiItemQuickAdapter reports its view type, which picks the layout registered with
 * addItemType.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
