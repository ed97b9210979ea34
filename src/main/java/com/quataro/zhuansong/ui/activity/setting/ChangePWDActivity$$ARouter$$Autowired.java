/*
 * Copies the launching intent's extras into ChangePWDActivity's autowired fields. The int fields
 * keep their current values when an extra is missing, so label stays 0 (TYPE_REGISTER_PWD), while
 * a missing key becomes null.
 */
package com.quataro.zhuansong.ui.activity.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChangePWDActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChangePWDActivity substitute = (ChangePWDActivity)target;
    substitute.label = substitute.getIntent().getIntExtra("label", substitute.label);
    substitute.vType = substitute.getIntent().getIntExtra("vType", substitute.vType);
    substitute.key = substitute.getIntent().getStringExtra("key");
  }
}
