/*
 * Shows a reserved order in a panel made of a bottom sheet that lists order detail rows, a title
 * with the latest tracking entry, a notice of when the order will be published, and a button that
 * forwards onClickAmapToCenter to the listener. initViews creates the row list, the adapter and
 * the sheet's state callback, so it must run before setPoints. setPoints stores the order and
 * express type, rebuilds the rows and fills in the texts. Clicks go through onClickViews, which
 * reads the stored order. Every touch is intercepted at this level, and touches on the button or
 * inside the sheet are handed straight to the coordinator layout.
 */
package com.quataro.zhuansong.ui.view.order;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.modulebase.commons.log.SWLog;
import com.module.modulebase.utils.StringsUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.http.model.ExpressType;
import com.quataro.zhuansong.http.model.OrderDetaiMultiItem;
import com.quataro.zhuansong.http.model.OrderModel;
import com.quataro.zhuansong.ui.adapter.OrderDetailMultiItemAdapter;
import com.quataro.zhuansong.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约订单
 */
public class OrderReservationView extends OrderBaseView {

    @BindView(R.id.rl_recycle)
    RecyclerView rl_recycle;
    @BindView(R.id.tv_reversation_notice)
    TextView tv_reversation_notice;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.ib_location_tocenter)
    ImageButton ib_location_tocenter;
    @BindView(R.id.ll_bottom_container)
    LinearLayout ll_bottom_container;
    /**
     * Sheet behavior of ll_bottom_container; its state callback shows and hides the recenter
     * button.
     */
    private BottomSheetBehavior behavior;
    /**
     * Order from the last setPoints call; it is null until then, and the title and cancel branches
     * read it.
     */
    private OrderModel orderModel;

    /**
     * Row list shared with detailMultiItemAdapter; setOrderDetailMultiData refills this same
     * object rather than replacing it.
     */
    private List<OrderDetaiMultiItem> mDatas;
    OrderDetailMultiItemAdapter detailMultiItemAdapter;
    /**
     * Express type from setPoints, which chooses the rows that are listed.
     */
    private int express_type;

    @DoubleClickAuth
    @OnClick({R.id.tv_cancel, R.id.tv_title, R.id.ib_location_tocenter})
    public void onClickViews(View v) {
        // One handler serves the cancel text, the title and the recenter button, and the cancel
        // branch sends the current order id, so setPoints must have run first.
        switch (v.getId()) {
            case R.id.tv_cancel:
                ARouter.getInstance().build("/app/user_cancel_order")
                        .withString("orderId", orderModel.getOrder_id())
                        .navigation(mContext);
                break;
            case R.id.tv_title://物流信息
                // The tracking dialog opens only when there is at least one track entry; with a
                // null or empty list the title click does nothing.
                if (orderModel.order_track != null
                        && orderModel.order_track.size() > 0) {
                    orderLogisDialog().setData(orderModel.order_track);
                    orderLogisDialog().show();
                }
                break;
            case R.id.ib_location_tocenter:
                // With no listener set, a press on the button is ignored.
                if (iOrderViewListener != null) {
                    iOrderViewListener.onClickAmapToCenter();
                }
                break;
        }
    }

    public OrderReservationView(Context context) {
        super(context);
    }

    public OrderReservationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderReservationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        // The adapter is built on this list object, and later refreshes change it in place.
        mDatas = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rl_recycle.setLayoutManager(linearLayoutManager);
        detailMultiItemAdapter = new OrderDetailMultiItemAdapter(mDatas);
        rl_recycle.setAdapter(detailMultiItemAdapter);

        behavior = BottomSheetBehavior.from(ll_bottom_container);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                String stateString = null;
                // The button is hidden while the sheet is dragged and shown again only once it
                // settles collapsed; expanded, settling and hidden leave it as it was, and every
                // state is logged by name.
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        stateString = "STATE_DRAGGING";
                        // Null check because releasing the binding clears the view fields.
                        if (ib_location_tocenter != null) {
                            ib_location_tocenter.setVisibility(View.GONE);
                        }
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        stateString = "STATE_SETTLING";
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        stateString = "STATE_EXPANDED";
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        stateString = "STATE_COLLAPSED";
                        if (ib_location_tocenter != null) {
                            ib_location_tocenter.setVisibility(View.VISIBLE);
                        }
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        stateString = "STATE_HIDDEN";
                        break;
                    default:
                        stateString = "null";
                        break;
                }
                SWLog.d(SWLog.TAG, "newState:" + stateString);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    @Override
    protected int getView() {
        return R.layout.layout_order_reservation;
    }

    public void setPoints(OrderModel orderModel, int express_type) {
        // The fields are stored first, then the adapter's rows are built from the same order.
        this.orderModel = orderModel;
        this.express_type = express_type;

        setOrderDetailMultiData(orderModel, express_type);

        tv_title.setText(orderModel.getNewstOrderTrack().getTitle());
        // Without a reservation the notice keeps whatever text it already had.
        if (orderModel.getReservation() != null) {
            // The span runs from 6, the length of the fixed prefix, to 6 plus the label length, so
            // it covers only the label; a five-character label gives the range 6 to 11.
            SpannableString ss = StringsUtils.colorRangeSpannableString("您的订单将于" + orderModel.getReservation().getLabel() + "发布", 6, orderModel.getReservation().getLabel().length() + 6, "#0C0C0C");
            tv_reversation_notice.setText(ss);
        }
    }

    private void setOrderDetailMultiData(OrderModel model, int express_type) {
        // A null model leaves the current rows untouched.
        if (model == null) {
            return;
        }
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas.clear();
        }
        // Every type starts with item (0, 911); types 1 and 3 append the same four rows, type 2
        // appends three others, and any other type keeps only this row and does not pass the order
        // to the adapter.
        mDatas.add(new OrderDetaiMultiItem(0, OrderDetaiMultiItem.TYPE_ADDRESS));
        switch (express_type) {
            case ExpressType.Express_TYPE_QU:
                mDatas.add(new OrderDetaiMultiItem(2, OrderDetaiMultiItem.TYPE_TEXT_ROW));
                mDatas.add(new OrderDetaiMultiItem(3, OrderDetaiMultiItem.TYPE_TEXT_ROW));
                mDatas.add(new OrderDetaiMultiItem(1, OrderDetaiMultiItem.TYPE_PAY_MONEY));
                mDatas.add(new OrderDetaiMultiItem(4, OrderDetaiMultiItem.TYPE_TEXT_ROW));
                detailMultiItemAdapter.setOrderModel(orderModel);
                break;
            case ExpressType.Express_TYPE_SONG:
                mDatas.add(new OrderDetaiMultiItem(2, OrderDetaiMultiItem.TYPE_TEXT_ROW));
                mDatas.add(new OrderDetaiMultiItem(3, OrderDetaiMultiItem.TYPE_TEXT_ROW));
                mDatas.add(new OrderDetaiMultiItem(1, OrderDetaiMultiItem.TYPE_PAY_MONEY));
                mDatas.add(new OrderDetaiMultiItem(4, OrderDetaiMultiItem.TYPE_TEXT_ROW));
                detailMultiItemAdapter.setOrderModel(orderModel);
                break;
            case ExpressType.Express_TYPE_MAI:
                mDatas.add(new OrderDetaiMultiItem(1, OrderDetaiMultiItem.TYPE_PAY_MONEY));
                mDatas.add(new OrderDetaiMultiItem(5, OrderDetaiMultiItem.TYPE_TEXT_ROW));
                mDatas.add(new OrderDetaiMultiItem(6, OrderDetaiMultiItem.TYPE_TEXT_ROW));
                detailMultiItemAdapter.setOrderModel(orderModel);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims every touch at this level, so children never receive events through normal
        // dispatch; dispatchTouchEvent reroutes the ones they need.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        //按钮触摸处理
        if (ViewUtils.isTouchPointInView(ib_location_tocenter, x, y)) {
            return coordinatorLayout.dispatchTouchEvent(ev);
        }
        //点击内容处理并分发事件
        if (ViewUtils.isTouchPointInView(ll_bottom_container, x, y)) {
            return coordinatorLayout.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
