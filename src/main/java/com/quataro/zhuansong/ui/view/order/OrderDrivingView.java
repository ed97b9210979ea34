/*
 * Shows an order that is being delivered as a map overlay with a draggable bottom sheet. The sheet
 * lists order details, the driver's name and rating, and a send or receive code. initViews builds
 * the RecyclerView on an adapter that shares the mDatas list. For that reason setPoints must run
 * after initViews: it refills that same list, hands the order to the adapter and fills the header
 * views. dispatchTouchEvent sends touches on the recenter button or the sheet straight to the
 * CoordinatorLayout, and onInterceptTouchEvent keeps all other touches from reaching children.
 * onClickViews reads the orderModel that setPoints stored.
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
import android.text.TextUtils;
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

/**
 * 运货中
 **/

public class OrderDrivingView extends OrderBaseView {
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    /**
     * Shown only once the sheet has collapsed and hidden while it is dragged. The sheet callback
     * checks it for null because unbind in the binding class sets it back to null.
     */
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
    @BindView(R.id.tv_package_code)
    TextView tv_package_code;
    /**
     * Taken from ll_bottom_container in initViews. BottomSheetBehavior.from throws unless that
     * view's layout params inside a CoordinatorLayout carry a BottomSheetBehavior.
     */
    private BottomSheetBehavior behavior;
    /**
     * Shared by reference with detailMultiItemAdapter. Rows are replaced by clearing and refilling
     * this instance, never by assigning a new list after initViews, so the adapter keeps the same
     * list it was built on.
     */
    private List<OrderDetaiMultiItem> mDatas;
    private OrderModel orderModel;
    private int express_type;
    OrderDetailMultiItemAdapter detailMultiItemAdapter;

    public OrderDrivingView(Context context) {
        super(context);
    }

    public OrderDrivingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDrivingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        // Created before the adapter, because the adapter is handed this exact list instance.
        mDatas = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rl_recycle.setLayoutManager(linearLayoutManager);
        detailMultiItemAdapter = new OrderDetailMultiItemAdapter(mDatas);
        rl_recycle.setAdapter(detailMultiItemAdapter);
        behavior = BottomSheetBehavior.from(ll_bottom_container);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            // Only the collapsed and dragging states change the recenter button. Settling,
            // expanded and hidden leave its visibility as it was, and every state is logged by
            // name.
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Stays "null" for any state not matched below, so the log line is still written.
                String stateString = "null";
                switch (newState) {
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
     * Stores the order and type, rebuilds the detail rows, then fills the header from the latest
     * track title. Express status 3 or 5 picks the send-code notice, status 6 picks the
     * receive-code notice, and any other status hides the code line. When getExpress() is null the
     * driver block is not touched, so values from an earlier call stay on screen.
     */
    public void setPoints(OrderModel orderModel, int express_type) {
        this.orderModel = orderModel;
        this.express_type = express_type;
        setOrderDetailMultiData(orderModel, express_type);
        tv_title.setText( this.orderModel.getNewstOrderTrack().getTitle());
        if(this.orderModel.getExpress()!=null){
            tv_driver_name.setText(this.orderModel.getExpress().getRealname());
            // The star count takes the score truncated to a whole number, while the text shows it
            // in full; for example, a score of 4.8 gives four stars and the text "4.8".
            rt_rating.setStar((int)orderModel.getExpress().getScore());
            tv_rating.setText(String.valueOf(orderModel.getExpress().getScore()));
            if (this.orderModel.getExpress().getStatus()==3||this.orderModel.getExpress().getStatus()==5){
                //显示发货码
                tv_package_code.setVisibility(View.VISIBLE);
                tv_package_code.setText( mContext.getString(R.string.ft_text_order_package_send_code_notice, this.orderModel.code));
                // Runs after the notice is made visible so that an empty code can hide it again;
                // the reverse order would leave an empty notice showing.
                checkPackageCode();
            }else if (this.orderModel.getExpress().getStatus()==6){
                //显示收货码
                tv_package_code.setVisibility(View.VISIBLE);
                tv_package_code.setText( mContext.getString(R.string.ft_text_order_package_receive_code_notice, this.orderModel.code));
                checkPackageCode();
            }else{
                tv_package_code.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears and refills the shared list in place. One (0, 911) row always comes first. Express
     * types 1 and 3 then add the same four rows in the same order, and type 2 adds three. Any
     * other type leaves only the first row and never passes the order to the adapter. A null model
     * returns before the list is touched, so the old rows remain. The adapter gets the orderModel
     * field, which setPoints assigns just before this call.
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
     * Hides the code line when the code is null or empty. It only ever sets GONE, so callers must
     * set the visibility and text first.
     */
    private void checkPackageCode(){
        if (TextUtils.isEmpty(orderModel.code)){
            tv_package_code.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getView() {
        return R.layout.layout_order_driving;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch that reaches this view's own dispatch is kept from its children. The
        // recenter button and the sheet still respond because dispatchTouchEvent passes their
        // touches to the CoordinatorLayout before this point is reached.
        return true;
    }


    @DoubleClickAuth
    @OnClick({R.id.tv_driver_phone,R.id.tv_cancel, R.id.tv_title, R.id.ib_location_tocenter})
    public void onClickViews(View view) {
        switch (view.getId()) {
            case R.id.ib_location_tocenter:
                // Only forwards to the listener; with no listener set, the click does nothing.
                if (iOrderViewListener != null) {
                    iOrderViewListener.onClickAmapToCenter();
                }
                break;
            case R.id.tv_driver_phone:
                // Does nothing when the order has no express. Otherwise it asks for CALL_PHONE at
                // runtime and, once granted, passes the driver's phone to callPhone as both of its
                // text arguments. If the permission is denied permanently, it shows the settings
                // dialog with a button listener that does nothing here.
                if (orderModel.express!=null){
                    AndPermission.with(mContext)
                            .runtime()
                            .permission(Manifest.permission.CALL_PHONE)
                            .onGranted(permissions -> {
                                AppUtils.callPhone(getContext(),orderModel.getExpress().getPhone(),orderModel.getExpress().getPhone());
                            })
                            .onDenied(permissions -> {
                                if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                                    DialogUtils.showSettingDialog(mContext, permissions,new DialogInterface.OnClickListener(){
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    }, null);
                                }
                            }).start();
                }

                break;
            case R.id.tv_cancel:
                // Opens the cancel route with the order id, which is the only value passed on.
                ARouter.getInstance()
                        .build("/app/user_cancel_order")
                        .withString("orderId", orderModel.getOrder_id())
                        .navigation(mContext);
                break;

            case R.id.tv_title:
                // Opens the track dialog only when the order has at least one track entry; an
                // empty or null list makes the click do nothing.
                if (orderModel.order_track != null && orderModel.order_track.size() > 0) {
                    // Both setData and show go through orderLogisDialog(), so the shown dialog
                    // holds this data only if that method returns one shared instance.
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
        // The hit tests use the event's raw screen coordinates, cut down to whole pixels.
        int touchX = (int) ev.getRawX();
        int touchY = (int) ev.getRawY();
        // The button is tested before the sheet. A hit on either one returns the
        // CoordinatorLayout's result and skips this view's own dispatch, and with it the
        // interception above.
        if (ViewUtils.isTouchPointInView(ib_location_tocenter, touchX, touchY)) {
            return coordinatorLayout.dispatchTouchEvent(ev);
        }
        if (ViewUtils.isTouchPointInView(ll_bottom_container, touchX, touchY)) {
            return coordinatorLayout.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
