/*
 * Receives WeChat's answer to a pay request. IWXAPI.handleIntent turns the starting intent back
 * into a response, and onResp posts KEY_WECHAT_PAY_RESULT on EventBus for the order-pay and
 * recharge screens, with the extras "errCode" (0 paid, -2 cancelled, other values failed),
 * "result" (a message for the user) and "extData" (the order number the pay request carried).
 * The screen has no layout and finishes as soon as the answer is handled.
 */
package com.quataro.zhuansong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.module.modulebase.external.eventbus.EventAction;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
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
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent data = new Intent();
            data.putExtra("errCode", resp.errCode);
            data.putExtra("result", payResultText(resp.errCode));
            if (resp instanceof PayResp) {
                data.putExtra("extData", ((PayResp) resp).extData);
            }
            EventBus.getDefault().post(new EventAction(data, "KEY_WECHAT_PAY_RESULT"));
        }
        finish();
    }

    private String payResultText(int errCode) {
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                return "支付成功";
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                return "支付已取消";
            default:
                return "支付失败";
        }
    }
}
