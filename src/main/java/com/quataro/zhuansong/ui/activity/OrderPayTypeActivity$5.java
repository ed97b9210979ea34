/*
 * Handles the confirm button of the missing pay password dialog shown by payByBanlance, opening
 * /app/modifypaypwd with setPayPwdFromWhere 1 through the activity's context.
 */
package com.quataro.zhuansong.ui.activity;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;

class OrderPayTypeActivity$5 implements View.OnClickListener {
    final OrderPayTypeActivity activity;

    OrderPayTypeActivity$5(OrderPayTypeActivity activity) {

        this.activity = activity;
    }

    @Override
    @DoubleClickAuth
    public void onClick(View v) {
        ARouter.getInstance()
                .build("/app/modifypaypwd")
                .withInt("setPayPwdFromWhere", 1)
                .navigation(activity.mContext);
    }
}
