/*
 * Immutable holder for an order screen mode: creating a new order, ordering again, or viewing an
 * existing one. An IntDef restricts the constructor argument at compile time.
 */
package com.quataro.zhuansong.http.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OrderStatus {

    public OrderStatus(@OrderTypeDef int orderType) {
        this.orderType = orderType;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Order_TYPE_CREATE, Order_TYPE_AGAIN, Order_TYPE_DONE})
    @interface OrderTypeDef {
    }

    public static final int Order_TYPE_CREATE = 101; //创建订单

    public static final int Order_TYPE_AGAIN = 102; //再次下单

    public static final int Order_TYPE_DONE = 103; //查看订单

    public final int orderType;

}
