/*
 * Renders an order's detail screen as a list of three row kinds, all filled from one shared
 * OrderModel rather than from the list items. The constructor maps view types 911, 912 and 913 to
 * three layouts. convert draws nothing until setOrderModel supplies the model, and setOrderModel
 * rebinds every row so rows added earlier get filled in. Type 911 shows the order header and both
 * addresses, worded by express type. Type 912 shows the paid amount and links to the price-detail
 * route. Each 913 row picks one label/value pair by the item's getiID.
 */
package com.quataro.zhuansong.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.modulebase.utils.AppUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.http.model.ExpressType;
import com.quataro.zhuansong.http.model.OrderDetaiMultiItem;
import com.quataro.zhuansong.http.model.OrderModel;

import java.util.List;

public class OrderDetailMultiItemAdapter extends BaseMultiItemQuickAdapter<OrderDetaiMultiItem, BaseViewHolder> {
    /**
     * Shared by every row. It is null until setOrderModel is called, and rows are blank while it
     * is null.
     */
    OrderModel orderModel;

    public OrderDetailMultiItemAdapter(List<OrderDetaiMultiItem> data) {
        super(data);
        // These keys must equal the item type each OrderDetaiMultiItem reports, or the base
        // adapter finds no layout for that item.
        addItemType(OrderDetaiMultiItem.TYPE_ADDRESS, R.layout.item_layout_order_detail_1);
        addItemType(OrderDetaiMultiItem.TYPE_PAY_MONEY, R.layout.item_layout_order_detail_2);
        addItemType(OrderDetaiMultiItem.TYPE_TEXT_ROW, R.layout.item_layout_order_detail_3);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderDetaiMultiItem item) {
        // Rows bound before the model arrives stay empty. They are filled later by the
        // notifyDataSetChanged in setOrderModel.
        if (orderModel == null) return;
        switch (helper.getItemViewType()) {
            case OrderDetaiMultiItem.TYPE_ADDRESS: {
                // A fresh listener is set on every bind. It reads the field at click time, so it
                // copies the order number of whichever model is current when tapped.
                helper.getView(R.id.tv_copy_order_sn).setOnClickListener(new View.OnClickListener() {
                    /**
                     * 点击防抖动处理
                     */
                    @DoubleClickAuth
                    @Override
                    public void onClick(View v) {
                        if (orderModel != null)
                            AppUtils.clipboardString(mContext, orderModel.getOrder_sn());
                    }
                });
                int expressType = orderModel.getExpress_type();
                // In BaseViewHolder the setGone flag means visible. The sender contact line shows
                // for types 1 and 3 and is hidden for type 2, whose top address is a shop. Any
                // other type keeps whatever titles a recycled view last had.
                switch (expressType) {
                    case ExpressType.Express_TYPE_SONG:
                        helper.setText(R.id.tv_express_type, "帮我送")
                                .setText(R.id.tv_send_address_title, "发件信息：")
                                .setText(R.id.tv_receive_address_title, "收件信息：")
                                .setGone(R.id.tv_send_name, true);
                        break;
                    case ExpressType.Express_TYPE_MAI:
                        helper.setText(R.id.tv_express_type, "帮我买")
                                .setText(R.id.tv_send_address_title, "购买店铺：")
                                .setText(R.id.tv_receive_address_title, "收货信息：")
                                .setGone(R.id.tv_send_name, false);
                        break;
                    case ExpressType.Express_TYPE_QU:
                        helper.setText(R.id.tv_express_type, "帮我取")
                                .setText(R.id.tv_send_address_title, "取件信息：")
                                .setText(R.id.tv_receive_address_title, "收件信息：")
                                .setGone(R.id.tv_send_name, true);
                        break;
                }
                // Shipper and receiver are dereferenced without checks, so both must be present in
                // the model. Each line joins two fields with a space, e.g. name "A" and address
                // "B" give "A B".
                helper.setText(R.id.tv_created_at, orderModel.getCreated_at())
                        .setText(R.id.tv_order_sn, orderModel.getOrder_sn())
                        .setText(R.id.tv_send_address, orderModel.getShipper().getName() + " " + orderModel.getShipper().getAddress())
                        .setText(R.id.tv_send_name, orderModel.getShipper().getPerson() + " " + orderModel.getShipper().getTel())
                        .setText(R.id.tv_receive_address, orderModel.getReceiver().getName() + " " + orderModel.getReceiver().getAddress())
                        .setText(R.id.tv_receive_name, orderModel.getReceiver().getPerson() + " " + orderModel.getReceiver().getTel());
            }
            break;
            case OrderDetaiMultiItem.TYPE_PAY_MONEY: {
                helper.setText(R.id.tv_pay_money, orderModel.getPay_money() + "元");
                helper.getView(R.id.tv_order_price_detail).setOnClickListener(new View.OnClickListener() {
                    /**
                     * 点击防抖动处理
                     */
                    @DoubleClickAuth
                    @Override
                    public void onClick(View v) {
                        if (orderModel != null) {
                            // Hands the whole current OrderModel to the price-detail route as an
                            // object extra, starting from this adapter's context.
                            ARouter.getInstance().build("/app/pricedetail").withObject("orderModel", orderModel).navigation(mContext);
                        }
                    }
                });
                break;
            }
            case OrderDetaiMultiItem.TYPE_TEXT_ROW: {
                // Remark backs two rows. Case 4 falls back to a "none" placeholder when it is
                // empty, while case 6 shows it as-is. Ids outside 2–6 leave the row's previous
                // text.
                switch (item.getiID()) {
                    case 2:
                        helper.setText(R.id.tv_text_title, "物品类型：")
                                .setText(R.id.tv_text_content, orderModel.getGoods_type());
                        break;
                    case 3:
                        helper.setText(R.id.tv_text_title, "商品重量：")
                                .setText(R.id.tv_text_content, orderModel.getWeight() + "公斤");
                        break;
                    case 4:
                        helper.setText(R.id.tv_text_title, "备注信息：")
                                .setText(R.id.tv_text_content, TextUtils.isEmpty(orderModel.getRemark()) ? "暂无" : orderModel.getRemark());
                        break;
                    case 5:
                        helper.setText(R.id.tv_text_title, "商品估价：")
                                .setText(R.id.tv_text_content, orderModel.getEstimate_fee());
                        break;
                    case 6:
                        helper.setText(R.id.tv_text_title, "购买物品：")
                                .setText(R.id.tv_text_content, orderModel.getRemark());
                        break;
                }
            }
            break;
        }
    }

    /**
     * Replaces the model and rebinds all rows. Passing null makes later binds return early without
     * clearing text already shown.
     */
    public void setOrderModel(OrderModel orderModel) {
        this.orderModel = orderModel;
        notifyDataSetChanged();
    }
}
