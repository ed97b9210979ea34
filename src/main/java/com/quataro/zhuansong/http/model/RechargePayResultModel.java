/*
 * Wraps a payment result with its order number; the second PayLogic.callWXPay overload reads the
 * signing fields from data and the order number from order_sn.
 */
package com.quataro.zhuansong.http.model;

import com.quataro.zhuansong.pay.PayResultModel;

public class RechargePayResultModel {

    private PayResultModel data;

    private String order_sn;

    public PayResultModel getData() {
        return data;
    }

    public void setData(PayResultModel data) {
        this.data = data;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

}
