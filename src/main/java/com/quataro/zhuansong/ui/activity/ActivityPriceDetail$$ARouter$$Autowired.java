/*
 * Fills ActivityPriceDetail's two routed model fields by parsing the string extras of the target's
 * intent with the SerializationService obtained from ARouter.
 */
package com.quataro.zhuansong.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.zhuansong.http.model.OrderModel;
import com.quataro.zhuansong.http.model.PreOrderPriceModel;

public class ActivityPriceDetail$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActivityPriceDetail substitute = (ActivityPriceDetail)target;
    // Without a registered SerializationService, each field is left untouched and only an error is
    // logged, so the activity keeps whatever value it already had (null on a fresh instance).
    if (null != serializationService) {
      // The extra key matches the field name, and the anonymous TypeWrapper subclass keeps the
      // generic type for parsing.
      substitute.orderModel = serializationService.parseObject(substitute.getIntent().getStringExtra("orderModel"), new TypeWrapper<OrderModel>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'orderModel' in class 'ActivityPriceDetail' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.orderPriceModel = serializationService.parseObject(substitute.getIntent().getStringExtra("orderPriceModel"), new TypeWrapper<PreOrderPriceModel>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'orderPriceModel' in class 'ActivityPriceDetail' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
