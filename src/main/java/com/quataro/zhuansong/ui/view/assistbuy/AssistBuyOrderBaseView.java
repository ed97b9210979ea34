/*
 * A base view for assist-buy order screens. getView and initViews are placeholders for subclasses
 * to override.
 */
package com.quataro.zhuansong.ui.view.assistbuy;

import android.content.Context;
import android.util.AttributeSet;

import com.module.modulebase.view.BaseView;
import com.quataro.zhuansong.ui.view.OrderLogisDialog;

public class AssistBuyOrderBaseView extends BaseView {

    protected OrderLogisDialog orderLogisDialog;


    public AssistBuyOrderBaseView(Context context) {
        super(context);
    }

    public AssistBuyOrderBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssistBuyOrderBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getView() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Creates the OrderLogisDialog with BaseView's mContext on first call and returns that same
     * dialog on every later call.
     */
    protected OrderLogisDialog orderLogisDialog() {
        if (this.orderLogisDialog == null) {
            this.orderLogisDialog = new OrderLogisDialog(mContext);
        }
        return orderLogisDialog;
    }

}
