/*
 * Copies the route's extras into PhoneActivity before it uses them: label keeps its current value
 * when the "label" extra is missing, while phone and vType become null when their extras are
 * absent.
 */
package com.quataro.zhuansong.ui.activity.code;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhoneActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PhoneActivity substitute = (PhoneActivity)target;
        substitute.label = substitute.getIntent().getIntExtra("label", substitute.label);
        substitute.phone = substitute.getIntent().getStringExtra("phone");
        substitute.vType = substitute.getIntent().getStringExtra("vType");
    }
}
