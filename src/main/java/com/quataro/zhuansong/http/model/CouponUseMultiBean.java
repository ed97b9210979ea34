/*
 * List item that records whether to use a coupon. getItemType always returns
 * CouponListMultiAdapter.COUPON_TYPE_TOP, so the adapter treats every instance as that item type.
 */
package com.quataro.zhuansong.http.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quataro.zhuansong.ui.adapter.CouponListMultiAdapter;

public class CouponUseMultiBean implements MultiItemEntity {

    private boolean isUseCoupon; //是否使用优惠券

    public boolean isUseCoupon() {
        return isUseCoupon;
    }

    public void setUseCoupon(boolean useCoupon) {
        isUseCoupon = useCoupon;
    }

    @Override
    public int getItemType() {
        return CouponListMultiAdapter.COUPON_TYPE_TOP;
    }
}
