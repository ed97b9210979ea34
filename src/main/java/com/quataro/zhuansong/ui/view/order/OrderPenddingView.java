/*
 * Shows an order that is waiting to be served. A title, a detail list in a bottom sheet and either
 * the assigned driver's details or a countdown to the order's end are shown. initViews builds the
 * list adapter and the sheet callback, and setPoints then fills everything from an OrderModel. The
 * countdown ticks once a second until it reports onPenddingTimeout to the listener, or until
 * closeCountDown cancels it. Touches over the location button or the sheet go to the coordinator;
 * interception keeps every other touch away from the children.
 */
package com.quataro.zhuansong.ui.view.order;

import android.Manifest;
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
import com.module.modulebase.utils.AppUtils;
import com.module.modulebase.utils.StringsUtils;
import com.module.modulebase.view.RatingBar;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.ExpressType;
import com.quataro.zhuansong.http.model.OrderDetaiMultiItem;
import com.quataro.zhuansong.http.model.OrderModel;
import com.quataro.zhuansong.ui.adapter.OrderDetailMultiItemAdapter;
import com.quataro.zhuansong.utils.DialogUtils;
import com.quataro.zhuansong.utils.ViewUtils;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

public class OrderPenddingView extends OrderBaseView {

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.ib_location_tocenter)
    ImageButton ib_location_tocenter;
    @BindView(R.id.ll_bottom_container)
    LinearLayout ll_bottom_container;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.rl_recycle)
    RecyclerView rl_recycle;

    /**
     * Set by setPoints; onClickViews reads it for the title, phone and cancel cases, so setPoints
     * must run before those views can be clicked.
     */
    private OrderModel orderModel;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;//司机姓名
    @BindView(R.id.rt_rating)
    RatingBar rt_rating;
    @BindView(R.id.tv_rating)
    TextView tv_rating;//司机评分

    @BindView(R.id.ll_driver_info)
    LinearLayout ll_driver_info;
    @BindView(R.id.ll_count_down)
    LinearLayout ll_count_down;

    /**
     * Chooses which detail rows setOrderDetailMultiData builds.
     */
    private int express_type;

    OrderDetailMultiItemAdapter detailMultiItemAdapter;

    /**
     * The list the adapter was built on; it is refilled in place so the adapter keeps the same
     * instance.
     */
    private List<OrderDetaiMultiItem> mDatas;

    public OrderPenddingView(Context context) {
        super(context);
    }

    public OrderPenddingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderPenddingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getView() {
        return R.layout.layout_order_pendding;
    }

    private BottomSheetBehavior behavior;

    private CountDownTimer countDownTimer;

    @Override
    protected void initViews() {

        mDatas = new ArrayList<>();

        rl_recycle.setLayoutManager(new LinearLayoutManager(mContext));

        detailMultiItemAdapter = new OrderDetailMultiItemAdapter(mDatas);

        rl_recycle.setAdapter(detailMultiItemAdapter);


        // BottomSheetBehavior.from throws unless ll_bottom_container is a child of a
        // CoordinatorLayout whose layout params carry a BottomSheetBehavior.
        behavior = BottomSheetBehavior.from(ll_bottom_container);

        // The location button is hidden once dragging starts and shown again only on
        // STATE_COLLAPSED, so a drag that ends expanded leaves it hidden.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                String state = "null";
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        //用户正在向上或者向下拖动
                        state = "STATE_DRAGGING";
                        // Checked because the callback can fire after unbinding has nulled the
                        // fields.
                        if (ib_location_tocenter != null)
                            ib_location_tocenter.setVisibility(View.GONE);
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        //视图从脱离手指自由滑动到最终停下的这一小段时间
                        state = "STATE_SETTLING";
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        //处于完全展开的状态
                        state = "STATE_EXPANDED";
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        //默认的折叠状态
                        state = "STATE_COLLAPSED";
                        if (ib_location_tocenter != null)
                            ib_location_tocenter.setVisibility(View.VISIBLE);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        //下滑完全隐藏了
                        state = "STATE_HIDDEN";
                        break;
                }
                // The state name is used only for logging; unlisted states log "null".
                SWLog.d(SWLog.TAG, "newState:" + state);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

    }

    public void setPoints(OrderModel orderModel, int express_type) {
        this.orderModel = orderModel;
        this.express_type = express_type;
        setOrderDetailMultiData(orderModel, express_type);

        // Without a newest track entry the title falls back to the waiting text.
        if (this.orderModel.getNewstOrderTrack() == null) {
            tv_title.setText("等待接单中...");
        } else {
            tv_title.setText(this.orderModel.getNewstOrderTrack().getTitle());
        }
        // A non-null express means a driver is assigned, so driver info replaces the countdown;
        // otherwise the countdown is shown and started.
        if (this.orderModel.express != null) {
            tv_driver_name.setText(this.orderModel.express.realname);
            // The cast truncates the score, so 4.8 draws 4 stars while tv_rating shows "4.8".
            rt_rating.setStar((int) orderModel.express.score);
            tv_rating.setText(String.valueOf(orderModel.express.score));

            ll_driver_info.setVisibility(View.VISIBLE);
            ll_count_down.setVisibility(View.GONE);
        } else {
            ll_driver_info.setVisibility(View.GONE);
            ll_count_down.setVisibility(View.VISIBLE);

            // The difference between end and now is passed to CountDownTimer as milliseconds; for
            // example, 300000 gives a five-minute countdown.
            long dt = StringsUtils.dateToStamp(this.orderModel.getEnd()) - StringsUtils.dateToStamp(this.orderModel.getNow());
            // When the end is not later than now, no timer starts and tv_count_down keeps whatever
            // text it had.
            if (dt > 0) {
                startOrderCountDown(dt);
            }
        }
    }

    /**
     * The first row is always the same. Types 1 and 3 then add the same four rows and type 2 adds
     * three. Any other type leaves only the first row and does not pass the model to the adapter.
     */
    private void setOrderDetailMultiData(OrderModel orderModel, int express_type) {
        if (orderModel == null) return;

        if (mDatas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas.clear();
        }
        mDatas.add(new OrderDetaiMultiItem(0, OrderDetaiMultiItem.TYPE_ADDRESS));

        // the detail items depend on the order type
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
        }

    }

    /**
     * Any running timer is cancelled first, so at most one countdown drives tv_count_down.
     */
    private void startOrderCountDown(long millis) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are passed, so 125500 ms left becomes 125.
                tv_count_down.setText(StringsUtils.formatCountdown((int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // The text is set explicitly because the last onTick can fire before the full time
                // has run out.
                tv_count_down.setText("0分0秒");

                if (iOrderViewListener != null)
                    iOrderViewListener.onPenddingTimeout();
            }
        };
        countDownTimer.start();
    }

    /**
     * The timer reference is kept; startOrderCountDown replaces it with a new one.
     */
    public void closeCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * A single handler serves all four ids; the binding class forwards each click with the clicked
     * view.
     */
    @OnClick({R.id.ib_location_tocenter, R.id.tv_title, R.id.tv_driver_phone, R.id.tv_cancel})
    public void onClickViews(View v) {
        switch (v.getId()) {
            //定位到中心
            case R.id.ib_location_tocenter:
                if (iOrderViewListener != null)
                    iOrderViewListener.onClickAmapToCenter();
                break;

            //点击底部标题
            case R.id.tv_title:
                // The track dialog opens only when there is at least one track entry.
                if (orderModel.order_track != null && orderModel.order_track.size() > 0) {
                    orderLogisDialog().setData(orderModel.order_track);
                    orderLogisDialog().show();
                }
                break;
            //拨打司机电话
            case R.id.tv_driver_phone:
                // CALL_PHONE is requested only when a driver is assigned; the call goes ahead once
                // the permission is granted.
                if (orderModel.express != null)
                    AndPermission.with(mContext)
                            .runtime()
                            .permission(Manifest.permission.CALL_PHONE)
                            .onGranted(data -> {
                                AppUtils.callPhone(getContext(), orderModel.getExpress().getPhone(), orderModel.getExpress().getPhone());
                            })
                            .onDenied(data -> {
                                // The settings dialog appears only when the permission is
                                // permanently denied; a plain denial does nothing.
                                if (AndPermission.hasAlwaysDeniedPermission(mContext, data)) {
                                    // The positive-button handler is empty and no second listener
                                    // is passed.
                                    DialogUtils.showSettingDialog(mContext, data, (dialog, which) -> {

                                    }, null);
                                }
                            })
                            .start();

                break;
            //取消订单
            case R.id.tv_cancel:
                // Opens the cancel screen through ARouter, passing the order id as the "orderId"
                // extra.
                ARouter.getInstance().build("/app/user_cancel_order")
                        .withString("orderId", orderModel.getOrder_id())
                        .navigation(mContext);

                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw coordinates are relative to the screen, not to this view.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        // Calling the coordinator directly skips this view's interception, so the button and the
        // sheet still get their touches.
        if (ViewUtils.isTouchPointInView(ib_location_tocenter, x, y)) {
            return coordinatorLayout.dispatchTouchEvent(event);
        }

        if (ViewUtils.isTouchPointInView(ll_bottom_container, x, y)) {
            return coordinatorLayout.dispatchTouchEvent(event);
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Always intercepting means that touches going through super.dispatchTouchEvent never
        // reach the children; only the forwarding above reaches them.
        return true;
    }
}
