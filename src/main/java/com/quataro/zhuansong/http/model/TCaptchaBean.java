/*
 * Reads a captcha result out of a JSONObject into four fields and exposes them through getters and
 * setters.
 */
package com.quataro.zhuansong.http.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TCaptchaBean {

    private String appid;
    private long ret;
    private String ticket;
    private String randstr;


    /**
     * Each key is optional: a missing ret becomes -1 and a missing string becomes empty, so a
     * partial object still builds. getLong can still throw JSONException when ret is present but
     * cannot be read as a number.
     */
    public TCaptchaBean(JSONObject jsonObject) throws JSONException {
        appid = jsonObject.has("appid") ? jsonObject.getString("appid") : "";
        ret = jsonObject.has("ret") ? jsonObject.getLong("ret") : -1;
        ticket = jsonObject.has("ticket") ? jsonObject.getString("ticket") : "";
        randstr = jsonObject.has("randstr") ? jsonObject.getString("randstr") : "";
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public long getRet() {
        return ret;
    }

    public void setRet(long ret) {
        this.ret = ret;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getRandstr() {
        return randstr;
    }

    public void setRandstr(String randstr) {
        this.randstr = randstr;
    }
}
