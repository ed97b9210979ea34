/*
 * Decoded order counts per status (unpaid, in progress, completed and cancelled). Each is an int
 * that stays 0 unless the decoded reply sets it.
 */
package com.quataro.zhuansong.http.model;

public class OrderStatuNumModel {

    /**
     * unpaid : 0
     * conduct : 0
     * completed : 0
     */

    public int unpaid;
    public int conduct;
    public int completed;
    public int cancelled;
}
