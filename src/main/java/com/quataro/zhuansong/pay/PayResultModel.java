/*
 * Holds the signed payment fields returned by the server; PayLogic copies them into a WeChat
 * PayReq.
 */
package com.quataro.zhuansong.pay;

import com.google.gson.annotations.SerializedName;

public class PayResultModel {
    public String prepayid;
    public String appid;
    public String partnerid;

    /**
     * Gson maps the JSON key package here, because package is a Java keyword and cannot be a field
     * name.
     */
    @SerializedName("package")
    public String packageStr;

    public String noncestr;

    public String timestamp;

    public String sign;

    public String result;

    public String order_str;

    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

}
