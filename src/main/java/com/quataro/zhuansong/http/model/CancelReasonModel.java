/*
 * Pairs a cancel-reason text with a public, mutable checked flag.
 */
package com.quataro.zhuansong.http.model;

public class CancelReasonModel {

    public String reason;

    public boolean isChecked;

    public CancelReasonModel(String reason, boolean isChecked) {
        this.reason = reason;
        this.isChecked = isChecked;
    }
}
