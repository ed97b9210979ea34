/*
 * Holds one saved ("常用") address: the place (name, formatted_address, district adcode,
 * coordinates), the door number typed in (address) and the contact (person, tel). The list row
 * reads the public fields; ModelConvert turns it into a LocationModel through the getters.
 */
package com.quataro.zhuansong.http.model;

/**
 * Describle: 常用地址
 */
public class UsuaAddressModel {

    private String id;
    public String name;
    public String formatted_address;
    public String person;
    public String tel;
    private String address;
    private String district;
    private double lat;
    private double lng;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
