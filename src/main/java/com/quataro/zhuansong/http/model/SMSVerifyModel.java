/*
 * Holds the key the server returns once an SMS code has been checked; the next step sends it back
 * to prove the check.
 */
package com.quataro.zhuansong.http.model;

/**
 * Describle: 验证码校验结果
 */
public class SMSVerifyModel {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
