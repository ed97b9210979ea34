/*
 * Routes taps on the assist-buy banner for its owning activity. A tapped AssistBuyHomeItemModel
 * with no link (null or empty, per TextUtils.isEmpty) opens the pre-order route with the item and
 * status 101. One with a link opens the web detail route, titled with the item's label and loading
 * that link. Any other model is ignored.
 */
package com.quataro.zhuansong.ui.activity.assistbuy;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.zhuansong.external.aspect.UserAuth;
import com.quataro.zhuansong.http.model.AssistBuyHomeItemModel;
import com.stx.xhb.xbanner.XBanner;

class ActivityAssistBuyHome$3 implements XBanner.OnItemClickListener {
    final ActivityAssistBuyHome home;

    ActivityAssistBuyHome$3(ActivityAssistBuyHome home) {
        this.home = home;
    }

    @Override
    @UserAuth
    public void onItemClick(XBanner banner, Object model, View view, int position) {
        if (model != null && model instanceof AssistBuyHomeItemModel) {
            AssistBuyHomeItemModel item = (AssistBuyHomeItemModel) model;
            if (TextUtils.isEmpty(item.getLink())) {
                ARouter.getInstance()
                        .build("/app/assist_buy_pre_order")
                        .withObject("labelType", item)
                        .withInt("status", 101)
                        .navigation(home.mContext);
            } else {
                ARouter.getInstance()
                        .build("/app/web_detail")
                        .withString("title", item.getLabel())
                        .withString("url", item.getLink())
                        .navigation(home.mContext);
            }
        }
    }
}
