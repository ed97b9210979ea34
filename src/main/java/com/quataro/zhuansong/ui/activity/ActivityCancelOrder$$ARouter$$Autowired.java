/*
 * Copies the orderId and express_type Intent extras into the ActivityCancelOrder passed to inject.
 * If express_type is absent, the field keeps its current value, because that value is used as the
 * default.
 */
package com.quataro.zhuansong.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActivityCancelOrder$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActivityCancelOrder substitute = (ActivityCancelOrder)target;
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    substitute.express_type = substitute.getIntent().getIntExtra("express_type", substitute.express_type);
  }
}
