// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): a plain stand-in, no payment is made.
// payV2 answers at once as if the user cancelled: resultStatus "6001", a memo and an empty result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String RESULT_STATUS_USER_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Called off the main thread by the app; returns without blocking.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_STATUS_USER_CANCELLED);
        result.put("memo", "用户取消支付");
        result.put("result", "");
        return result;
    }
}
