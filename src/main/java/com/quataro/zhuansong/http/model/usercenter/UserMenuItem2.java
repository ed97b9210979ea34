/*
 * A user center menu row that maps one of five ID constants to a label and an icon resource.
 * getName and getImgID switch on the same iID, so a new entry needs a constant plus a case in both
 * methods. getItemType always returns 3 (UserCenterMultiAdapter.USER_MENU_TYPE_MENU), whatever the
 * iID, so all instances of this class share one view type in a multi-type adapter.
 */
package com.quataro.zhuansong.http.model.usercenter;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.adapter.UserCenterMultiAdapter;

/**
 * 用户中心信息选项
 */

public class UserMenuItem2 implements MultiItemEntity {

    public static final int ID_WALLET = 1;

    public static final int ID_MALL = 2;

    public static final int ID_SERVICE = 3;

    public static final int ID_SUGGEST = 4;

    public static final int ID_SETTING = 5;

    private int iID;

    /**
     * Used only by getName to resolve string resources, so it must be set before getName is
     * called.
     */
    private Context mContext;

    public UserMenuItem2(int iID, Context mContext) {
        this.iID = iID;
        this.mContext = mContext;
    }

    public int getiID() {
        return iID;
    }

    public void setiID(int iID) {
        this.iID = iID;
    }

    public String getName(){
        // An iID outside 1 to 5 matches no case and yields this empty string.
        String str = "";
        switch (iID) {
            case ID_WALLET:
                str = mContext.getString(R.string.text_usercenter_menu_wallet);
                break;
            case ID_MALL:
                str = mContext.getString(R.string.text_usercenter_menu_mall);
                break;
            case ID_SERVICE:
                str = mContext.getString(R.string.text_usercenter_menu_contact_service);
                break;
            case ID_SUGGEST:
                str = mContext.getString(R.string.text_usercenter_menu_suggestion);
                break;
            case ID_SETTING:
                str = mContext.getString(R.string.text_usercenter_menu_setting);
                break;
        }
        return str;
    }

    public int getImgID(){
        // An iID outside 1 to 5 leaves 0 here, which Android treats as no resource.
        int imgID = 0;
        switch (iID) {
            case ID_WALLET:
                imgID = R.mipmap.icon_usercenter_wallet;
                break;
            case ID_MALL:
                imgID = R.mipmap.icon_usercenter_mall;
                break;
            case ID_SERVICE:
                imgID = R.mipmap.icon_usercenter_service;
                break;
            case ID_SUGGEST:
                imgID = R.mipmap.icon_usercenter_suggestion;
                break;
            case ID_SETTING:
                imgID = R.mipmap.icon_usercenter_setting;
                break;
        }
        return imgID;
    }

    @Override
    public int getItemType(){
        return UserCenterMultiAdapter.USER_MENU_TYPE_MENU;
    }
}
