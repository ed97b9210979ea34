/*
 * Holds the ids of unfinished orders as a list of strings, with no logic.
 */
package com.quataro.zhuansong.http.model;

import java.util.List;

/**
 * Describle: 未完成的订单
 */
public class UnFinishOrder {

    public List<String> order_id;
}
