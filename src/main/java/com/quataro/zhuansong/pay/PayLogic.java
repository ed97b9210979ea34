/*
 * Starts a WeChat Pay request from order data the server has signed. Both callWXPay overloads
 * create an IWXAPI and register it with APP_ID. They then check that the installed WeChat reports
 * a support level of at least PAY_SUPPORTED_SDK_INT, copy the signing fields into a PayReq and
 * send it; if the check fails, they show a toast instead. The overloads differ only in where the
 * fields and the order number come from.
 */
package com.quataro.zhuansong.pay;

import android.content.Context;

import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.http.model.RechargePayResultModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayLogic {

    private static final String APP_ID = "YOUR_WX_APP_ID";

    //微信支付所需的最低SDK版本
    private static final int PAY_SUPPORTED_SDK_INT = 570425345;

    /**
     * Replaced on every callWXPay call, so it only holds the API for the latest payment.
     */
    private IWXAPI api;

    //发起微信支付
    public void callWXPay(Context mContext, PayResultModel payModel) {
        // A null model means the server returned no signature, so nothing is sent to WeChat.
        if (payModel == null) {
            ToastUtils.showShortToast("获取服务器签名失败");
            return;
        }
        api = WXAPIFactory.createWXAPI(mContext, APP_ID);

        api.registerApp(APP_ID);
        if (api.getWXAppSupportAPI() >= PAY_SUPPORTED_SDK_INT) {
            PayReq request = new PayReq();
            request.appId = APP_ID;
            request.partnerId = payModel.partnerid;
            request.prepayId = payModel.prepayid;
            request.nonceStr = payModel.noncestr;
            request.timeStamp = payModel.timestamp;
            request.packageValue = payModel.packageStr;
            request.sign = payModel.sign;
            // extData carries the order number along with the request.
            request.extData = payModel.getOrder_sn();
            api.sendReq(request);
        } else {
            ToastUtils.showShortToast("您未安装微信或微信版本过低，请安装微信后支付");
        }
    }

    public void callWXPay(Context mContext, RechargePayResultModel payResultModel) {
        if (payResultModel == null) {
            ToastUtils.showShortToast("获取服务器签名失败");
            return;
        }
        api = WXAPIFactory.createWXAPI(mContext, APP_ID);

        api.registerApp(APP_ID);
        if (api.getWXAppSupportAPI() >= PAY_SUPPORTED_SDK_INT) {

            // The signing fields live in the nested PayResultModel, while the order number is read
            // from the wrapper at extData below.
            PayResultModel payModel = payResultModel.getData();
            PayReq request = new PayReq();
            request.appId = APP_ID;
            request.partnerId = payModel.partnerid;
            request.prepayId = payModel.prepayid;
            request.nonceStr = payModel.noncestr;
            request.timeStamp = payModel.timestamp;
            request.packageValue = payModel.packageStr;
            request.sign = payModel.sign;
            request.extData = payResultModel.getOrder_sn();
            api.sendReq(request);
        } else {
            ToastUtils.showShortToast("您未安装微信或微信版本过低，请安装微信后支付");
        }
    }
}
