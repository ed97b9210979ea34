/*
 * Shows system notices with their publish time and title, and renders the content from HTML
 * markup.
 */
package com.quataro.zhuansong.ui.adapter;

import android.support.annotation.Nullable;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.UserSysModel;

import java.util.List;

public class UserSysAdapter extends BaseQuickAdapter<UserSysModel, BaseViewHolder> {
    public UserSysAdapter(int layoutResId, @Nullable List<UserSysModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserSysModel item) {
        helper.setText(R.id.tv_time, item.pub_at);
        helper.setText(R.id.tv_title, item.title);
        // Html.fromHtml turns the tags in content into styled text, so tv_content never shows raw
        // markup.
        helper.setText(R.id.tv_content, Html.fromHtml(item.content));
    }
}
