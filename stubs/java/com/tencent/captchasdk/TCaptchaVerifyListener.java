// Stand-in for the Tencent captcha SDK (com.tencent.captchasdk): receives the captcha result.
package com.tencent.captchasdk;

import org.json.JSONObject;

public interface TCaptchaVerifyListener {

    void onVerifyCallback(JSONObject jsonObject);
}
