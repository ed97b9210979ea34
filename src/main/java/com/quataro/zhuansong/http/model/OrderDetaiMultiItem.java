/*
 * Row descriptor for a multi-type order detail list. Each item carries an id and a view type, and
 * the list adapter reads the type through getItemType.
 */
package com.quataro.zhuansong.http.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderDetaiMultiItem implements MultiItemEntity {


    /**
     * The three codes are 911 to 913. itemType is not limited to them, because the constructor and
     * setItemType accept any int.
     */
    public static final int
            TYPE_ADDRESS = 911,  //地址 Item
            TYPE_PAY_MONEY = 912, //订单 信息
            TYPE_TEXT_ROW = 913 //订单 状态
    ;

    private int iID;

    private int itemType;

    public OrderDetaiMultiItem(int iID, int itemType) {
        this.iID = iID;
        this.itemType = itemType;
    }

    public int getiID() {
        return iID;
    }

    public void setiID(int iID) {
        this.iID = iID;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
