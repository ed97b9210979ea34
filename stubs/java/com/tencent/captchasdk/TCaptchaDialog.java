// Stand-in for the Tencent captcha SDK (com.tencent.captchasdk): a plain stand-in, not a captcha.
// show() shows nothing and reports a passed captcha to the listener on the main looper, with the
// fields the callers read: ret 0, appid, a ticket and a randstr.
package com.tencent.captchasdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public class TCaptchaDialog {

    private static final String TAG = "TCaptchaDialog";
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String appId;
    private final TCaptchaVerifyListener listener;

    /**
     * The context and the extra parameters are not needed by the stand-in.
     */
    public TCaptchaDialog(Context context, String appId, TCaptchaVerifyListener listener, String params) {
        this.appId = appId;
        this.listener = listener;
    }

    public void show() {
        if (listener == null) {
            return;
        }
        final JSONObject result = new JSONObject();
        try {
            result.put("ret", 0);
            result.put("appid", appId == null ? "" : appId);
            result.put("ticket", "tk_" + randomText(48));
            result.put("randstr", "@" + randomText(3));
        } catch (JSONException e) {
            Log.e(TAG, "cannot build captcha result", e);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onVerifyCallback(result);
            }
        });
    }

    private static String randomText(int length) {
        StringBuilder text = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            text.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        }
        return text.toString();
    }
}
