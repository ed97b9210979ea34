/*
 * A user center list row whose view type is simply the menuType given to the constructor and
 * returned by getItemType.
 */
package com.quataro.zhuansong.http.model.usercenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 用户中心操作选项
 */

public class UserMenuItem1 implements MultiItemEntity {

    private int menuType;

    public UserMenuItem1(int menuType) {
        this.menuType = menuType;
    }

    @Override
    public int getItemType() {
        return menuType;
    }
}
