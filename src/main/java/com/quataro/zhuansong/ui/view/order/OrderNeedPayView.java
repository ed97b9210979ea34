/*
 * Shows an order that is waiting for payment. It uses the map and bottom-sheet layout, lists the
 * detail rows, shows the latest track title and runs a countdown to the payment deadline.
 * setPoints must follow initViews, because it refills the list the adapter was built on. setPoints
 * then starts the countdown from the order's end and now times and sets the title. When the
 * countdown ends, the view reports a payment timeout to iOrderViewListener; closeCountDown stops
 * the countdown, and each new start replaces any running timer. Touches are routed as in the
 * in-transit view, and the pay button opens the payment route.
 */
package com.quataro.zhuansong.ui.view.order;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.quataro.zhuansong.http.model.ExpressType;
import com.quataro.zhuansong.http.model.OrderDetaiMultiItem;
import com.quataro.zhuansong.http.model.OrderModel;
import com.quataro.zhuansong.ui.adapter.OrderDetailMultiItemAdapter;
import com.quataro.zhuansong.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderNeedPayView extends OrderBaseView {
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.ib_location_tocenter)
    ImageButton ib_location_tocenter;
    @BindView(R.id.ll_bottom_container)
    LinearLayout ll_bottom_container;
    @BindView(R.id.rl_recycle)
    RecyclerView rl_recycle;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    /**
     * Set in initViews from ll_bottom_container, which must be a bottom-sheet child of the
     * CoordinatorLayout for the lookup to succeed.
     */
    private BottomSheetBehavior behavior;
    /**
     * Shared by reference with detailMultiItemAdapter, so rows are changed only by clearing and
     * refilling this instance.
     */
    private List<OrderDetaiMultiItem> mDatas;
    private OrderModel orderModel;
    private int express_type;
    OrderDetailMultiItemAdapter detailMultiItemAdapter;

    public OrderNeedPayView(Context context) {
        super(context);
    }

    public OrderNeedPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderNeedPayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        mDatas = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rl_recycle.setLayoutManager(linearLayoutManager);
        detailMultiItemAdapter = new OrderDetailMultiItemAdapter(mDatas);
        rl_recycle.setAdapter(detailMultiItemAdapter);
        behavior = BottomSheetBehavior.from(ll_bottom_container);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                String stateString = "null";
                switch (newState) {
                    // Shows the recenter button once the sheet collapses and hides it when a drag
                    // starts; the other states only log their names.
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        if (ib_location_tocenter != null) {
                            ib_location_tocenter.setVisibility(View.VISIBLE);
                        }
                        stateString = "STATE_COLLAPSED";
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        if (ib_location_tocenter != null) {
                            ib_location_tocenter.setVisibility(View.GONE);
                        }
                        stateString = "STATE_DRAGGING";
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        stateString = "STATE_SETTLING";
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        stateString = "STATE_EXPANDED";
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        stateString = "STATE_HIDDEN";
                        break;
                }
                SWLog.d(SWLog.TAG, "newState:" + stateString);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }


    /**
     * Stores the order, rebuilds the rows, then starts the countdown and sets the title. The
     * remaining time is end minus now, both parsed from the order's own date strings, so the
     * device clock plays no part. For example, an end of 12:30:00 and a now of 12:15:30 give
     * 870000 ms. An interval of zero or less starts no timer and leaves any running timer alone.
     */
    public void setPoints(OrderModel orderModel, int express_type) {
        this.orderModel = orderModel;
        this.express_type = express_type;
        setOrderDetailMultiData(orderModel, express_type);
        long endTimeMs = StringsUtils.dateToStamp(this.orderModel.getEnd());
        long nowTimeMs = StringsUtils.dateToStamp(this.orderModel.getNow());
        long interval = endTimeMs - nowTimeMs;
        if (interval > 0) {
            startOrderCountDown(interval);
        }
        if (this.orderModel.getNewstOrderTrack() == null) {
            // Falls back to a fixed title when the order has no latest track.
            tv_title.setText("待支付");
        } else {
            tv_title.setText(this.orderModel.getNewstOrderTrack().getTitle());
        }
    }

    /**
     * Rebuilds the rows in place, always starting with (0, 911). Express types 1 and 3 add the
     * same four rows, type 2 adds three, and any other type adds nothing more and skips
     * setOrderModel. A null model leaves the old rows.
     */
    private void setOrderDetailMultiData(OrderModel model, int express_type) {
        if (model == null) {
            return;
        }
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas.clear();
        }
        mDatas.add(new OrderDetaiMultiItem(0, OrderDetaiMultiItem.TYPE_ADDRESS));
        switch (express_type) {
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
            case ExpressType.Express_TYPE_QU:
                mDatas.add(new OrderDetaiMultiItem(2, OrderDetaiMultiItem.TYPE_TEXT_ROW));
                mDatas.add(new OrderDetaiMultiItem(3, OrderDetaiMultiItem.TYPE_TEXT_ROW));
                mDatas.add(new OrderDetaiMultiItem(1, OrderDetaiMultiItem.TYPE_PAY_MONEY));
                mDatas.add(new OrderDetaiMultiItem(4, OrderDetaiMultiItem.TYPE_TEXT_ROW));
                detailMultiItemAdapter.setOrderModel(orderModel);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the only timer. startOrderCountDown cancels the previous one before replacing it, so
     * two timers never write to tv_count_down at once.
     */
    private CountDownTimer countDownTimer;

    private void startOrderCountDown(long interval) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once a second, and the first tick comes right after start. Each tick passes the
        // whole seconds left to formatCountdown; for example, 870000 ms left gives 870.
        countDownTimer = new CountDownTimer(interval, 1 * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_count_down.setText(StringsUtils.formatCountdown((int) (millisUntilFinished / 1000L)));
            }

            @Override
            public void onFinish() {
                // Writes a fixed zero text, because no tick is guaranteed at exactly zero, then
                // reports the timeout. With no listener set, the screen just shows zero.
                tv_count_down.setText("0分0秒");
                if (iOrderViewListener != null) {
                    iOrderViewListener.onPayTimeOut();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Cancels without clearing the field, so a later start cancels the same timer again with no
     * effect; a cancelled timer does not reach onFinish.
     */
    public void closeCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected int getView() {
        return R.layout.layout_order_need_pay;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Keeps every touch that reaches this view's own dispatch from its children. Touches on
        // the recenter button and the sheet are passed on earlier, in dispatchTouchEvent.
        return true;
    }

    @OnClick({R.id.tv_pay, R.id.tv_title, R.id.ib_location_tocenter})
    public void onClickViews(View view) {
        switch (view.getId()) {
            case R.id.ib_location_tocenter:
                if (iOrderViewListener != null) {
                    iOrderViewListener.onClickAmapToCenter();
                }
                break;
            case R.id.tv_pay:
                // Opens the payment route with the express type and order id as they were stored
                // by the last setPoints call.
                ARouter.getInstance()
                        .build("/app/orderpay")
                        .withInt("express_type", express_type)
                        .withString("orderId", orderModel.getOrder_id())
                        .navigation(mContext);
                break;
            case R.id.tv_title:
                // Opens the track dialog only when at least one track entry exists.
                if (orderModel.order_track != null && orderModel.order_track.size() > 0) {
                    orderLogisDialog().setData(orderModel.order_track);
                    orderLogisDialog().show();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int touchX = (int) ev.getRawX();
        int touchY = (int) ev.getRawY();
        // The hit tests use raw screen coordinates cut down to whole pixels. The recenter button
        // is tested first, and either hit returns the CoordinatorLayout's result instead of this
        // view's own dispatch.
        if (ViewUtils.isTouchPointInView(ib_location_tocenter, touchX, touchY)) {
            return coordinatorLayout.dispatchTouchEvent(ev);
        }
        if (ViewUtils.isTouchPointInView(ll_bottom_container, touchX, touchY)) {
            return coordinatorLayout.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
