/*
 * Reads the map the Alipay SDK's payV2 returns: resultStatus ("9000" paid, "8000" being
 * processed, others failed), memo, and result, a JSON text whose alipay_trade_app_pay_response
 * carries the out_trade_no of the paid order. getResult is null when result is missing or cannot
 * be read, so callers only act on a parsed answer.
 */
package com.quataro.zhuansong.pay;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * The parsed result, or null when it is empty, not JSON, or lacks the pay response.
     */
    public ResultBean getResult() {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            ResultBean bean = new Gson().fromJson(result, ResultBean.class);
            if (bean == null || bean.getAlipay_trade_app_pay_response() == null) {
                return null;
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    public static class ResultBean {

        private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

        public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
            return alipay_trade_app_pay_response;
        }

        public static class AlipayTradeAppPayResponseBean {

            /**
             * out_trade_no : 商户订单号
             */
            private String out_trade_no;

            public String getOut_trade_no() {
                return out_trade_no;
            }
        }
    }
}
