/*
 * Copies the router's intent extras into the activity's fields, using each primitive field's
 * current value as the default. locationModel arrives as a string extra that the router's
 * serialization service parses; without that service the field stays null and an error is logged,
 * which makes the activity's initView fail.
 */
package com.quataro.zhuansong.ui.activity.address;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.zhuansong.http.model.LocationModel;

public class ActivityCompleteAddress$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActivityCompleteAddress substitute = (ActivityCompleteAddress)target;
    substitute.completedAddressType = substitute.getIntent().getIntExtra("completedAddressType", substitute.completedAddressType);
    substitute.express_type = substitute.getIntent().getIntExtra("express_type", substitute.express_type);
    // 对象字段需要序列化服务才能注入
    if (null != serializationService) {
      substitute.locationModel = serializationService.parseObject(substitute.getIntent().getStringExtra("locationModel"), new TypeWrapper<LocationModel>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'locationModel' in class 'ActivityCompleteAddress' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // Has no default, so it is null when the caller does not pass it.
    substitute.addressId = substitute.getIntent().getStringExtra("addressId");
    substitute.isStartAddress = substitute.getIntent().getBooleanExtra("isStartAddress", substitute.isStartAddress);
  }
}
