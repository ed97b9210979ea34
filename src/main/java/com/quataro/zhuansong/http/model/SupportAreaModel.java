/*
 * Holds one city the service is opened in: its province and city codes, which address requests
 * send as province and city, and its name with the initial of its pinyin, which the city list
 * groups under.
 */
package com.quataro.zhuansong.http.model;

/**
 * Describle: 已开通城市
 */
public class SupportAreaModel {

    /**
     * provinceCode : 420000
     * cityCode : 420100
     * cityName : 武汉市
     * letter : W
     */

    private String provinceCode;
    private String cityCode;
    private String cityName;
    private String letter;

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
