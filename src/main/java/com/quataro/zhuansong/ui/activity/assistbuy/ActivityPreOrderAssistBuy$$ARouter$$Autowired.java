/*
 * Fills ActivityPreOrderAssistBuy's injected fields from its launching Intent: orderId as a string
 * extra, labelType parsed from a JSON string through ARouter's SerializationService, and status as
 * an int extra.
 */
package com.quataro.zhuansong.ui.activity.assistbuy;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.zhuansong.http.model.AssistBuyHomeItemModel;

public class ActivityPreOrderAssistBuy$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The serialization service is looked up on every inject call.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ActivityPreOrderAssistBuy substitute = (ActivityPreOrderAssistBuy) target;
        substitute.orderId = substitute.getIntent().getStringExtra("orderId");
        // Without a SerializationService, labelType stays null and an error is logged.
        if (serializationService != null) {
            substitute.labelType = (AssistBuyHomeItemModel) serializationService.parseObject(substitute.getIntent().getStringExtra("labelType"), new TypeWrapper<AssistBuyHomeItemModel>() {
            }.getType());
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'labelType' in class 'ActivityPreOrderAssistBuy' , then you should implement 'SerializationService' to support object auto inject!");
        }
        // The current field value is the default, so a missing extra keeps 0.
        substitute.status = substitute.getIntent().getIntExtra("status", substitute.status);
    }
}
