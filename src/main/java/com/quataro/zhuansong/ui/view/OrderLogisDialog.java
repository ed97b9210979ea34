/*
 * Shows order tracking entries in a dialog. getView names the dialog's layout. initViews hides the
 * back control, sets the title and a close icon that dismisses the dialog, and gives the list a
 * vertical LinearLayoutManager with a new OrderLogisAdapter. setData hands a list of OrderTrack
 * items to that adapter, so it works only after initViews has created it; before that, adapter is
 * null.
 */
package com.quataro.zhuansong.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.module.modulebase.view.BaseDialog;
import com.module.modulebase.view.TopView;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.OrderModel;
import com.quataro.zhuansong.ui.adapter.OrderLogisAdapter;

import java.util.List;

/**
 * description: 订单跟踪弹窗
 */

public class OrderLogisDialog extends BaseDialog {
    @BindView(R.id.top_bar)
    TopView top_bar;
    @BindView(R.id.rl_recycle)
    RecyclerView rl_recycle;
    private OrderLogisAdapter adapter;

    public OrderLogisDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        top_bar.hideEsc();
        top_bar.setTitle("订单跟踪");
        top_bar.replaceMoreIcon(R.mipmap.ic_order_logis_close);
        // The "more" slot is repurposed as the close button: its icon is replaced above and
        // tapping it dismisses the dialog.
        top_bar.showMoreImg(new TopView.OnMoreClickListener() {
            @Override
            public void clickMore(View v) {
                dismiss();
            }
        });
        // LinearLayoutManager's default orientation is vertical, so entries are stacked top to
        // bottom.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rl_recycle.setLayoutManager(manager);

        adapter = new OrderLogisAdapter();
        rl_recycle.setAdapter(adapter);
    }

    public void setData(List<OrderModel.OrderTrack> orderTracks) {
        adapter.setNewData(orderTracks);
    }


    @Override
    public int getView() {
        return R.layout.dialog_order_logis;
    }

}
