/*
 * Renders account-binding rows with a logo and a title. The right-hand action text comes only from
 * the shared userInfo, never from the row's BindBean.
 */
package com.quataro.zhuansong.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.modulebase.http.model.UserInfo;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.setting.BindBean;

import java.util.List;

public class BindAdapter extends BaseQuickAdapter<BindBean, BaseViewHolder> {
    public BindAdapter(int layoutResId, @Nullable List<BindBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BindBean item) {
        // Without userInfo the action text is hidden. With it, every row reads 去解绑 when
        // is_band_wechat is 1 and 去绑定 otherwise.
        helper.setImageResource(R.id.iv_logo, item.getImg())
                .setText(R.id.tv_title, item.getName())
                .setGone(R.id.tv_sec_title, userInfo != null)
                .setText(R.id.tv_sec_title, userInfo != null ? (userInfo.getIs_band_wechat() == 1 ? "去解绑" : "去绑定") : "")
                .addOnClickListener(R.id.ll_item);
    }

    private UserInfo userInfo;

    /**
     * Nothing is refreshed here, so rows already on screen keep their old text until the caller
     * notifies the adapter.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
