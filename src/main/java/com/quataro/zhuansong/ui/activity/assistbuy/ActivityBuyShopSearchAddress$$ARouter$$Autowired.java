/*
 * Fills ActivityBuyShopSearchAddress.locationModel by parsing the intent's string extra
 * "locationModel" with the registered SerializationService. If no such service is registered, the
 * field is left unchanged and an error is logged, so later use of the field can fail.
 */
package com.quataro.zhuansong.ui.activity.assistbuy;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.zhuansong.http.model.LocationModel;

public class ActivityBuyShopSearchAddress$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up again on every inject call rather than cached between targets.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActivityBuyShopSearchAddress substitute = (ActivityBuyShopSearchAddress)target;
    if (null != serializationService) {
      // The extra is read as a string, so callers must pass the model in serialized form under
      // this exact key.
      substitute.locationModel = 
        serializationService.parseObject(substitute.getIntent().getStringExtra("locationModel"), new TypeWrapper<LocationModel>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'locationModel' in class 'ActivityBuyShopSearchAddress' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
