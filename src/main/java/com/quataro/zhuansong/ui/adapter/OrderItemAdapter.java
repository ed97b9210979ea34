/*
 * Binds one order card per OrderModel: a type icon chosen by express type, a status label, start
 * and end addresses, and the amount. Taps on the four action buttons are registered with the
 * adapter, so they reach whatever child-click listener the host sets. All four buttons are hidden
 * on each bind, then the status switch shows only those that apply. This matters because recycled
 * holders still carry the last order's visibility.
 */
package com.quataro.zhuansong.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.ExpressType;
import com.quataro.zhuansong.http.model.OrderModel;

import java.util.List;

public class OrderItemAdapter extends BaseQuickAdapter<OrderModel, BaseViewHolder> {
    public OrderItemAdapter(int layoutResId, @Nullable List<OrderModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderModel item) {
        // An express type outside 1–3 sets no icon, so a recycled card keeps its previous one.
        switch (item.getExpress_type()) {
            case ExpressType.Express_TYPE_SONG:
                //帮我送
                helper.setImageResource(R.id.iv_type, R.mipmap.ic_order_help_send);
                break;
            case ExpressType.Express_TYPE_MAI:
                //帮我买
                helper.setImageResource(R.id.iv_type, R.mipmap.ic_order_help_buy);
                break;
            case ExpressType.Express_TYPE_QU:
                //帮我取
                helper.setImageResource(R.id.iv_type, R.mipmap.ic_order_help_receive);
                break;
        }
        // Reset step: every action button starts hidden here, and the status cases below only turn
        // buttons on.
        helper.setText(R.id.tv_time, item.getCreated_at())
                .addOnClickListener(R.id.tv_op_cancel)
                .addOnClickListener(R.id.tv_op_again)
                .addOnClickListener(R.id.tv_op_pay)
                .addOnClickListener(R.id.tv_op_comment)
                .setGone(R.id.tv_op_cancel, false)
                .setGone(R.id.tv_op_again, false)
                .setGone(R.id.tv_op_pay, false)
                .setGone(R.id.tv_op_comment, false);
        // Example: status 1 shows cancel and pay, and status 4 shows again and comment. Status 2
        // is split further by the public app_status field. An unlisted status keeps the old label
        // text but shows no buttons.
        switch (item.getStatus()) {
            case 1:
                //待支付
                helper.setText(R.id.tv_order_statu, "待支付")
                        .setVisible(R.id.tv_op_cancel, true)
                        .setVisible(R.id.tv_op_pay, true);
                break;
            case 2:
                // For status 2, app_status 2 reads as in progress. Any other value reads as
                // waiting to be accepted, and cancel stays available either way.
                if (item.app_status == 2) {
                    helper.setText(R.id.tv_order_statu, "进行中");
                } else {
                    helper.setText(R.id.tv_order_statu, "待接单");
                }
                helper.setVisible(R.id.tv_op_cancel, true);
                break;
            case 10:
                helper.setText(R.id.tv_order_statu, "待发布")
                        .setVisible(R.id.tv_op_cancel, true);
                break;
            case 3:
                helper.setText(R.id.tv_order_statu, "进行中");
                break;
            case 4:
                helper.setText(R.id.tv_order_statu, "已完成")
                        .setVisible(R.id.tv_op_again, true)
                        .setGone(R.id.tv_op_comment, true);
                break;
            // Every negative code from -1 to -6 shares the cancelled label and the order-again
            // button.
            case -1:
            case -2:
            case -3:
            case -4:
            case -5:
            case -6:
                helper.setText(R.id.tv_order_statu, "已取消")
                        .setVisible(R.id.tv_op_again, true);
                break;
            // Shares the completed label with status 4 but offers no comment button.
            case 5:
                helper.setText(R.id.tv_order_statu, "已完成")
                        .setVisible(R.id.tv_op_again, true);
        }
        // A missing shipper, or a null or empty consignee list, leaves the address text from the
        // previous bind.
        if (item.getShipper() != null) {
            helper.setText(R.id.tv_start_address, item.getShipper().getName());

        }
        if (item.getConsignee() != null && item.getConsignee().size() > 0) {
            // Only the first consignee is shown, even when the order has several.
            helper.setText(R.id.tv_end_address, item.getConsignee().get(0).getName());
        }
        helper.setText(R.id.tv_price, "金额：¥" + item.getPay_money());
    }
}
