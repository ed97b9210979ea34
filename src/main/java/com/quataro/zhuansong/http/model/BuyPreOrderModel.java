/*
 * Holds one buy-order draft: the sender's and receiver's district, address, full address,
 * coordinates, name, phone and title, plus goods label, amounts, coupon id, remark and two int
 * codes. It is a plain mutable bean with one getter and one setter per field and no logic, so
 * nothing checks that a value is present or within a range. Money amounts are kept as strings,
 * which preserves their formatting exactly as given and leaves any arithmetic to other code. If
 * the object is serialized by field name, renaming a field changes its key.
 */
package com.quataro.zhuansong.http.model;

/**
 * Numeric fields start at Java defaults, so an unset coordinate reads 0.0 and an unset need_code
 * or express_type reads 0. A reader cannot tell an unset coordinate from a real 0.0.
 */
public class BuyPreOrderModel {

    /**
     * 发件人-所在城市
     */
    private String senders_district;

    /**
     * 发件人-地址
     */
    private String senders_address;

    /**
     * 发件人-完整地址
     */
    private String senders_formatted_address;

    /**
     * 发件人-经度
     */
    private double senders_lng;

    /**
     * 发件人-纬度
     */
    private double senders_lat;

    /**
     * 发件人-姓名
     */
    private String senders_person;

    /**
     * 发件人-电话
     */
    private String senders_tel;


    /**
     * 发件人-标题
     */
    private String senders_name;


    /**
     * 收货人-所在城市
     */
    private String receivers_district;

    /**
     * 收货人-地址
     */
    private String receivers_address;

    /**
     * 收货人-完整地址
     */
    private String receivers_formatted_address;

    /**
     * 收货人-经度
     */
    private double receivers_lng;

    /**
     * 收货人-纬度
     */
    private double receivers_lat;

    /**
     * 收件人-姓名
     */
    private String receivers_person;

    /**
     * 收件人-电话
     */
    private String receivers_tel;

    /**
     * 收件人-标题
     */
    private String receivers_name;


    /**
     * 送物品类型（文件）
     */
    private String label;

    /**
     * 支付金额
     */
    private String fee;

    /**
     * 预估费用
     */
    private String estimate_fee;

    /**
     * Stored as an int rather than a boolean, so the setter accepts any integer and the getter
     * returns it unchanged. It is 0 until set.
     */
    private int need_code;

    /**
     * Free-text note. It is null until set, and no length or content check happens here.
     */
    private String remark;

    /**
     * Int code, 0 until setExpress_type is called. No range is enforced, so any integer is stored
     * as given.
     */
    private int express_type;

    /**
     * 优惠券
     */
    private String user_coupon_id;


    public int getExpress_type() {
        return express_type;
    }

    public void setExpress_type(int express_type) {
        this.express_type = express_type;
    }

    public String getSenders_district() {
        return senders_district;
    }

    public void setSenders_district(String senders_district) {
        this.senders_district = senders_district;
    }

    public String getSenders_name() {
        return senders_name;
    }

    public void setSenders_name(String senders_name) {
        this.senders_name = senders_name;
    }

    public String getSenders_address() {
        return senders_address;
    }

    public void setSenders_address(String senders_address) {
        this.senders_address = senders_address;
    }

    public String getSenders_formatted_address() {
        return senders_formatted_address;
    }

    public void setSenders_formatted_address(String senders_formatted_address) {
        this.senders_formatted_address = senders_formatted_address;
    }

    public String getSenders_person() {
        return senders_person;
    }

    public void setSenders_person(String senders_person) {
        this.senders_person = senders_person;
    }

    public String getSenders_tel() {
        return senders_tel;
    }

    public void setSenders_tel(String senders_tel) {
        this.senders_tel = senders_tel;
    }

    /**
     * Longitude and latitude are separate doubles here, while a map LatLng takes latitude first,
     * so keep the pair in the right order when converting.
     */
    public double getSenders_lng() {
        return senders_lng;
    }

    public void setSenders_lng(double senders_lng) {
        this.senders_lng = senders_lng;
    }

    public double getSenders_lat() {
        return senders_lat;
    }

    public void setSenders_lat(double senders_lat) {
        this.senders_lat = senders_lat;
    }

    /**
     * Coupon id kept as a string, null until set.
     */
    public String getUser_coupon_id() {
        return user_coupon_id;
    }

    public void setUser_coupon_id(String user_coupon_id) {
        this.user_coupon_id = user_coupon_id;
    }

    public String getReceivers_district() {
        return receivers_district;
    }

    public void setReceivers_district(String receivers_district) {
        this.receivers_district = receivers_district;
    }

    public String getReceivers_person() {
        return receivers_person;
    }

    public void setReceivers_person(String receivers_person) {
        this.receivers_person = receivers_person;
    }

    public String getReceivers_tel() {
        return receivers_tel;
    }

    public void setReceivers_tel(String receivers_tel) {
        this.receivers_tel = receivers_tel;
    }

    public String getReceivers_name() {
        return receivers_name;
    }

    public void setReceivers_name(String receivers_name) {
        this.receivers_name = receivers_name;
    }

    public double getReceivers_lng() {
        return receivers_lng;
    }

    public void setReceivers_lng(double receivers_lng) {
        this.receivers_lng = receivers_lng;
    }

    public double getReceivers_lat() {
        return receivers_lat;
    }

    public void setReceivers_lat(double receivers_lat) {
        this.receivers_lat = receivers_lat;
    }

    public String getReceivers_formatted_address() {
        return receivers_formatted_address;
    }

    public void setReceivers_formatted_address(String receivers_formatted_address) {
        this.receivers_formatted_address = receivers_formatted_address;
    }

    public int getNeed_code() {
        return need_code;
    }

    public void setNeed_code(int need_code) {
        this.need_code = need_code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * fee and estimate_fee are independent strings. Setting one never updates the other, so the
     * caller must keep them consistent.
     */
    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getEstimate_fee() {
        return estimate_fee;
    }

    public void setEstimate_fee(String estimate_fee) {
        this.estimate_fee = estimate_fee;
    }

    public String getReceivers_address() {
        return receivers_address;
    }

    public void setReceivers_address(String receivers_address) {
        this.receivers_address = receivers_address;
    }
}
