/*
 * Draws an order's tracking entries as a vertical timeline. Each entry's position decides its
 * connectors and dot: the first hides the line above it, and the last hides the line below and
 * uses the finished dot.
 */
package com.quataro.zhuansong.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.OrderModel;

public class OrderLogisAdapter extends BaseQuickAdapter<OrderModel.OrderTrack, BaseViewHolder> {
    public OrderLogisAdapter() {
        super(R.layout.item_order_logis);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderModel.OrderTrack item) {
        if (helper.getLayoutPosition() == 0)
            helper.setVisible(R.id.v_divider_top, false);
        else
            helper.setVisible(R.id.v_divider_top, true);
        // With three entries, positions 0 and 1 get the plain dot and position 2 gets the finished
        // dot. A single entry hides both dividers. The size is read at bind time, so items
        // appended later only update earlier rows when those rows are rebound.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setVisible(R.id.v_divider_bottom, false);
            helper.setBackgroundRes(R.id.v_dot, R.drawable.dot_order_logis_done);
        } else {
            helper.setBackgroundRes(R.id.v_dot, R.drawable.dot_order_logis);
            helper.setVisible(R.id.v_divider_bottom, true);
        }
        helper.setText(R.id.tv_title, item.getTitle())
        .setText(R.id.tv_time, item.getUpdated_at());
    }
}
