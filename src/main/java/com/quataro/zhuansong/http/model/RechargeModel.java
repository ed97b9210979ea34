/*
 * Holds one recharge option: an integer amount and whether that option is currently selected.
 */
package com.quataro.zhuansong.http.model;

public class RechargeModel {

    public int rechargeValue;//充值金额

    public boolean isChecked;//是否选中

    public RechargeModel(int rechargeValue, boolean isChecked) {
        this.rechargeValue = rechargeValue;
        this.isChecked = isChecked;
    }
}
