/*
 * Immutable holder for a delivery kind code: door delivery, buying on the user's behalf, or
 * pickup. An IntDef limits the constructor argument to these three at compile time.
 */
package com.quataro.zhuansong.http.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ExpressType {

    public ExpressType(@ExpressTypeDef int cType) {
        this.cType = cType;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Express_TYPE_SONG, Express_TYPE_MAI, Express_TYPE_QU})
    @interface ExpressTypeDef {
    }

    public static final int Express_TYPE_SONG = 1; //送货到门
    public static final int Express_TYPE_MAI = 2; //代买
    public static final int Express_TYPE_QU = 3; //取件


    public final int cType;

}
