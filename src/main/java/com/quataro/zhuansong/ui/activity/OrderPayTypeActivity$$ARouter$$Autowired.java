/*
 * Copies the launching intent's extras into the activity's @Autowired fields. orderId comes from
 * the orderId extra; express_type comes from its extra, and the field keeps its current value (0
 * by default) when that extra is absent.
 */
package com.quataro.zhuansong.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderPayTypeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderPayTypeActivity substitute = (OrderPayTypeActivity)target;
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    substitute.express_type = substitute.getIntent().getIntExtra("express_type", substitute.express_type);
  }
}
