/*
 * Base for the order-detail panels. It holds the listener that panels report user actions to and
 * lazily creates one shared OrderLogisDialog. getView returns 0 and initViews does nothing, so
 * subclasses supply the layout and the view setup.
 */
package com.quataro.zhuansong.ui.view.order;

import android.content.Context;
import android.util.AttributeSet;

import com.module.modulebase.view.BaseView;
import com.quataro.zhuansong.ui.activity.OrderDetailActivity;
import com.quataro.zhuansong.ui.view.OrderLogisDialog;

public class OrderBaseView extends BaseView {


    protected OrderDetailActivity.IOrderViewListener iOrderViewListener;
    protected OrderLogisDialog orderLogisDialog;


    public OrderBaseView(Context context) {
        super(context);
    }

    public OrderBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set by the owner; subclasses such as OrderCancelView check it for null before each call.
     */
    public void setiOrderViewListener(OrderDetailActivity.IOrderViewListener iOrderViewListener) {
        this.iOrderViewListener = iOrderViewListener;
    }

    @Override
    protected int getView() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Creates the dialog on first use and returns the same instance afterwards, so its state
     * carries over between calls.
     */
    protected OrderLogisDialog orderLogisDialog() {
        if (orderLogisDialog == null) {
            orderLogisDialog = new OrderLogisDialog(mContext);

        }

        return orderLogisDialog;
    }


}
