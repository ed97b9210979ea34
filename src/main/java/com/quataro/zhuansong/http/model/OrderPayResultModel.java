/*
 * Holds the server's answer to whether an order has been paid.
 */
package com.quataro.zhuansong.http.model;

/**
 * Describle: 订单支付结果
 */
public class OrderPayResultModel {

    /**
     * status : true 已支付
     */
    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
