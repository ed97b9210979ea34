/*
 * Handles child-view clicks in the assist-buy grid for its owning activity. Only clicks on the
 * ll_item_type child are acted on. The entry at the clicked position is read from the activity's
 * adapter, and only an AssistBuyHomeItemModel opens the pre-order route with that item and status
 * 101, so the anonymous label entry is ignored. Exceptions from the lookup or navigation are
 * caught and dropped.
 */
package com.quataro.zhuansong.ui.activity.assistbuy;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.UserAuth;
import com.quataro.zhuansong.http.model.AssistBuyHomeItemModel;

class ActivityAssistBuyHome$2 implements BaseQuickAdapter.OnItemChildClickListener {
    final ActivityAssistBuyHome home;

    ActivityAssistBuyHome$2(ActivityAssistBuyHome home) {
        this.home = home;
    }

    @Override
    @UserAuth
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        if (view.getId() == R.id.ll_item_type) {
            try {
                MultiItemEntity multiItemEntity = (MultiItemEntity) home.multiAdapter.getItem(i);
                if (multiItemEntity != null && multiItemEntity instanceof AssistBuyHomeItemModel) {
                    AssistBuyHomeItemModel item = (AssistBuyHomeItemModel) multiItemEntity;
                    ARouter.getInstance()
                            .build("/app/assist_buy_pre_order")
                            .withObject("labelType", item)
                            .withInt("status", 101)
                            .navigation(home.mContext);
                }
            } catch (Exception ex) {

            }
        }
    }
}
