/*
 * Holds one end of an order as the user picks it: the place (name, formatted address, city,
 * district adcode, coordinates), the street address or door number typed in, and the contact's
 * name and phone. It is Serializable so screens return it in Intent extras, and it is cached as
 * the user's last fix. clear() forgets only what the user typed, keeping the place; reset()
 * empties everything.
 */
package com.quataro.zhuansong.http.model;

import java.io.Serializable;

/**
 * Describle: 地址点
 */
public class LocationModel implements Serializable {

    public String name;            //地点名称
    public String city;            //城市
    public String district;        //区域编码 adcode
    public String format_address;  //地点详细地址
    public double latitude;
    public double longitude;

    private String address;        //门牌号
    private String phone;          //联系电话
    private String userName;       //联系人

    public LocationModel() {
    }

    public LocationModel(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Drops the contact and the door number, keeping the place.
     */
    public void clear() {
        address = null;
        phone = null;
        userName = null;
    }

    /**
     * Empties the model as if it had just been created.
     */
    public void reset() {
        clear();
        name = null;
        city = null;
        district = null;
        format_address = null;
        latitude = 0;
        longitude = 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getFormat_address() {
        return format_address;
    }

    public void setFormat_address(String format_address) {
        this.format_address = format_address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
