/*
 * Immutable holder for a coupon status code. The allowed values are declared through an IntDef so
 * the constructor argument is checked at compile time.
 */
package com.quataro.zhuansong.http.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// 类型  1可用 2已使用 3已过期
public class CouponType {

    public CouponType(@CouponTypeDef int cType) {
        this.cType = cType;
    }

    /**
     * The IntDef lists the values out of numeric order; only membership matters. At runtime any
     * int passes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Coupon_TYPE_EXPIRED, Coupon_TYPE_UNUSE, Coupon_TYPE_USEED})
    @interface CouponTypeDef {
    }

    public static final int Coupon_TYPE_UNUSE = 1; //可用

    public static final int Coupon_TYPE_USEED = 2; //已使用

    public static final int Coupon_TYPE_EXPIRED = 3; //已过期

    public final int cType;

}
