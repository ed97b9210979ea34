/*
 * Fills ActivityCommentOrder.orderModel by parsing the launching intent's "orderModel" string
 * extra into an OrderModel through ARouter's SerializationService.
 */
package com.quataro.zhuansong.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.zhuansong.http.model.OrderModel;

public class ActivityCommentOrder$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActivityCommentOrder substitute = (ActivityCommentOrder)target;
    // With no SerializationService registered, only an error is logged and orderModel stays null,
    // which the screen's initView does not handle.
    if (null != serializationService) {
      substitute.orderModel = serializationService.<OrderModel>parseObject(substitute.getIntent().getStringExtra("orderModel"), new TypeWrapper<OrderModel>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'orderModel' in class 'ActivityCommentOrder' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
