/*
 * Order panel for a cancelled order: a bottom sheet that lists the order details, a driver card
 * when a driver was assigned, and a message chosen by order status. initViews builds an empty list
 * and adapter and hooks the sheet's state changes. setPoints then fills them from an OrderModel,
 * so it must come after initViews because it uses the adapter and the bound views. Clicks go to
 * the IOrderViewListener or start a phone call. Touch handling is split so that only the recenter
 * button and the sheet reach the CoordinatorLayout.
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

import com.module.modulebase.commons.log.SWLog;
import com.module.modulebase.utils.AppUtils;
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

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;

public class OrderCancelView extends OrderBaseView {

    @BindView(R.id.tv_op_again)
    TextView tv_op_again;
    @BindView(R.id.tv_cancel_reason)
    TextView tv_cancel_reason;

    @BindView(R.id.ib_location_tocenter)
    ImageButton ib_location_tocenter;


    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.ll_bottom_container)
    LinearLayout ll_bottom_container;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rl_recycle)
    RecyclerView rl_recycle;
    @BindView(R.id.sll_driver_info)
    ShadowLinearLayout sll_driver_info;
    @BindView(R.id.ll_driver_info)
    LinearLayout ll_driver_info;
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.rt_rating)
    RatingBar rt_rating;
    OrderDetailMultiItemAdapter detailMultiItemAdapter;

    /**
     * The same list instance handed to the adapter in initViews; when the data changes it is
     * cleared and refilled, not replaced.
     */
    private List<OrderDetaiMultiItem> mDatas;
    private BottomSheetBehavior behavior;
    /**
     * Stored together with orderModel so the order-again click can pass both back to the listener.
     */
    private int express_type;
    private OrderModel orderModel;

    public OrderCancelView(Context context) {
        super(context);
    }

    public OrderCancelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderCancelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Claims every touch from the children; dispatchTouchEvent below is what still lets touches on
     * the button and the sheet through.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }


    @Override
    protected int getView() {
        return R.layout.layout_order_cancel;
    }

    @Override
    protected void initViews() {

        mDatas = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rl_recycle.setLayoutManager(linearLayoutManager);
        detailMultiItemAdapter = new OrderDetailMultiItemAdapter(mDatas);

        rl_recycle.setAdapter(detailMultiItemAdapter);

        // ll_bottom_container must be a direct child of a CoordinatorLayout and carry a bottom
        // sheet behavior, or BottomSheetBehavior.from throws.
        behavior = BottomSheetBehavior.from(ll_bottom_container);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                String msg = "null";
                switch (newState) {
                    // The recenter button shows only while the sheet rests collapsed and hides as
                    // soon as a drag starts; the other states are only logged.
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        msg = "STATE_COLLAPSED";
                        if (ib_location_tocenter != null) {
                            ib_location_tocenter.setVisibility(VISIBLE);
                        }
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        msg = "STATE_DRAGGING";
                        if (ib_location_tocenter != null) {
                            ib_location_tocenter.setVisibility(GONE);
                        }
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        msg = "STATE_EXPANDED";
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        msg = "STATE_HIDDEN";
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        msg = "STATE_SETTLING";
                        break;
                }

                SWLog.d(SWLog.TAG, "newState:" + msg);

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }


    public void setPoints(OrderModel model, int express_type) {

        orderModel = model;
        this.express_type = express_type;

        setOrderDetailMultiData(model, express_type);
        tv_title.setText(orderModel.getNewstOrderTrack().getTitle());

        if (orderModel.getExpress() != null) {
            sll_driver_info.setVisibility(VISIBLE);
            tv_driver_name.setText(orderModel.getExpress().realname);
            // The star count truncates the score, so 4.8 gives 4 stars, while the text beside it
            // shows 4.8 in full.
            rt_rating.setStar((int) (model.getExpress().score));
            tv_rating.setText(String.valueOf(model.getExpress().score));
        } else {
            sll_driver_info.setVisibility(GONE);
        }

        // Only statuses -2, -3 and -1 set a message; any other status leaves the previous text in
        // place.
        switch (model.getStatus()) {
            case -2:
                tv_cancel_reason.setText("您的订单无人响应，订单已取消！");
                break;
            case -3:
                tv_cancel_reason.setText("您已取消该订单，期待您再次使用～");
                break;
            case -1:
                tv_cancel_reason.setText("您的订单已被取消！如有疑问请联系客服～");
                break;
        }
    }

    // fills the detail list with the items shown for the given express type
    private void setOrderDetailMultiData(OrderModel model, int express_type) {

        // A null model returns early and leaves the previous list contents as they were.
        if (model == null) return;

        if (mDatas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas.clear();
        }

        // Every list starts with the (0, 911) item. Types 1 and 3 add the same four items and type
        // 2 adds three. Any other type shows only this first item and never calls setOrderModel.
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
        }
    }


    @OnClick({R.id.ib_location_tocenter,  R.id.tv_driver_phone, R.id.tv_op_again})
    public void onClickViews(View view) {
        switch (view.getId()) {

            case  R.id.ib_location_tocenter:
                if (iOrderViewListener != null) {
                    iOrderViewListener.onClickAmapToCenter();
                }
                break;

            case R.id.tv_op_again:
                if (iOrderViewListener != null) {
                    iOrderViewListener.onOrderAgain(orderModel,express_type);
                }
                break;

            case R.id.tv_driver_phone:
                // With no driver assigned there is no number to call, so the click does nothing.
                if(orderModel.express == null){
                    break;
                }

                // Asks for CALL_PHONE at run time and dials the driver's phone once it is granted.
                // On denial nothing happens unless the user chose never to be asked again; in that
                // case a settings dialog is shown, whose own button handler does nothing.
                AndPermission.with(mContext)
                        .runtime()
                        .permission(Manifest.permission.CALL_PHONE)
                        .onGranted(permissions -> AppUtils.callPhone(getContext(), orderModel.getExpress().getPhone(),orderModel.getExpress().getPhone()))
                        .onDenied(permissions -> {
                            if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                                DialogUtils.showSettingDialog(mContext, permissions, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                    }
                                }, null);
                            }
                        })
                        .start();

                break;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Raw screen coordinates are tested against the recenter button first and then the sheet.
        // A hit on either is handed straight to the CoordinatorLayout, bypassing this view's
        // interception. Any other touch goes through normal dispatch and is intercepted here.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        if (ViewUtils.isTouchPointInView(ib_location_tocenter, x, y)) {
            return coordinatorLayout.dispatchTouchEvent(ev);
        } else if (ViewUtils.isTouchPointInView(ll_bottom_container, x, y)) {
            return coordinatorLayout.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
