/*
 * Holds the state of a recharge order; a status of 2 or more means the money has arrived.
 */
package com.quataro.zhuansong.http.model;

/**
 * Describle: 充值结果
 */
public class RechargeResultBean {

    /**
     * status : 1 待支付 2 已支付
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
