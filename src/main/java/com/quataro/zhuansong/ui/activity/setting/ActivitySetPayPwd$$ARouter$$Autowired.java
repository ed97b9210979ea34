/*
 * Fills ActivitySetPayPwd from its launching intent when ARouter injects it. "code" is read as a
 * string and is null when absent. "setPayPwdFromWhere" is read as an int that keeps the field's
 * current value when absent.
 */
package com.quataro.zhuansong.ui.activity.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActivitySetPayPwd$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActivitySetPayPwd substitute = (ActivitySetPayPwd)target;
    substitute.code = substitute.getIntent().getStringExtra("code");
    substitute.setPayPwdFromWhere = substitute.getIntent().getIntExtra("setPayPwdFromWhere", substitute.setPayPwdFromWhere);
  }
}
