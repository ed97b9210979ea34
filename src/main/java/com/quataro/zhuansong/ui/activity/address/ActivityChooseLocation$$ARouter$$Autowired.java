/*
 * Copies the launch intent's extras into ActivityChooseLocation's @Autowired fields when ARouter
 * injects it.
 */
package com.quataro.zhuansong.ui.activity.address;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.zhuansong.http.model.LocationModel;

public class ActivityChooseLocation$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on every inject; only locationModel needs it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActivityChooseLocation substitute = (ActivityChooseLocation)target;
    if (null != serializationService) {
      // The model arrives as a string extra and is parsed back into a LocationModel. Without the
      // service, the field keeps its previous value and only an error is logged.
      substitute.locationModel = serializationService.parseObject(substitute.getIntent().getStringExtra("locationModel"), new TypeWrapper<LocationModel>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'locationModel' in class 'ActivityChooseLocation' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // Each current field value serves as the default, so a missing extra leaves 0 or false in
    // place.
    substitute.express_type = substitute.getIntent().getIntExtra("express_type", substitute.express_type);
    substitute.completedAddressType = substitute.getIntent().getIntExtra("completedAddressType", substitute.completedAddressType);
    substitute.isStartAddress = substitute.getIntent().getBooleanExtra("isStartAddress", substitute.isStartAddress);
  }
}
