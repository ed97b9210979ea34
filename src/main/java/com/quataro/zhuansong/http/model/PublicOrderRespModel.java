/*
 * Holds the id of an order the server has just created.
 */
package com.quataro.zhuansong.http.model;

/**
 * Describle: 下单返回
 */
public class PublicOrderRespModel {

    private String order_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
