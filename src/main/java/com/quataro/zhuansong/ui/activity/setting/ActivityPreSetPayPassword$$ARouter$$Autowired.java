/*
 * Copies the "setPayPwdFromWhere" int extra from the launching intent into
 * ActivityPreSetPayPassword when ARouter injects it.
 */
package com.quataro.zhuansong.ui.activity.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActivityPreSetPayPassword$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActivityPreSetPayPassword substitute = (ActivityPreSetPayPassword)target;
    // Passing the field's current value as the default leaves it unchanged when the extra is
    // absent.
    substitute.setPayPwdFromWhere = substitute.getIntent().getIntExtra("setPayPwdFromWhere", substitute.setPayPwdFromWhere);
  }
}
