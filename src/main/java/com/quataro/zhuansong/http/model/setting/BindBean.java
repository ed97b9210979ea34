/*
 * Holds one row of the account binding list: its id (0 WeChat) and its title. The logo is not
 * passed in but follows from the id.
 */
package com.quataro.zhuansong.http.model.setting;

import com.quataro.zhuansong.R;

public class BindBean {

    private int iID;
    private String name;

    public BindBean(int iID, String name) {
        this.iID = iID;
        this.name = name;
    }

    public int getiID() {
        return iID;
    }

    public String getName() {
        return name;
    }

    /**
     * The logo of the account type. WeChat (id 0) is the only type so far, so every id gets its
     * logo.
     */
    public int getImg() {
        return R.drawable.bind_bean_wechat;
    }
}
