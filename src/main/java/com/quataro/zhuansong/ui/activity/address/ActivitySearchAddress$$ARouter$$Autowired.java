/*
 * Fills ActivitySearchAddress.locationModel from the launching intent by parsing its
 * "locationModel" string extra into a LocationModel. The parsing is done by the
 * SerializationService that ARouter provides. If no such service is available, the field is left
 * untouched and only an error is logged.
 */
package com.quataro.zhuansong.ui.activity.address;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.zhuansong.http.model.LocationModel;

public class ActivitySearchAddress$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call, and the result overwrites the cached
    // field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActivitySearchAddress substitute = (ActivitySearchAddress)target;
    if (null != serializationService) {
      substitute.locationModel = serializationService.parseObject(substitute.getIntent().getStringExtra("locationModel"), new TypeWrapper<LocationModel>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'locationModel' in class 'ActivitySearchAddress' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
