/*
 * Inflates the app's notice and empty-state layouts and tests whether a screen point lies inside a
 * view. Each loader gets the LayoutInflater system service from the given context and inflates
 * with a null parent. The layout root's layout parameters are therefore not applied, and the
 * caller must attach the returned view itself. A new view is created on every call.
 */
package com.quataro.zhuansong.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.quataro.zhuansong.R;

public class ViewUtils {

    /**
     * DialogUtils.showPreOrderNeedCodeDialog(Context) uses this view as its dialog body.
     */
    public static View loadPreOrderNeedCodeView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.layout_pre_order_need_code_notice, null);
    }

    /**
     * 加载订单空布局
     * @param context
     * @return
     */
    public static View loadOrderEmptyView(Context context){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.layout_empty_order, null);
    }

    /**
     * 加载地址空布局
     * @param context
     * @return
     */
    public static View loadAddressEmptyView(Context context){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.layout_empty_usually_address, null);
    }

    /**
     * 消息空布局
     * @param context
     * @return
     */
    public static View loadMessageEmptyView(Context context){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.layout_empty_message, null);
    }

    /**
     * 代收款空布局
     * @param context
     * @return
     */
    public static View loadTransEmptyView(Context context){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.layout_empty_trans, null);
    }

    /**
     * 卡卷空布局
     * @param context
     * @return
     */
    public static View loadCouponEmptyView(Context context){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.layout_empty_coupons, null);
    }


    /**
     * x and y are compared against the view's on-screen rectangle, so they must be raw screen
     * coordinates such as MotionEvent.getRawX/getRawY, not view-local ones. A null view always
     * returns false.
     */
    public static boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Measured size is zero before the view has been measured, so then only the exact top-left
        // point matches.
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        // Edges count as inside. A view at (100, 200) measuring 50x40 spans to (150, 240), and the
        // point (150, 240) returns true.
        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }

}
