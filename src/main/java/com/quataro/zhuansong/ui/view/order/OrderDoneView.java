/*
 * Displays an order in a bottom sheet over a CoordinatorLayout, with a title, a driver row and a
 * list of detail rows. initViews hands an empty list to the detail adapter and watches the sheet's
 * state. setPoints then fills the title, driver row and detail rows from an OrderModel, and
 * onClickViews turns taps into listener callbacks, a phone call, a track dialog or a route to the
 * comment screen. The list mDatas is shared with the adapter and refilled in place rather than
 * replaced. Touches reach children only over the location button or bottom panel; all others are
 * intercepted by this view.
 */
package com.quataro.zhuansong.ui.view.order;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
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
import com.module.modulebase.view.RatingBar;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.http.model.ExpressType;
import com.quataro.zhuansong.http.model.OrderDetaiMultiItem;
import com.quataro.zhuansong.http.model.OrderModel;
import com.quataro.zhuansong.ui.adapter.OrderDetailMultiItemAdapter;
import com.quataro.zhuansong.utils.DialogUtils;
import com.quataro.zhuansong.utils.ViewUtils;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

public class OrderDoneView extends OrderBaseView {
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
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;
    @BindView(R.id.rt_rating)
    RatingBar rt_rating;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.tv_op_again)
    TextView tv_op_again;
    @BindView(R.id.tv_op_comment)
    TextView tv_op_comment;
    /**
     * Behavior taken from ll_bottom_container in initViews; only its state callback is used here.
     */
    private BottomSheetBehavior behavior;
    OrderDetailMultiItemAdapter detailMultiItemAdapter;
    /**
     * The same instance is given to the adapter in initViews, and setOrderDetailMultiData clears
     * and refills it so that reference stays the one being edited.
     */
    private List<OrderDetaiMultiItem> mDatas;
    /**
     * Set by setPoints and read by the phone, title, repeat and comment click cases, so those taps
     * depend on setPoints having run first.
     */
    private OrderModel orderModel;
    private int express_type;


    public OrderDoneView(Context context) {
        super(context);
    }

    public OrderDoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        // The list is passed to both the adapter constructor and setNewData, so later in-place
        // edits act on the instance the adapter was given.
        mDatas = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rl_recycle.setLayoutManager(layoutManager);
        detailMultiItemAdapter = new OrderDetailMultiItemAdapter(mDatas);
        rl_recycle.setAdapter(detailMultiItemAdapter);
        detailMultiItemAdapter.setNewData(mDatas);
        // BottomSheetBehavior.from throws unless ll_bottom_container is a direct child of a
        // CoordinatorLayout whose layout params carry a BottomSheetBehavior.
        behavior = BottomSheetBehavior.from(ll_bottom_container);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // result only feeds the debug log; any state outside the five cases is logged as
                // "null".
                String result = "null";
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        result = "STATE_EXPANDED";
                    }
                    break;
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        result = "STATE_COLLAPSED";
                        // The null check covers callbacks that arrive after unbind has nulled the
                        // bound fields. The button reappears once the sheet rests collapsed and
                        // hides while it is dragged; the other states leave its visibility
                        // unchanged.
                        if (ib_location_tocenter != null){
                            ib_location_tocenter.setVisibility(VISIBLE);
                        }
                    }
                    break;
                    case BottomSheetBehavior.STATE_DRAGGING: {
                        result = "STATE_DRAGGING";
                        if (ib_location_tocenter != null){
                            ib_location_tocenter.setVisibility(GONE);
                        }
                    }
                    break;
                    case BottomSheetBehavior.STATE_SETTLING: {
                        result = "STATE_SETTLING";
                    }
                    break;
                    case BottomSheetBehavior.STATE_HIDDEN: {
                        result = "STATE_HIDDEN";
                    }
                    break;
                    default:
                        break;
                }
                SWLog.d(SWLog.TAG, "newState:" + result);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    @Override
    protected int getView() {
        return R.layout.layout_order_done;
    }

    /**
     * 配置订单相关数据
     */
    public void setPoints(OrderModel orderModel, int express_type) {
        this.orderModel = orderModel;
        this.express_type = express_type;
        setOrderDetailMultiData(orderModel, express_type);

        // The driver row is filled only when express is present, so an order without one keeps
        // whatever the row showed before.
        tv_title.setText(this.orderModel.getNewstOrderTrack().getTitle());
        if (this.orderModel.express != null) {
            tv_driver_name.setText(this.orderModel.express.realname);
            // If score carries a fraction, the int cast drops it for the star count while
            // tv_rating shows the full value; a score of 4.6 draws 4 stars beside the text 4.6.
            rt_rating.setStar((int) orderModel.express.score);
            tv_rating.setText(String.valueOf(orderModel.express.score));
        }

        // Status 4 shows the comment action and status 5 hides it; any other status leaves its
        // visibility as it was.
        if (this.orderModel.getStatus() == 4) {
            tv_op_comment.setVisibility(View.VISIBLE);
        } else if (this.orderModel.getStatus() == 5) {
            tv_op_comment.setVisibility(View.GONE);
        }
    }

    /**
     * 按订单服务类型设置订单详情列表数据
     */
    private void setOrderDetailMultiData(OrderModel orderModel, int express_type) {

        // A null order leaves both mDatas and the adapter's order model untouched.
        if (orderModel == null) {
            return;
        }

        // Clearing keeps the list the adapter received; a new list is created only if mDatas is
        // still null, which happens only before initViews.
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        } else {
            this.mDatas.clear();
        }
        // Every type starts with the (0, 911) item. Types 1 and 3 build the same five entries, and
        // type 2 builds four: for express_type 2 the list becomes (0, 911), (1, 912), (5, 913),
        // (6, 913). Any other value leaves only the first item and skips setOrderModel, so the
        // adapter keeps its earlier order model.
        this.mDatas.add(new OrderDetaiMultiItem(0, OrderDetaiMultiItem.TYPE_ADDRESS));
        switch (express_type) {
            case ExpressType.Express_TYPE_SONG: {
                this.mDatas.add(new OrderDetaiMultiItem(2, OrderDetaiMultiItem.TYPE_TEXT_ROW));
                this.mDatas.add(new OrderDetaiMultiItem(3, OrderDetaiMultiItem.TYPE_TEXT_ROW));
                this.mDatas.add(new OrderDetaiMultiItem(1, OrderDetaiMultiItem.TYPE_PAY_MONEY));
                this.mDatas.add(new OrderDetaiMultiItem(4, OrderDetaiMultiItem.TYPE_TEXT_ROW));

                detailMultiItemAdapter.setOrderModel(orderModel);
            }
            break;
            case ExpressType.Express_TYPE_MAI: {
                this.mDatas.add(new OrderDetaiMultiItem(1, OrderDetaiMultiItem.TYPE_PAY_MONEY));
                this.mDatas.add(new OrderDetaiMultiItem(5, OrderDetaiMultiItem.TYPE_TEXT_ROW));
                this.mDatas.add(new OrderDetaiMultiItem(6, OrderDetaiMultiItem.TYPE_TEXT_ROW));
                detailMultiItemAdapter.setOrderModel(orderModel);
            }
            break;
            case ExpressType.Express_TYPE_QU: {
                this.mDatas.add(new OrderDetaiMultiItem(2, OrderDetaiMultiItem.TYPE_TEXT_ROW));
                this.mDatas.add(new OrderDetaiMultiItem(3, OrderDetaiMultiItem.TYPE_TEXT_ROW));
                this.mDatas.add(new OrderDetaiMultiItem(1, OrderDetaiMultiItem.TYPE_PAY_MONEY));
                this.mDatas.add(new OrderDetaiMultiItem(4, OrderDetaiMultiItem.TYPE_TEXT_ROW));

                detailMultiItemAdapter.setOrderModel(orderModel);
            }
            break;
            default:
                break;
        }
    }

    @DoubleClickAuth
    @OnClick({R.id.ib_location_tocenter, R.id.tv_op_again, R.id.tv_op_comment, R.id.tv_title, R.id.tv_driver_phone})
    public void onClickViews(View v) {
        switch (v.getId()) {
            // Listener callbacks are skipped when no iOrderViewListener has been set, so the
            // button and repeat taps then do nothing.
            case R.id.ib_location_tocenter: {
                if (iOrderViewListener != null) {
                    iOrderViewListener.onClickAmapToCenter();
                }
            }
            break;
            case R.id.tv_driver_phone: {
                // Calling needs the CALL_PHONE runtime permission. When it is granted, the express
                // phone number goes to AppUtils.callPhone. When it is denied and the system will
                // no longer ask, a dialog points to settings; an ordinary denial does nothing.
                if (orderModel.express != null) {
                    AndPermission.with(mContext)
                            .runtime()
                            .permission(Manifest.permission.CALL_PHONE)
                            .onGranted(permissions -> {
                                AppUtils.callPhone(getContext(), orderModel.getExpress().getPhone(), orderModel.getExpress().getPhone());
                            })
                            .onDenied(permissions -> {
                                // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                                if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                                    DialogUtils.showSettingDialog(mContext, permissions, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }, null);
                                }
                            })
                            .start();
                }
            }
            break;
            case R.id.tv_title: {
                // The track dialog opens only when order_track holds at least one entry.
                if (orderModel.order_track != null && orderModel.order_track.size() > 0) {
                    orderLogisDialog().setData(orderModel.order_track);
                    orderLogisDialog().show();
                }
            }
            break;
            case R.id.tv_op_again: {
                if (iOrderViewListener != null) {
                    iOrderViewListener.onOrderAgain(orderModel, express_type);
                }
            }
            break;
            case R.id.tv_op_comment: {
                // Opens the comment screen by route path, passing the whole orderModel under the
                // key "orderModel".
                ARouter.getInstance()
                        .build("/app/user_comment_order")
                        .withObject("orderModel", orderModel)
                        .navigation(mContext);

            }
            break;
        }
    }

    /**
     * 触摸点位于定位按钮或底部面板内时，交给coordinatorLayout分发，否则交给父类处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-based, independent of where this view sits within its parent.
        final int rawX = (int) event.getRawX();
        final int rawY = (int) event.getRawY();
        if (ViewUtils.isTouchPointInView(ib_location_tocenter, rawX, rawY)) {
            // Passing the event straight to coordinatorLayout skips this view's own interception,
            // which is the only way the button and panel receive touches.
            return coordinatorLayout.dispatchTouchEvent(event);
        } else if (ViewUtils.isTouchPointInView(ll_bottom_container, rawX, rawY)) {
            return coordinatorLayout.dispatchTouchEvent(event);
        }

        // Elsewhere the normal ViewGroup path runs, and because onInterceptTouchEvent returns true
        // the touch goes to this view's own onTouchEvent instead of any child.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 拦截所有触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event means normal dispatch never reaches a child, leaving
        // dispatchTouchEvent's explicit routing as the only path into the coordinator.
        return true;
    }

}
