/*
 * Shows order messages by copying each model's time, title and content straight into the row's
 * three text views, with no formatting or fallback.
 */
package com.quataro.zhuansong.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.UserOrderMsgModel;

import java.util.List;

public class UserOrderMsgAdapter extends BaseQuickAdapter<UserOrderMsgModel, BaseViewHolder> {
    /**
     * The layout passed in must contain tv_time, tv_title and tv_content, since convert writes to
     * all three.
     */
    public UserOrderMsgAdapter(int layoutResId, @Nullable List<UserOrderMsgModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserOrderMsgModel item) {
        helper.setText(R.id.tv_time, item.at);
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_content, item.content);
    }
}
