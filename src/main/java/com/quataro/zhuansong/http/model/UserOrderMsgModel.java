/*
 * Plain holder for one order message; every field is a public String and there is no logic.
 */
package com.quataro.zhuansong.http.model;

public class UserOrderMsgModel {

    public String at;

    public String content;

    public String order_id;

    public String order_sn;

    public String status;

    public String title;

    public String type;
}
