/*
 * Copies the "vType" string extra from the launching intent into ChangePhoneActivity_2.vType when
 * the router injects that activity. The field stays null if the extra is absent.
 */
package com.quataro.zhuansong.ui.activity.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChangePhoneActivity_2$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChangePhoneActivity_2 substitute = (ChangePhoneActivity_2)target;
    substitute.vType = substitute.getIntent().getStringExtra("vType");
  }
}
