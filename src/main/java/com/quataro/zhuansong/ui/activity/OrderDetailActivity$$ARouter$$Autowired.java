/*
 * ARouter injection helper for OrderDetailActivity: it copies the intent extras into the
 * activity's @Autowired fields. orderModel arrives as a string and is parsed by a
 * SerializationService.
 */
package com.quataro.zhuansong.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.zhuansong.http.model.OrderModel;

public class OrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderDetailActivity substitute = (OrderDetailActivity)target;
    // When the extra is absent, the field's current value is kept as the default; express_type
    // below works the same way.
    substitute.orderStatus = substitute.getIntent().getIntExtra("orderStatus", substitute.orderStatus);
    if (null != serializationService) {
      // Without a serialization service, orderModel is left unchanged and only an error is logged.
      substitute.orderModel = serializationService.parseObject(substitute.getIntent().getStringExtra("orderModel"), new TypeWrapper<OrderModel>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'orderModel' in class 'OrderDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.express_type = substitute.getIntent().getIntExtra("express_type", substitute.express_type);
    // Read as-is, so a missing extra overwrites orderId with null.
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
  }
}
