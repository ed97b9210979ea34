/*
 * Receives WeChat's answer to a sign-in (SendAuth) request. The answer arrives as the intent that
 * started this screen; IWXAPI.handleIntent turns it back into a response, and onResp passes it on
 * through EventBus to the login and bind screens: KEY_WECHAT_AUTH_SUCCESS with the authorization
 * code in the extra "code", or KEY_WECHAT_AUTH_ERROR with a message in the extra "result". The
 * screen has no layout and finishes as soon as the answer is handled.
 */
package com.quataro.zhuansong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.module.modulebase.external.eventbus.EventAction;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        handleWXIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleWXIntent(intent);
    }

    /**
     * An intent that carries no WeChat answer only closes the screen.
     */
    private void handleWXIntent(Intent intent) {
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            Intent data = new Intent();
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                //微信授权成功
                data.putExtra("code", ((SendAuth.Resp) resp).code);
                EventBus.getDefault().post(new EventAction(data, "KEY_WECHAT_AUTH_SUCCESS"));
            } else {
                //微信授权失败
                data.putExtra("result", authErrorText(resp.errCode));
                EventBus.getDefault().post(new EventAction(data, "KEY_WECHAT_AUTH_ERROR"));
            }
        }
        finish();
    }

    private String authErrorText(int errCode) {
        switch (errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                return "微信授权已取消";
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                return "微信授权被拒绝";
            default:
                return "微信授权失败";
        }
    }
}
