/*
 * Decoded reply that says, as an int, whether an order may be cancelled.
 */
package com.quataro.zhuansong.http.model;

public class OrderCanCancel {

    /**
     * accept : 1
     */

    public int accept;//1:可以取消;
}
