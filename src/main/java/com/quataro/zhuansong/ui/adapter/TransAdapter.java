/*
 * Shows transaction rows with a title, a time and a signed, colored amount; target_type 4 (refund)
 * and 6 (gift) set the title first, and the amount's sign decides it for every other type.
 */
package com.quataro.zhuansong.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.TransModel;

import java.util.List;

public class TransAdapter extends BaseQuickAdapter<TransModel, BaseViewHolder> {
    public TransAdapter(int layoutResId, @Nullable List<TransModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransModel item) {

        if (item.target_type == 4) {
            helper.setText(R.id.tv_title, "退款");
        } else if (item.target_type == 6) {
            helper.setText(R.id.tv_title, "赠送");
        } else {
            // Zero counts as non-negative, so a zero amount is titled as a recharge.
            if (item.amount >= 0) {
                helper.setText(R.id.tv_title, "充值");
            } else {
                helper.setText(R.id.tv_title, "下单");
            }
        }
        helper.setText(R.id.tv_time, item.created_at);
        helper.setText(R.id.tv_price, String.valueOf(item.amount));

        // A non-negative amount gets an explicit plus sign and blue, so 50 shows "+50". A negative
        // one keeps its own minus sign and black, so -20 shows "-20". This replaces the plain text
        // set just above.
        if (item.amount >= 0) {
            helper.setTextColor(R.id.tv_price, Color.parseColor("#1FA2FF"));
            helper.setText(R.id.tv_price, "+" + item.amount);
        } else {
            helper.setTextColor(R.id.tv_price, Color.parseColor("#000000"));
            helper.setText(R.id.tv_price, "" + item.amount);
        }
    }
}
