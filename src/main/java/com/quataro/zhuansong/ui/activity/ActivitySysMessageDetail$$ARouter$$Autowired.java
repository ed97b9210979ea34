/*
 * Reads the routed "model" string extra and parses it into ActivitySysMessageDetail.model through
 * the SerializationService from ARouter. Without that service, the field is left as it was and
 * only an error is logged.
 */
package com.quataro.zhuansong.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.zhuansong.http.model.UserSysModel;

public class ActivitySysMessageDetail$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActivitySysMessageDetail substitute = (ActivitySysMessageDetail)target;
    if (null != serializationService) {
      substitute.model = serializationService.parseObject(substitute.getIntent().getStringExtra("model"), new TypeWrapper<UserSysModel>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'model' in class 'ActivitySysMessageDetail' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
