/*
 * Serializable holder for a user's account data: identity, phone, level, balances, points, coupon
 * count and password-related fields, each exposed through a plain getter and setter. Only the two
 * balance getters add logic, turning a missing value into "0" so callers can display or parse it
 * without null checks.
 */
package com.module.modulebase.http.model;

import android.text.TextUtils;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private long id;
    private String phone;
    private String custom_id;
    private long user_level;
    /**
     * Balances are kept as strings, not numbers, so no rounding or parsing happens in this class.
     */
    private String money;
    private String money_frozen;
    private long point;

    /**
     * Held as a long, unlike the String password field below.
     */
    private long pay_password;

    private String created_at;
    private long coupon_count;
    private String password;
    /**
     * Stored as an int flag, like is_band_wechat; this class gives the values no meaning.
     */
    private int isPassword;
    private int is_band_wechat;//是否绑定微信



    public int getIs_band_wechat() {
        return is_band_wechat;
    }

    public void setIs_band_wechat(int is_band_wechat) {
        this.is_band_wechat = is_band_wechat;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCustom_id() {
        return custom_id;
    }

    public void setCustom_id(String custom_id) {
        this.custom_id = custom_id;
    }

    public long getUser_level() {
        return user_level;
    }

    public void setUser_level(long user_level) {
        this.user_level = user_level;
    }

    /**
     * Both null and the empty string come back as "0". The field itself is left unchanged, so
     * after setMoney(null) the getter still reads "0".
     */
    public String getMoney() {
        return TextUtils.isEmpty(money) ? "0" : money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Same defaulting as getMoney, applied to the frozen balance.
     */
    public String getMoney_frozen() {
        return TextUtils.isEmpty(money_frozen) ? "0" : money_frozen;
    }

    public void setMoney_frozen(String money_frozen) {
        this.money_frozen = money_frozen;
    }

    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public long getPay_password() {
        return pay_password;
    }

    public void setPay_password(long pay_password) {
        this.pay_password = pay_password;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getIsPassword() {
        return isPassword;
    }

    public void setIsPassword(int isPassword) {
        this.isPassword = isPassword;
    }

    public long getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(long coupon_count) {
        this.coupon_count = coupon_count;
    }
}
