/*
 * Fills the route arguments of CouponOrderUseActivity from its launching intent. express_type
 * comes from an int extra and keeps its current value when the extra is absent. priceModel is
 * parsed from the "priceModel" string extra by the SerializationService that ARouter looks up.
 * When no such service exists, priceModel is left untouched and an error is logged.
 */
package com.quataro.zhuansong.ui.activity.coupon;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.zhuansong.http.model.PreOrderPriceModel;

public class CouponOrderUseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CouponOrderUseActivity substitute = (CouponOrderUseActivity)target;
    substitute.express_type = substitute.getIntent().getIntExtra("express_type", substitute.express_type);
    if (null != serializationService) {
      substitute.priceModel = serializationService.parseObject(substitute.getIntent().getStringExtra("priceModel"), new TypeWrapper<PreOrderPriceModel>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'priceModel' in class 'CouponOrderUseActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
