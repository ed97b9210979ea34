/*
 * Dialog click listener that opens the system permission settings by calling the activity's
 * setPermission, whichever button index it receives.
 */
package com.quataro.zhuansong.ui.activity.address;

import android.content.DialogInterface;

/**
 * 权限设置对话框点击监听，打开系统权限设置
 */
class PermissionSettingListener implements android.content.DialogInterface.OnClickListener {
    final ActivityChooseLocation activity;
    PermissionSettingListener(ActivityChooseLocation activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        activity.setPermission();
    }
}
