/*
 * Holds one recharge option: an amount in yuan (0 means the user types the amount), a bonus
 * described by label, discount_amount and unit, and for type 3 a limited stock. checked and
 * recommennd are kept by the app only, to mark the chosen and the suggested option.
 */
package com.quataro.zhuansong.http.model;

/**
 * Describle: 充值选项
 */
public class RechargeTypeListBean {

    /**
     * id : 选项id
     * type : 1、2 普通 3 限量
     * money : 充值金额，0 为自定义金额
     * stock : 剩余数量
     * label : 赠送说明，如"送"
     * discount_amount : 赠送数额
     * unit : 单位，如"元"
     * type_label : 类型说明
     */

    private int id;
    private int type;
    private int money;
    private int stock;
    private String label;
    private String discount_amount;
    private String unit;
    private String type_label;
    private boolean checked;
    private boolean recommennd;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getType_label() {
        return type_label;
    }

    public void setType_label(String type_label) {
        this.type_label = type_label;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isRecommennd() {
        return recommennd;
    }

    public void setRecommennd(boolean recommennd) {
        this.recommennd = recommennd;
    }
}
