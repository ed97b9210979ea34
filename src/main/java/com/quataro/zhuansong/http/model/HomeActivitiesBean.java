/*
 * Holds one home promotion; only its image address is shown, in the promotion dialog.
 */
package com.quataro.zhuansong.http.model;

/**
 * Describle: 首页活动弹窗
 */
public class HomeActivitiesBean {

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
