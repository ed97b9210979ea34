/*
 * Handles the confirm button of the low-balance dialog shown by payByBanlance, opening the
 * recharge screen at /app/userrecharge with the activity's context.
 */
package com.quataro.zhuansong.ui.activity;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;

class OrderPayTypeActivity$4 implements View.OnClickListener {
    final OrderPayTypeActivity activity;

    OrderPayTypeActivity$4(OrderPayTypeActivity activity) {

        this.activity = activity;
    }

    @Override
    @DoubleClickAuth
    public void onClick(View v) {
        ARouter.getInstance().build("/app/userrecharge").navigation(activity.mContext);
    }
}
