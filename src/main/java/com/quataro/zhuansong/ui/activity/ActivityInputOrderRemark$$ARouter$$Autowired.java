/*
 * Copies the launching intent's "remark" string extra straight into
 * ActivityInputOrderRemark.remark; no parsing is needed for a plain string.
 */
package com.quataro.zhuansong.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActivityInputOrderRemark$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActivityInputOrderRemark substitute = (ActivityInputOrderRemark)target;
    substitute.remark = substitute.getIntent().getStringExtra("remark");
  }
}
