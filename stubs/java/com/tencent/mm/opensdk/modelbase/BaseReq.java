// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): a request sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    /**
     * One of the ConstantsAPI command codes.
     */
    public abstract int getType();
}
