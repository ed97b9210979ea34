/*
 * Wraps an address-screen mode code (choose pickup, choose drop-off, or modify) in an immutable
 * holder whose constructor parameter is checked against an IntDef.
 */
package com.quataro.zhuansong.http.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CompletedAddressType {

    public CompletedAddressType(@CompleteAddressTypeDef int cType) {
        this.cType = cType;
    }

    /**
     * With SOURCE retention only lint and the compiler see this check. At runtime the constructor
     * accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Completed_TYPE_CHOOSE_SEND, Completed_TYPE_CHOOSE_END, Completed_TYPE_MODIFY})
    @interface CompleteAddressTypeDef {
    }

    public static final int Completed_TYPE_CHOOSE_SEND = 100; //选择发货地点

    public static final int Completed_TYPE_CHOOSE_END = 101; //选择送货地点

    public static final int Completed_TYPE_MODIFY = 102; //修改地址

    public final int cType;

}
