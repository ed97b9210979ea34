/*
 * Shows the fee-standard page as a fixed layout; the only runtime step is setting the top bar
 * title, and no event bus registration happens.
 */
package com.quataro.zhuansong.ui.activity;

import butterknife.BindView;

import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.view.TopView;
import com.quataro.zhuansong.R;

/**
 * 收费标准
 */

public class ActivityFeeStanded extends ActivityBase {


    @BindView(R.id.top_bar)
    TopView top_bar;



    @Override
    protected int getLayoutId() {
        return R.layout.layout_order_fee_standed;
    }

    @Override
    protected void initView() {
        top_bar.setTitle("收费标准");
    }



    @Override
    protected void registerEventBus() {
    }

}
