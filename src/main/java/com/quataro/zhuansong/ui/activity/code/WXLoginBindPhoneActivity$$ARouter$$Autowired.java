/*
 * Fills WXLoginBindPhoneActivity's token and vType from the intent extras of the same names when
 * it is injected; either becomes null if its extra is missing, and both are only forwarded by the
 * activity.
 */
package com.quataro.zhuansong.ui.activity.code;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WXLoginBindPhoneActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        WXLoginBindPhoneActivity substitute = (WXLoginBindPhoneActivity)target;
        substitute.token = substitute.getIntent().getStringExtra("token");
        substitute.vType = substitute.getIntent().getStringExtra("vType");
    }
}
