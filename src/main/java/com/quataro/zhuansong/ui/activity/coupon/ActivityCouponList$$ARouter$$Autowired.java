/*
 * When ARouter injects into ActivityCouponList, this copies the "position" int extra from the
 * launching intent into its position field; if the extra is missing, the field keeps its current
 * value.
 */
package com.quataro.zhuansong.ui.activity.coupon;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActivityCouponList$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActivityCouponList substitute = (ActivityCouponList)target;
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
  }
}
