/*
 * Copies the "position" intent extra into ActivtiySystemMessage's position field.
 */
package com.quataro.zhuansong.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActivtiySystemMessage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActivtiySystemMessage substitute = (ActivtiySystemMessage)target;
    // The field's current value serves as the default, so a missing extra leaves it unchanged.
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
  }
}
