/*
 * Holds the login token, and for a WeChat login whether the account still has to bind a phone.
 */
package com.quataro.zhuansong.http.model;

/**
 * Describle: 登录返回
 */
public class TokenRetModel {

    private String token;

    /**
     * 微信登录时：true 未绑定手机号
     */
    private boolean isUnBindPhone;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isUnBindPhone() {
        return isUnBindPhone;
    }

    public void setUnBindPhone(boolean unBindPhone) {
        isUnBindPhone = unBindPhone;
    }
}
