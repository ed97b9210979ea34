// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): a plain stand-in for WeChat itself,
// reporting an API level that supports payment. A sign-in request is granted: the app's
// <package>.wxapi.WXEntryActivity is started with the answer in its extras, and handleIntent turns
// those extras back into a SendAuth.Resp with errCode 0 and the code
// "wxcode_<account>_<4 random digits>", where <account> is the Java system property
// wechat.account (default wx_user_1). A pay request is never paid: <package>.wxapi.WXPayEntryActivity
// is started, and handleIntent gives a PayResp with errCode -2 (user cancelled) and the request's
// extData.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Random;

final class LocalWXAPI implements IWXAPI {

    private static final String TAG = "LocalWXAPI";

    private static final String ACCOUNT_PROPERTY = "wechat.account";
    private static final String DEFAULT_ACCOUNT = "wx_user_1";

    /**
     * Reported WeChat API level; high enough for every feature, payment included.
     */
    private static final int SUPPORTED_API = 0x28000000;

    // Extras of the intent that carries an answer to the entry activity.
    private static final String EXTRA_COMMAND = "wxstub.command";
    private static final String EXTRA_ERR_CODE = "wxstub.errCode";
    private static final String EXTRA_AUTH_CODE = "wxstub.auth.code";
    private static final String EXTRA_PAY_EXT_DATA = "wxstub.pay.extData";

    private static final Random RANDOM = new Random();

    private final Context context;

    LocalWXAPI(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        return SUPPORTED_API;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req instanceof SendAuth.Req) {
            return answerAuth((SendAuth.Req) req);
        }
        if (req instanceof PayReq) {
            return answerPay((PayReq) req);
        }
        Log.w(TAG, "request type not supported: " + (req == null ? null : req.getType()));
        return false;
    }

    private boolean answerAuth(SendAuth.Req req) {
        if (TextUtils.isEmpty(req.scope)) {
            Log.w(TAG, "SendAuth.Req without scope");
            return false;
        }
        String account = System.getProperty(ACCOUNT_PROPERTY);
        if (TextUtils.isEmpty(account)) {
            account = DEFAULT_ACCOUNT;
        }
        Intent intent = answerIntent("WXEntryActivity", ConstantsAPI.COMMAND_SENDAUTH);
        intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        intent.putExtra(EXTRA_AUTH_CODE, "wxcode_" + account + "_" + (1000 + RANDOM.nextInt(9000)));
        return start(intent);
    }

    private boolean answerPay(PayReq req) {
        Intent intent = answerIntent("WXPayEntryActivity", ConstantsAPI.COMMAND_PAY_BY_WX);
        intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        intent.putExtra(EXTRA_PAY_EXT_DATA, req.extData);
        return start(intent);
    }

    private Intent answerIntent(String activityName, int command) {
        String packageName = context.getPackageName();
        Intent intent = new Intent();
        intent.setClassName(packageName, packageName + ".wxapi." + activityName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_COMMAND, command);
        return intent;
    }

    private boolean start(Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no entry activity " + intent.getComponent(), e);
            return false;
        }
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_COMMAND)) {
            return false;
        }
        BaseResp resp;
        switch (intent.getIntExtra(EXTRA_COMMAND, 0)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp authResp = new SendAuth.Resp();
                authResp.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                resp = authResp;
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                PayResp payResp = new PayResp();
                payResp.extData = intent.getStringExtra(EXTRA_PAY_EXT_DATA);
                resp = payResp;
                break;
            default:
                return false;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        handler.onResp(resp);
        return true;
    }
}
