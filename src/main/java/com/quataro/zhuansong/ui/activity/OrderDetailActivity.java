/*
 * Shows one delivery order on a map, with a status panel in fl_container, in one of three modes
 * held in orderStatus: 101 shows a pre-order built from a passed OrderModel, 102 fetches an order
 * by id and restarts it as a new pre-order, and 103 tracks an existing order by id. Every order
 * passes through checkOrder, which first clears the map and draws markers and ride routes through
 * initMarkerRoute and then swaps in the panel that matches the order's status. While tracking,
 * resumes, refresh events and a one-minute timer refetch the order or the rider position. Each
 * rider update clears the map and redraws the markers and routes. Panels report user actions
 * through IOrderViewListener, and several of those actions come back through onActivityResult.
 */
package com.quataro.zhuansong.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.gyf.immersionbar.ImmersionBar;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.external.eventbus.EventAction;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.external.map.AMapUtil;
import com.quataro.zhuansong.external.map.RideRouteOverlay;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.CompletedAddressType;
import com.quataro.zhuansong.http.model.ExpressType;
import com.quataro.zhuansong.http.model.LocationModel;
import com.quataro.zhuansong.http.model.OrderModel;
import com.quataro.zhuansong.http.model.OrderRiderBean;
import com.quataro.zhuansong.http.model.OrderStatus;
import com.quataro.zhuansong.http.model.PreOrderPriceModel;
import com.quataro.zhuansong.ui.view.PreOrderView;
import com.quataro.zhuansong.ui.view.order.OrderCancelView;
import com.quataro.zhuansong.ui.view.order.OrderDoneView;
import com.quataro.zhuansong.ui.view.order.OrderDrivingView;
import com.quataro.zhuansong.ui.view.order.OrderNeedPayView;
import com.quataro.zhuansong.ui.view.order.OrderPenddingView;
import com.quataro.zhuansong.ui.view.order.OrderReservationView;
import com.quataro.zhuansong.utils.ModelConvert;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/preorder")
public class OrderDetailActivity extends ActivityBase implements RouteSearch.OnRouteSearchListener {

    /**
     * Request codes sent with ARouter navigation; onActivityResult switches on them to apply the
     * returned address, remark or coupon.
     */
    private static final int REQUEST_CODE_COMPLETED_SEND_ADDRESS = 2;//选择完善起点地址
    private static final int REQUEST_CODE_COMPLETED_RECEIVE_ADDRESS = 3;//选择完善终点地址
    private static final int REQUEST_CODE_EDIT_ORDER_REMARK = 4;//编辑订单信息备注
    private static final int REQUEST_CODE_SELECT_COUPON = 5;//选择优惠券

    /**
     * In mode 101 this is the order that was passed in. In mode 103 checkOrder replaces it with
     * each fetched order, and createNewOrder resets it in place.
     */
    @Autowired
    OrderModel orderModel;
    /**
     * Picks the start marker icon and, in createNewOrder, where to navigate. Only 1, 2 and 3 draw
     * anything. checkOrder and createNewOrder overwrite it from the order.
     */
    @Autowired
    int express_type;
    /**
     * Sent as "id" by both network requests. createNewOrder clears it, after which setRouteColor
     * and reLoadOrderRiderPoint return early because they require a non-empty id.
     */
    @Autowired
    String orderId;
    /**
     * Screen mode that nearly every method branches on. publishOrderSuccess moves it to 103, and
     * createNewOrder sets it back to 101.
     */
    @Autowired
    int orderStatus;

    @BindView(R.id.mv_map)
    TextureMapView mMapView;
    @BindView(R.id.fl_container)
    FrameLayout fl_container;

    /**
     * Created once in initMap. Until then addMarkersToMap, the zoom helpers and searchRouteResult
     * skip their drawing because they check this or mRouteSearch for null.
     */
    private AMap aMap;
    private RouteSearch mRouteSearch;

    private final int ROUTE_TYPE_RIDE = 4;

    /**
     * Start and end of the current order, assigned by initSendEndMarkerPoint from the shipper and
     * receiver. The zoom helpers, the rider legs and the route color check all read them.
     */
    private LatLonPoint mSendPoint;
    private LatLonPoint mReceivePoint;

    /**
     * Last known rider position, assigned only in reLoadOrderRiderPoint. zoomRiderSendEndToSpan
     * adds it to the span whenever it is set.
     */
    private LatLonPoint mRiderPoint;

    /**
     * One callback object shared by every lazily created panel, so all panels report to the same
     * handlers.
     */
    private IOrderViewListener iOrderViewListener;

    /**
     * While true, the next rider update or center request moves the camera. zoomToSpan resets it,
     * so later timer updates leave the camera where it is until it is set again.
     */
    private boolean needToCenter = true;

    /**
     * Only the back button is bound here, and tapping it finishes the activity.
     */
    @OnClick(R.id.iv_back)
    @DoubleClickAuth
    public void onClickViews(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
        }
    }


    /**
     * The listener is built in the constructor so it already exists when the first panel is
     * created. Its methods read and write this activity's fields directly.
     */
    public OrderDetailActivity() {
        iOrderViewListener = new IOrderViewListener() {
            @Override
            public void publishOrderSuccess(String orderNumber, int express) {
                // Switching to 103 makes onResume and the refresh event reload this order by id
                // once the user returns from the pay screen. The posted event carries the home
                // order-clear tag.
                orderId = orderNumber;
                orderStatus = OrderStatus.Order_TYPE_DONE;//订单已生成，准备付款
                EventBus.getDefault().post(new EventAction(null, "KEY_HOME_ORDER_INFO_CLEAR"));
                ARouter.getInstance()
                        .build("/app/orderpay")
                        .withInt("express_type", express)
                        .withString("orderId", orderId)
                        .navigation(mContext);
            }

            @Override
            public void onPayTimeOut() {
                // Refetches the order so the panel shows its state after the payment timeout.
                ToastUtils.showShortToast("支付超时");
                loadOrderInfoByID();
            }

            @Override
            public void onOrderAgain(OrderModel orderModel, int express_type) {
                // Reuses the given order as a fresh pre-order; createNewOrder does the resetting.
                createNewOrder(orderModel, express_type);
            }

            @Override
            public void onModifySendLocation() {
                // Opens address completion with completedAddressType 100 and the order's point
                // converted with the flag true. The result comes back under
                // REQUEST_CODE_COMPLETED_SEND_ADDRESS and replaces the shipper.
                ARouter.getInstance()
                        .build("/app/completedaddress")
                        .withInt("completedAddressType", CompletedAddressType.Completed_TYPE_CHOOSE_SEND)
                        .withInt("express_type", express_type)
                        .withObject("locationModel", ModelConvert.convertOrderToPoint(orderModel, true))
                        .navigation(OrderDetailActivity.this, REQUEST_CODE_COMPLETED_SEND_ADDRESS);
            }

            @Override
            public void onModifyReceiveLocation() {
                // Same as the send side but with completedAddressType 101 and the flag false. The
                // result updates the existing receiver.
                ARouter.getInstance()
                        .build("/app/completedaddress")
                        .withInt("completedAddressType", CompletedAddressType.Completed_TYPE_CHOOSE_END)
                        .withInt("express_type", express_type)
                        .withObject("locationModel", ModelConvert.convertOrderToPoint(orderModel, false))
                        .navigation(OrderDetailActivity.this, REQUEST_CODE_COMPLETED_RECEIVE_ADDRESS);
            }

            @Override
            public void onPenddingTimeout() {
                // A pending order that timed out closes the screen instead of refreshing it.
                ToastUtils.showShortToast("无人接单，请稍后重新发单");
                finish();
            }

            @Override
            public void onEditRemark(String remark) {
                // The current remark is passed so it can be edited. The new text returns under
                // REQUEST_CODE_EDIT_ORDER_REMARK and goes to the pre-order panel.
                ARouter.getInstance().
                        build("/app/order_input_remark")
                        .withString("remark", remark)
                        .navigation(OrderDetailActivity.this, REQUEST_CODE_EDIT_ORDER_REMARK);
            }

            @Override
            public void onClickAmapToCenter() {
                // Forces a re-zoom over start, end and, once known, the rider, even after an
                // earlier zoom cleared needToCenter.
                needToCenter = true;
                zoomRiderSendEndToSpan();
            }

            @Override
            public void onClickSelectCoupon(OrderModel order, int express, PreOrderPriceModel priceModel) {
                // Only the express type and the price model are passed on. onActivityResult drops
                // the returned coupon if its express type no longer matches this screen's.
                ARouter.getInstance().build("/app/coupon_select")
                        .withInt("express_type", express)
                        .withObject("priceModel", priceModel)
                        .navigation(OrderDetailActivity.this, REQUEST_CODE_SELECT_COUPON);
            }
        };
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Sets up the status bar right here: content not fitted to the system windows, and a dark
        // status bar font.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_pre_order;
    }

    @Override
    protected void initView() {
        // Only modes 101 and 102 act at start; a tracking screen (103) is loaded by onResume. A
        // 101 start finishes at once when no order was passed or the express type is 2.
        switch (orderStatus) {
            case OrderStatus.Order_TYPE_CREATE:
                if (express_type == ExpressType.Express_TYPE_MAI || orderModel == null) {
                    finish();
                    break;
                }
                // checkOrder and initMarkerRoute read the express type from the order, not from
                // the field, so the passed type is copied in first.
                orderModel.setExpress_type(express_type);
                checkOrder(orderModel);
                break;
            case OrderStatus.Order_TYPE_AGAIN:
                loadOrderInfoByID();
                break;
        }

        // The timer runs in every mode, but its ticks do nothing unless the screen is tracking.
        setTimer();

    }

    private void setTimer() {
        // Emits at once and then once a minute until the lifecycle binding disposes it. A tick
        // polls the rider only when tracking an order whose (order, express) status pair is (2,2),
        // (3,3), (3,5) or (3,6). These are the same pairs for which initMarkerRoute requests the
        // rider.
        Observable.interval(0, 1, TimeUnit.MINUTES)
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // A tick that arrives while the activity is closing is ignored.
                    if (isFinishing()) {
                        return;
                    }
                    if (orderStatus != OrderStatus.Order_TYPE_DONE) {
                        return;
                    }
                    if (orderModel == null) {
                        return;
                    }
                    int order_status = orderModel.getStatus();
                    // A missing express part counts as status 0, which matches none of the pairs
                    // below.
                    int express_status = orderModel.getExpress() == null ? 0 : orderModel.getExpress().getStatus();
                    if (order_status == 2 && express_status == 2) {
                        requestRiderPoint();
                    } else if (order_status == 3 && express_status == 3) {
                        requestRiderPoint();
                    } else if (order_status == 3 && express_status == 5) {
                        requestRiderPoint();
                    } else if (order_status == 3 && express_status == 6) {
                        requestRiderPoint();
                    }
                });

    }

    @Override
    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mMapView != null) {
            // The map view has to get the saved state before initMap asks it for the AMap.
            mMapView.onCreate(savedInstanceState);// 此方法必须重写
        }
        // initMap draws the first markers from whatever orderModel, orderStatus and express_type
        // hold when it runs.
        initMap();

    }

    private void initMap() {
        // The guard keeps the map setup, its UI switches and the route search listener to a single
        // run.
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setCompassEnabled(false);
            mRouteSearch = new RouteSearch(this);
            // Route results arrive asynchronously through onRideRouteSearched on this activity.
            mRouteSearch.setRouteSearchListener(this);
            //根据订单状态划线
            if (null != orderModel)
                initMarkerRoute(orderStatus, express_type, orderModel);
        }
    }


    /**
     * Decides what to draw. For 101 and 102 it draws markers, a route and a zoom. For 103 the
     * order's status and express status decide three things: whether a start-to-end route is
     * requested, whether the camera zooms to start and end, and whether the rider is fetched. Any
     * other mode draws nothing.
     */
    private void initMarkerRoute(int order_status, int express_type, OrderModel orderModel) {
        switch (order_status) {
            case OrderStatus.Order_TYPE_CREATE:
            case OrderStatus.Order_TYPE_AGAIN:
                if (orderModel != null) {
                    initSendEndMarkerPoint(express_type, orderModel, true, true);
                }
                break;
            case OrderStatus.Order_TYPE_DONE:
                if (orderModel == null) {
                    return;
                }
                int order_status_detail = orderModel.getStatus();
                int express_status_detail = orderModel.getExpress() == null ? 0 : orderModel.getExpress().getStatus();
                // Orders shown with the cancel panel get markers and a zoom but no route line.
                if (order_status_detail == -1 || order_status_detail == -2
                        || order_status_detail == -3) {
                    initSendEndMarkerPoint(express_type, orderModel, false, true);
                } else if (order_status_detail == 10) {
                    initSendEndMarkerPoint(express_type, orderModel, true, true);
                } else if (order_status_detail == 1) {
                    initSendEndMarkerPoint(express_type, orderModel, true, true);
                } else if (order_status_detail == 2) {
                    // With express status 2, the route is drawn without a zoom because the rider
                    // fetch zooms over all three points when needToCenter is set. Other express
                    // statuses zoom to start and end. Express types outside 1 to 3 draw nothing
                    // here.
                    if (express_type == ExpressType.Express_TYPE_SONG || express_type == ExpressType.Express_TYPE_QU || express_type == ExpressType.Express_TYPE_MAI) {
                        if (express_status_detail == 2) {
                            initSendEndMarkerPoint(express_type, orderModel, true, false);
                            requestRiderPoint();
                        } else {
                            initSendEndMarkerPoint(express_type, orderModel, true, true);
                        }
                    }
                } else if (order_status_detail == 3 && express_status_detail == 3) {
                    // In-delivery pair (3,3) keeps the direct start-to-end route and leaves the
                    // zoom to the rider fetch.
                    initSendEndMarkerPoint(express_type, orderModel, true, false);
                    requestRiderPoint();
                } else if (order_status_detail == 3 && express_status_detail == 5) {
                    // Pairs (3,5) and (3,6) draw no direct route; reLoadOrderRiderPoint later
                    // draws two legs that pass through the rider's position.
                    initSendEndMarkerPoint(express_type, orderModel, false, false);
                    requestRiderPoint();
                } else if (order_status_detail == 3 && express_status_detail == 6) {
                    initSendEndMarkerPoint(express_type, orderModel, false, false);
                    requestRiderPoint();
                } else if (order_status_detail == 4 && express_status_detail == 8) {
                    initSendEndMarkerPoint(express_type, orderModel, false, true);
                } else if (order_status_detail == 5 && express_status_detail == 8) {
                    initSendEndMarkerPoint(express_type, orderModel, false, true);
                } else {
                    // Every other combination, (4,8) and (5,8) included, shows markers and zooms
                    // without a route.
                    initSendEndMarkerPoint(express_type, orderModel, false, true);
                }
                break;
        }
    }

    /**
     * 仅仅划起点终点路线
     */
    private void initSendEndMarkerPoint(int express_type, OrderModel orderModel, boolean isSearchRoute, boolean autoZoomToSendEnd) {
        // The three express types differ only in the start icon. Any other type leaves mSendPoint
        // and mReceivePoint as they were and adds nothing. The points are stored before drawing,
        // so the zoom helpers can use them even when the map is not ready yet.
        if (orderModel == null) {
            return;
        }
        switch (express_type) {
            case ExpressType.Express_TYPE_SONG:
                mSendPoint = AMapUtil.convertToLatLonPoint(orderModel.getShipper().getLatLng());
                mReceivePoint = AMapUtil.convertToLatLonPoint(orderModel.getReceiver().getLatLng());
                addMarkersToMap(aMap, "起点", orderModel.getShipper().getLatLng(), R.mipmap.icon_amap_song_send);
                addMarkersToMap(aMap, "终点", orderModel.getReceiver().getLatLng(), R.mipmap.icon_amap_order_receive);
                // isSearchRoute starts an asynchronous ride search whose line appears later.
                // autoZoomToSendEnd moves the camera at once.
                if (isSearchRoute)
                    searchRouteResult(mSendPoint, mReceivePoint, ROUTE_TYPE_RIDE);
                if (autoZoomToSendEnd)
                    zoomSendEndToSpan();
                break;
            case ExpressType.Express_TYPE_MAI://代购
                mSendPoint = AMapUtil.convertToLatLonPoint(orderModel.getShipper().getLatLng());
                mReceivePoint = AMapUtil.convertToLatLonPoint(orderModel.getReceiver().getLatLng());
                addMarkersToMap(aMap, "起点", orderModel.getShipper().getLatLng(), R.mipmap.icon_amap_order_buy_shop);
                addMarkersToMap(aMap, "终点", orderModel.getReceiver().getLatLng(), R.mipmap.icon_amap_order_receive);
                if (isSearchRoute)
                    searchRouteResult(mSendPoint, mReceivePoint, ROUTE_TYPE_RIDE);
                if (autoZoomToSendEnd)
                    zoomSendEndToSpan();
                break;
            case ExpressType.Express_TYPE_QU:
                mSendPoint = AMapUtil.convertToLatLonPoint(orderModel.getShipper().getLatLng());
                mReceivePoint = AMapUtil.convertToLatLonPoint(orderModel.getReceiver().getLatLng());
                addMarkersToMap(aMap, "起点", orderModel.getShipper().getLatLng(), R.mipmap.icon_amap_qu_send);
                addMarkersToMap(aMap, "终点", orderModel.getReceiver().getLatLng(), R.mipmap.icon_amap_order_receive);
                if (isSearchRoute)
                    searchRouteResult(mSendPoint, mReceivePoint, ROUTE_TYPE_RIDE);
                if (autoZoomToSendEnd)
                    zoomSendEndToSpan();
                break;
        }
    }

    /**
     * 从地图上添加一个Marker
     *
     * @param latLng     坐标位置
     */
    private void addMarkersToMap(AMap amap, String nameString, LatLng latLng, int resId) {
        // Markers are added only once the map exists. The rider marker, named "专送员", is anchored
        // at its centre, while start and end keep the default anchor.
        if (amap != null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(resId))
                    .position(latLng)
                    .draggable(false);
            if ("专送员".equals(nameString)) {
                markerOptions.anchor(0.5f, 0.5f);
            }
            Marker marker = amap.addMarker(markerOptions);
            // The display name is stored as the marker's object, tying each marker to its role.
            marker.setObject(nameString);
        }
    }


    /**
     * Builds bounds that cover every given point and animates the camera to fit them inside the
     * given pixel padding. It then clears needToCenter, so rider polls stop re-zooming. Callers
     * always pass at least the start and end points.
     */
    private void zoomToSpan(List<LatLng> latlngList, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLng : latlngList) {
            builder.include(latLng);
        }
        LatLngBounds bounds = builder.build();
        aMap.animateCamera(CameraUpdateFactory
                .newLatLngBoundsRect(bounds, paddingLeft, paddingTop, paddingRight, paddingBottom));
        needToCenter = false;
    }


    /**
     * 起点，终点，屏幕 合理信息展示
     */
    private void zoomSendEndToSpan() {
        // Nothing happens until both points and the map exist.
        if (mSendPoint == null || mReceivePoint == null || aMap == null) {
            return;
        }
        List<LatLng> latlngList = new ArrayList<>();
        latlngList.add(AMapUtil.convertToLatLng(mSendPoint));
        latlngList.add(AMapUtil.convertToLatLng(mReceivePoint));
        // A bottom padding of 1200 against 150 on the other sides keeps both points in the upper
        // part of the map area.
        zoomToSpan(latlngList, 150, 150, 150, 1200);
    }

    private void zoomRiderSendEndToSpan() {
        if (mSendPoint == null || mReceivePoint == null || aMap == null) {
            return;
        }
        List<LatLng> latlngList = new ArrayList<>();
        latlngList.add(AMapUtil.convertToLatLng(mSendPoint));
        latlngList.add(AMapUtil.convertToLatLng(mReceivePoint));
        // With a rider known the span covers three points; otherwise it is the same as
        // zoomSendEndToSpan.
        if (mRiderPoint != null) {
            latlngList.add(AMapUtil.convertToLatLng(mRiderPoint));
        }
        zoomToSpan(latlngList, 150, 150, 150, 1200);
    }


    /**
     * 两个点之间划线
     *
     * @param start
     * @param dest
     * @param type  仅处理骑行路线（ROUTE_TYPE_RIDE）
     */
    public void searchRouteResult(LatLonPoint start, LatLonPoint dest, int type) {

        // Skips silently when either point is missing or initMap has not created the route search
        // yet.
        if (start == null || dest == null || mRouteSearch == null) {
            return;
        }
        try {
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    start, dest);
            // Any type other than ROUTE_TYPE_RIDE does nothing.
            if (type == ROUTE_TYPE_RIDE) {// 骑行路径规划
                RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(
                        fromAndTo);
                // The call returns immediately, and the result comes back to onRideRouteSearched.
                // Exceptions thrown while building or sending the query are only printed.
                mRouteSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
        // Failed searches and empty path lists draw nothing.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                if (rideRouteResult.getPaths().size() > 0) {
                    // Only the first path of the result is drawn.
                    RidePath ridePath = rideRouteResult.getPaths().get(0);
                    if (ridePath == null) {
                        return;
                    }
                    // A new overlay is built for every successful result, so the two rider legs
                    // each get their own line. The overlay's start, end and node icons are turned
                    // off so that only the markers this activity adds are shown.
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                            this, aMap, ridePath,
                            rideRouteResult.getStartPos(),
                            rideRouteResult.getTargetPos());
                    // The color is picked from the leg's target point before addToMap draws the
                    // line.
                    setRouteColor(rideRouteOverlay, rideRouteResult.getTargetPos());
                    rideRouteOverlay.setNodeIconVisibility(false);
                    rideRouteOverlay.setmBitmapDescriptorStart(null);
                    rideRouteOverlay.setmBitmapDescriptorEnd(null);
                    rideRouteOverlay.removeFromMap();
                    rideRouteOverlay.addToMap();
                } else if (rideRouteResult != null) {
                    rideRouteResult.getPaths();
                }

            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
        // A tracking screen refetches on every resume, which also covers returning from the pay
        // screen after publishOrderSuccess.
        if (orderStatus == OrderStatus.Order_TYPE_DONE) {
            loadOrderInfoByID();//刷新订单信息
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();// 此方法必须重写
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);// 此方法必须重写
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
            mMapView.onDestroy();
        }
        EventBus.getDefault().unregister(this);

        // Stops the countdowns of the pay and pending panels and empties the container.
        removeOrderView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAction event) {
        // The tag is compared ignoring case, and only a tracking screen reloads.
        if ("KEY_ORDER_DETAIL_NNEED_REFRESH".equalsIgnoreCase(event.getMessageTag())) {
            if (orderStatus == OrderStatus.Order_TYPE_DONE) {
                loadOrderInfoByID();//刷新订单信息
            }
        }
    }


    /**
     * 待支付
     */
    private OrderNeedPayView orderNeedPayView;

    /**
     * Each panel getter creates its view once with the shared listener and returns the same
     * instance afterwards. A panel therefore keeps its object across checkOrder calls;
     * removeOrderView only detaches it.
     */
    private OrderNeedPayView orderNeedPayView() {
        if (orderNeedPayView == null) {
            orderNeedPayView = new OrderNeedPayView(mContext);
            orderNeedPayView.setiOrderViewListener(iOrderViewListener);
        }
        return orderNeedPayView;
    }

    /**
     * 待确认
     */
    private OrderPenddingView orderPenddingView;

    /**
     * Pending panel; removeOrderView stops its countdown along with the pay panel's.
     */
    private OrderPenddingView orderPenddingView() {
        if (orderPenddingView == null) {
            orderPenddingView = new OrderPenddingView(mContext);
            orderPenddingView.setiOrderViewListener(iOrderViewListener);
        }
        return orderPenddingView;
    }


    /**
     * 已取消
     */
    private OrderCancelView orderCancelView;

    private OrderCancelView orderCancelView() {
        if (orderCancelView == null) {
            orderCancelView = new OrderCancelView(mContext);
            orderCancelView.setiOrderViewListener(iOrderViewListener);
        }
        return orderCancelView;
    }


    private OrderDoneView orderDoneView;

    private OrderDoneView orderDoneView() {
        if (orderDoneView == null) {
            orderDoneView = new OrderDoneView(mContext);
            orderDoneView.setiOrderViewListener(iOrderViewListener);
        }
        return orderDoneView;
    }

    /**
     * 预订单
     */
    private PreOrderView preOrderView;

    /**
     * onActivityResult also goes through this getter, so it creates the pre-order panel on demand
     * if none has been shown yet.
     */
    private PreOrderView preOrderView() {
        if (preOrderView == null) {
            preOrderView = new PreOrderView(mContext);
            preOrderView.setiOrderViewListener(iOrderViewListener);
        }
        return preOrderView;
    }

    /**
     * 配送中
     */
    private OrderDrivingView orderDrivingView;

    private OrderDrivingView orderDrivingView() {
        if (orderDrivingView == null) {
            orderDrivingView = new OrderDrivingView(mContext);
            orderDrivingView.setiOrderViewListener(iOrderViewListener);
        }
        return orderDrivingView;
    }

    /**
     * 预约订单
     */
    private OrderReservationView orderReservationView;

    private OrderReservationView orderReservationView() {
        if (orderReservationView == null) {
            orderReservationView = new OrderReservationView(mContext);
            orderReservationView.setiOrderViewListener(iOrderViewListener);
        }
        return orderReservationView;
    }

    /**
     * 移除所有的view，释放倒计时
     */
    private void removeOrderView() {
        // Only the pay and pending panels hold countdowns; the others are just removed from the
        // container.
        if (orderNeedPayView != null) {
            orderNeedPayView.closeCountDown();
        }
        if (orderPenddingView != null) {
            orderPenddingView.closeCountDown();
        }
        fl_container.removeAllViews();
    }

    private void addOrderView(View view) {
        // The panel fills the container. Callers run removeOrderView first, so only one panel is
        // attached at a time.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fl_container.addView(view, lp);
    }


    /**
     * Fetches the order by id and hands it to checkOrder. RetryWithDelay decides whether failed
     * attempts are retried before onError runs. The first subscribeOn puts the request on the IO
     * scheduler. The later one makes the subscription, and so the progress dialog, start on the
     * main thread. doFinally hides the dialog on success, error or disposal. Any error response or
     * failure finishes the activity, after a login redirect when the response says the session is
     * over.
     */
    private void loadOrderInfoByID() {
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        RxJava2DataServiceApi.getDataService()
                .requestOrderDetailByID(map)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    showProgressDialog();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideProgressDialog();
                })
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<OrderModel>>() {
                    @Override
                    public void onNext(BaseResponse<OrderModel> response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            checkOrder(response.getData());
                        } else {
                            if (RxUtils.isLoginOuter(response)) {
                                RxUtils.toLogin(mContext);
                                finish();
                            } else {
                                RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the rider position for orderId with the same threading as loadOrderInfoByID but
     * without a progress dialog. A failure is ignored and the map stays as drawn. A logged-out
     * response opens login but keeps the screen open.
     */
    private void requestRiderPoint() {
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        RxJava2DataServiceApi.getDataService()
                .requestOrderRiderPoint(map)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<OrderRiderBean>>() {
                    @Override
                    public void onNext(BaseResponse<OrderRiderBean> response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            // The data is drawn against the current orderModel field, not against
                            // an order carried with this request.
                            reLoadOrderRiderPoint(response.getData());//请求专送员定位接口成功了 开始重绘图
                        } else {
                            if (RxUtils.isLoginOuter(response)) {
                                RxUtils.toLogin(mContext);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns early when the express type is outside 1 to 3 and the screen is not tracking, or
     * when the order, id or map is missing. Statuses 10, 1 and 2 use #3BAEFF. For (3,3) and (3,5),
     * a leg whose target differs from the receive point in both latitude and longitude gets
     * #CCCCCC, else #3BAEFF. For example, the start-to-rider leg ends at the rider and gets
     * #CCCCCC, while the rider-to-end leg gets #3BAEFF. Every other status keeps the overlay's
     * default color.
     */
    private void setRouteColor(RideRouteOverlay rideRouteOverlay, LatLonPoint targetPos) {
        if (express_type != ExpressType.Express_TYPE_SONG && express_type != ExpressType.Express_TYPE_QU && express_type != ExpressType.Express_TYPE_MAI && orderStatus != OrderStatus.Order_TYPE_DONE) {
            return;
        }
        if (orderModel == null || TextUtils.isEmpty(orderId) || aMap == null) {
            return;
        }
        int order_status = orderModel.getStatus();
        int express_status = orderModel.getExpress() == null ? 0 : orderModel.getExpress().getStatus();
        if (order_status == 10) {
            rideRouteOverlay.setmRouteColor(Color.parseColor("#3BAEFF"));
        } else if (order_status == 1) {
            rideRouteOverlay.setmRouteColor(Color.parseColor("#3BAEFF"));
        } else if (order_status == 2) {
            rideRouteOverlay.setmRouteColor(Color.parseColor("#3BAEFF"));
        } else if (order_status == 3 && express_status == 3) {
            if (targetPos.getLatitude() != mReceivePoint.getLatitude() && targetPos.getLongitude() != mReceivePoint.getLongitude()) {
                rideRouteOverlay.setmRouteColor(Color.parseColor("#CCCCCC"));
            } else {
                rideRouteOverlay.setmRouteColor(Color.parseColor("#3BAEFF"));
            }
        } else if (order_status == 3 && express_status == 5) {
            if (targetPos.getLatitude() != mReceivePoint.getLatitude() && targetPos.getLongitude() != mReceivePoint.getLongitude()) {
                rideRouteOverlay.setmRouteColor(Color.parseColor("#CCCCCC"));
            } else {
                rideRouteOverlay.setmRouteColor(Color.parseColor("#3BAEFF"));
            }
        }
    }


    /**
     * Rebuilds the map around a fresh rider position, using the same early-return guards as
     * setRouteColor. Orders whose status is shown by the cancel, need-pay or reservation panel are
     * ignored.
     */
    private void reLoadOrderRiderPoint(OrderRiderBean data) {
        if (express_type != ExpressType.Express_TYPE_SONG && express_type != ExpressType.Express_TYPE_QU && express_type != ExpressType.Express_TYPE_MAI && orderStatus != OrderStatus.Order_TYPE_DONE) {
            return;
        }
        if (orderModel == null || TextUtils.isEmpty(orderId) || aMap == null) {
            return;
        }
        int order_status = orderModel.getStatus();
        int express_status = orderModel.getExpress() == null ? 0 : orderModel.getExpress().getStatus();
        if (order_status == -1 || order_status == -2 || order_status == -3
                || order_status == 10 || order_status == 1) {
            return;
        }
        // When a location is present, the map is cleared and rebuilt: first the rider marker, then
        // the start and end markers and routes, then a zoom over all three if needToCenter is set.
        // Without a location, only the start-end zoom runs.
        if (order_status == 2) {
            if (!TextUtils.isEmpty(data.getLocation())) {
                // Clearing removes the previous rider marker and every route line, so each poll
                // replaces the drawing instead of piling new markers on top.
                resetMarker();
                mRiderPoint = AMapUtil.convertToLatLonPoint(data.getLatLng());
                addMarkersToMap(aMap, "专送员", data.getLatLng(), R.mipmap.icon_amap_order_rider);
                initSendEndMarkerPoint(express_type, orderModel, true, false);
                if (needToCenter) {
                    zoomRiderSendEndToSpan();
                }
            } else {
                if (needToCenter) {
                    zoomSendEndToSpan();
                }
            }
        } else if (order_status == 3 && express_status == 3) {
            // Same as status 2: a direct start-to-end route, which setRouteColor colors #3BAEFF
            // because its target is the receive point.
            if (!TextUtils.isEmpty(data.getLocation())) {
                resetMarker();
                mRiderPoint = AMapUtil.convertToLatLonPoint(data.getLatLng());
                addMarkersToMap(aMap, "专送员", data.getLatLng(), R.mipmap.icon_amap_order_rider);
                initSendEndMarkerPoint(express_type, orderModel, true, false);
                if (needToCenter) {
                    zoomRiderSendEndToSpan();
                }
            } else {
                if (needToCenter) {
                    zoomSendEndToSpan();
                }
            }
        } else if (order_status == 3 && express_status == 5) {
            if (!TextUtils.isEmpty(data.getLocation())) {
                resetMarker();
                mRiderPoint = AMapUtil.convertToLatLonPoint(data.getLatLng());
                addMarkersToMap(aMap, "专送员", data.getLatLng(), R.mipmap.icon_amap_order_rider);
                initSendEndMarkerPoint(express_type, orderModel, false, false);
                // Two independent asynchronous searches whose results arrive separately in
                // onRideRouteSearched. setRouteColor tells the legs apart by their target point.
                searchRouteResult(mSendPoint, mRiderPoint, ROUTE_TYPE_RIDE);
                searchRouteResult(mRiderPoint, mReceivePoint, ROUTE_TYPE_RIDE);
                if (needToCenter) {
                    zoomRiderSendEndToSpan();
                }
            } else {
                if (needToCenter) {
                    zoomSendEndToSpan();
                }
            }
        } else if (order_status == 3 && express_status == 6) {
            // Draws the same two legs as (3,5). setRouteColor has no case for this pair, so both
            // legs keep the default color.
            if (!TextUtils.isEmpty(data.getLocation())) {
                resetMarker();
                mRiderPoint = AMapUtil.convertToLatLonPoint(data.getLatLng());
                addMarkersToMap(aMap, "专送员", data.getLatLng(), R.mipmap.icon_amap_order_rider);
                initSendEndMarkerPoint(express_type, orderModel, false, false);
                searchRouteResult(mSendPoint, mRiderPoint, ROUTE_TYPE_RIDE);
                searchRouteResult(mRiderPoint, mReceivePoint, ROUTE_TYPE_RIDE);
                if (needToCenter) {
                    zoomRiderSendEndToSpan();
                }
            } else {
                if (needToCenter) {
                    zoomSendEndToSpan();
                }
            }
        }
    }


    /**
     * Applies an order that was fetched or passed in. The map is cleared and markers and routes
     * are drawn first, using the order's own express type; then the screen mode picks the panel.
     */
    private void checkOrder(OrderModel order) {
        resetMarker();
        initMarkerRoute(orderStatus, order.getExpress_type(), order);
        switch (orderStatus) {
            case OrderStatus.Order_TYPE_CREATE:
                removeOrderView();
                // Pre-order mode shows the editable pre-order panel with the order's points.
                addOrderView(preOrderView());
                preOrderView().setPoints(order, express_type, true);
                break;
            case OrderStatus.Order_TYPE_AGAIN:
                // Mode 102 never shows a panel itself; createNewOrder switches the screen to 101
                // and decides what to show.
                createNewOrder(order, order.getExpress_type());
                break;
            case OrderStatus.Order_TYPE_DONE:
                removeOrderView();
                // needToCenter is forced on only when an order was already held, that is, on
                // refreshes.
                if (orderModel != null) {
                    needToCenter = true;
                }
                // Stored before any rider response arrives. requestRiderPoint, which
                // initMarkerRoute may have started above, delivers on the main thread after this
                // method returns and reads this field.
                orderModel = order;
                express_type = orderModel.getExpress_type();
                int order_status = orderModel.getStatus();

                // The order status picks the panel: -1, -2 and -3 the cancel panel, 1 pay, 2
                // pending, 3 driving, 4 and 5 done, 10 reservation. Any other value leaves the
                // container empty.
                if (order_status == -3 || order_status == -2
                        || order_status == -1) {
                    addOrderView(orderCancelView());
                    orderCancelView().setPoints(orderModel, express_type);
                } else if (order_status == 1) {
                    addOrderView(orderNeedPayView());
                    orderNeedPayView().setPoints(order, express_type);
                } else if (order_status == 2) {//待确认
                    addOrderView(orderPenddingView());
                    orderPenddingView().setPoints(order, express_type);
                } else if (order_status == 3) {
                    addOrderView(orderDrivingView());
                    orderDrivingView().setPoints(order, express_type);
                } else if (order_status == 4 || order_status == 5) {
                    addOrderView(orderDoneView());
                    orderDoneView().setPoints(orderModel, express_type);
                } else if (order_status == 10) {//预约订单
                    addOrderView(orderReservationView());
                    orderReservationView().setPoints(orderModel, express_type);
                }
                break;
        }
    }

    private void createNewOrder(OrderModel orderInfo, int express_type) {
        // Turns an order into a fresh pre-order. It clears the id, fee, total and coupon, sets
        // kind to 1 with no reservation, and switches the screen to 101 before picking a panel by
        // express type.
        needToCenter = true;
        orderModel = orderInfo;
        orderId = "";
        this.express_type = express_type;
        orderStatus = OrderStatus.Order_TYPE_CREATE;
        //其他情况，创建新订单
        //重置价格，优惠券，订单是否预定
        orderModel.setFee("");
        // These resets change the passed object itself, since orderModel now refers to it.
        orderModel.setTotal_money("");
        orderModel.setUser_coupon_id("");
        orderModel.setKind(1);
        orderModel.setReservation(null);
        switch (this.express_type) {
            case ExpressType.Express_TYPE_SONG:
            case ExpressType.Express_TYPE_QU:
                removeOrderView();
                // Order id and number are cleared only for types 1 and 3.
                orderModel.setOrder_id("");
                orderModel.setOrder_sn("");
                addOrderView(preOrderView());
                preOrderView().setPoints(orderInfo, this.express_type, false);
                // setPoints fills the panel with the final flag false, and refreshOrder then gives
                // it the reset order.
                preOrderView().refreshOrder(orderModel, this.express_type);
                break;
            // Type 2 keeps this screen's reset state but opens a separate pre-order screen. The
            // order id it passes is still intact because only types 1 and 3 clear it.
            case ExpressType.Express_TYPE_MAI:
                //代购
                ARouter.getInstance()
                        .build("/app/assist_buy_pre_order")
                        .withString("orderId", orderInfo.getOrder_id())
                        .withInt("status", OrderStatus.Order_TYPE_AGAIN)//代购创建新订单
                        .withInt("express_type", orderInfo.getExpress_type())
                        .navigation(mContext);
                break;
            default:
                // Unknown types only get a toast. The fields above have already been reset and the
                // panel is not touched.
                ToastUtils.showShortToast("暂不支持这种订单");
                break;
        }
    }

    /**
     * 带有结果跳转处理
     * 2、3：起点、终点地址完善返回
     * 4：编辑备注
     * 5：选择优惠券
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results are ignored. Each handled request code updates the pre-order
        // panel.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_EDIT_ORDER_REMARK://编辑备注
                String remark = data.getStringExtra("remark");
                preOrderView().setRemark(remark);
                break;
            case REQUEST_CODE_SELECT_COUPON://选择优惠券
                // A coupon applies only on pre-order screens, and only if it was chosen for the
                // current express type. A missing extra counts as type 1.
                if (orderStatus != OrderStatus.Order_TYPE_CREATE && orderStatus != OrderStatus.Order_TYPE_AGAIN) {
                    return;
                }
                int resultExpressType = data.getIntExtra("express_type", ExpressType.Express_TYPE_SONG);
                if (this.express_type != resultExpressType) {
                    return;
                }
                PreOrderPriceModel priceModel = (PreOrderPriceModel) data.getSerializableExtra("priceModel");
                //需要重置订单基础信息（获取优惠券后需要调用自动核价）
                preOrderView().reSetPointAfterSelectCoupon(priceModel);
                break;
            case REQUEST_CODE_COMPLETED_SEND_ADDRESS://起点地址完善完成和结果
                // The shipper is replaced by a new person built from the returned location, while
                // the receiver below is updated field by field on the existing object.
                LocationModel sendPoint = (LocationModel) data.getSerializableExtra("model");
                OrderModel.OrderPerson sender = new OrderModel.OrderPerson();
                sender.setTel(sendPoint.getPhone());
                sender.setAdcode(sendPoint.getDistrict());
                sender.setAddress(sendPoint.getAddress());
                sender.setFormatted_address(sendPoint.getFormat_address());
                sender.setLat(sendPoint.getLatitude());
                sender.setLng(sendPoint.getLongitude());
                sender.setName(sendPoint.getName());
                sender.setPerson(sendPoint.getUserName());
                orderModel.setShipper(sender);
                preOrderView().setStartAddress(orderModel, express_type);
                //重置地图划线
                resetMarker();
                initSendEndMarkerPoint(express_type, orderModel, true, true);
                break;
            case REQUEST_CODE_COMPLETED_RECEIVE_ADDRESS://终点地址完善完成和结果
                LocationModel receivePoint = (LocationModel) data.getSerializableExtra("model");
                orderModel.getReceiver().setTel(receivePoint.getPhone());
                orderModel.getReceiver().setAdcode(receivePoint.getDistrict());
                orderModel.getReceiver().setAddress(receivePoint.getAddress());
                orderModel.getReceiver().setFormatted_address(receivePoint.getFormat_address());
                orderModel.getReceiver().setLat(receivePoint.getLatitude());
                orderModel.getReceiver().setLng(receivePoint.getLongitude());
                orderModel.getReceiver().setName(receivePoint.getName());
                orderModel.getReceiver().setPerson(receivePoint.getUserName());
                preOrderView().setEndAddress(orderModel, express_type);
                //重置地图划线
                resetMarker();
                initSendEndMarkerPoint(express_type, orderModel, true, true);
                break;
        }
    }

    /**
     * Removes everything from the map, including the rider marker and all route lines; callers
     * redraw whatever they need.
     */
    private void resetMarker() {
        if (aMap != null)
            aMap.clear();
    }


    /**
     * Only ride routes are ever requested, so the bus, drive and walk callbacks stay empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }

    /**
     * Callbacks the order panels invoke. All of them are handled by the single listener built in
     * the constructor.
     */
    public interface IOrderViewListener {
        void publishOrderSuccess(String orderNumber, int express_type);//发单成功(申请订单生成)

        void onPayTimeOut();//订单支付超时

        void onOrderAgain(OrderModel orderModel, int express_type);//再来一单

        void onModifySendLocation();

        void onModifyReceiveLocation();

        void onPenddingTimeout();//待确认超时

        void onEditRemark(String remark);//修改备注

        void onClickAmapToCenter();//地图内容居中显示

        void onClickSelectCoupon(OrderModel orderModel, int express_type, PreOrderPriceModel priceModel);
    }
}
