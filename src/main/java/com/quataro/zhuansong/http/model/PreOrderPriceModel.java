/*
 * Carries a price quote and its breakdown: starting price, weight, night, mileage, tip, weather
 * and bridge fees, total mileage, discount, amount to pay, coupon count and the applied coupon.
 * Every amount is a string, so values keep the server's formatting and no arithmetic happens here.
 * isUnUseCoupon is a local flag kept beside the decoded fields and defaults to false.
 */
package com.quataro.zhuansong.http.model;

import java.io.Serializable;

/**
 * Being Serializable lets it go into a Bundle or Intent extra. This works only if coupon_info is
 * null or itself Serializable, because Java serialization also writes every object a field refers
 * to.
 */
public class PreOrderPriceModel implements Serializable {


    /**
     * total_money : 12
     * start_price : 12
     * weight : 0
     * night_fee : 2
     * mileage_price : 1.8
     * tip : 0
     * weather_fee : 0
     * bridge_fee : 0
     * weight_money : 2
     */

    private String total_money;
    private String start_price;
    private String weight;
    private String night_fee;
    private String mileage_price;
    private String tip;
    private String weather_fee;
    private String bridge_fee;
    private String weight_money;

    /**
     * coupon_info : {}
     * total_mileage : 5
     * discount_money : 7.99
     * pay_money : 8.00
     */

    private CouponListMultiBean coupon_info;
    /**
     * These amounts are strings, so parse them before comparing: as strings "10" sorts before "9".
     */
    private String total_mileage;
    private String discount_money;
    private String pay_money;
    private String coupon_count;

    /**
     * Absent from the sample reply and changed only through setUnUseCoupon. It starts false on
     * every new or decoded instance.
     */
    private boolean isUnUseCoupon = false;

    public boolean isUnUseCoupon() {
        return isUnUseCoupon;
    }

    public void setUnUseCoupon(boolean unUseCoupon) {
        isUnUseCoupon = unUseCoupon;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getStart_price() {
        return start_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getNight_fee() {
        return night_fee;
    }

    public void setNight_fee(String night_fee) {
        this.night_fee = night_fee;
    }

    public String getMileage_price() {
        return mileage_price;
    }

    public void setMileage_price(String mileage_price) {
        this.mileage_price = mileage_price;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getWeather_fee() {
        return weather_fee;
    }

    public void setWeather_fee(String weather_fee) {
        this.weather_fee = weather_fee;
    }

    public String getBridge_fee() {
        return bridge_fee;
    }

    public void setBridge_fee(String bridge_fee) {
        this.bridge_fee = bridge_fee;
    }

    public String getWeight_money() {
        return weight_money;
    }

    public void setWeight_money(String weight_money) {
        this.weight_money = weight_money;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }

    public String getTotal_mileage() {
        return total_mileage;
    }

    public void setTotal_mileage(String total_mileage) {
        this.total_mileage = total_mileage;
    }

    public String getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(String coupon_count) {
        this.coupon_count = coupon_count;
    }

    /**
     * Null until it is set or decoded, so check it before reading its fields.
     */
    public CouponListMultiBean getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(CouponListMultiBean coupon_info) {
        this.coupon_info = coupon_info;
    }
}
