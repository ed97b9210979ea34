/*
 * Holds one coupon of the coupon lists and the coupon chosen for a price quote. As a row of
 * CouponListMultiAdapter it reports item type 101, next to CouponUseMultiBean's 100. It is
 * Serializable because it rides inside PreOrderPriceModel in Intent extras.
 */
package com.quataro.zhuansong.http.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quataro.zhuansong.ui.adapter.CouponListMultiAdapter;

import java.io.Serializable;
import java.util.List;

public class CouponListMultiBean implements MultiItemEntity, Serializable {

    /**
     * id : 用户优惠券id
     * type : 1、3 抵扣金额 2 折扣
     * reduce_monecy : 抵扣金额
     * discount : 折扣
     * active : 1 可用 0 不可用
     * name : 名称
     * note : 使用说明
     * reason : 不可用原因
     * type_label : 类型说明
     * expired_at : 过期时间
     */

    private String id;
    private int type;
    private String reduce_monecy;
    private String discount;
    private int active;
    private String name;
    private List<String> note;
    private String reason;
    private String type_label;
    private String expired_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReduce_monecy() {
        return reduce_monecy;
    }

    public void setReduce_monecy(String reduce_monecy) {
        this.reduce_monecy = reduce_monecy;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getNote() {
        return note;
    }

    public void setNote(List<String> note) {
        this.note = note;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getType_label() {
        return type_label;
    }

    public void setType_label(String type_label) {
        this.type_label = type_label;
    }

    public String getExpired_at() {
        return expired_at;
    }

    public void setExpired_at(String expired_at) {
        this.expired_at = expired_at;
    }

    @Override
    public int getItemType() {
        return CouponListMultiAdapter.COUPON_TYPE_ITEM;
    }
}
