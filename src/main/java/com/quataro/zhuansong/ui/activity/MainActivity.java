/*
 * Runs the home screen, where an AMap map picks the address for a delivery (express_type 1) or a
 * pickup (express_type 3) order; type 2 is accepted everywhere but never acted on. Each time the
 * camera stops, its centre is written into mCenterLocationModel and reverse-geocoded, and the result is
 * pushed into HomeLocationView. mOtherLocationModel holds the other end, filled from address screens
 * that come back through onActivityResult. When both ends have coordinates, a name and a phone,
 * checkAddress opens the pre-order screen. The login state read in onResume and EventBus events
 * decides whether user info, the unfinished-order check and the festival banner are loaded, or
 * whether the panel is reset.
 */
package com.quataro.zhuansong.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.application.AppApplication;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.commons.log.SWLog;
import com.module.modulebase.external.eventbus.EventAction;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.http.model.UserInfo;
import com.module.modulebase.manager.UserManager;
import com.module.modulebase.utils.PreferenceHelper;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.external.aspect.UserAuth;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.ActivitiesBean918;
import com.quataro.zhuansong.http.model.CompletedAddressType;
import com.quataro.zhuansong.http.model.ExpressType;
import com.quataro.zhuansong.http.model.HomeActivitiesBean;
import com.quataro.zhuansong.http.model.LocationModel;
import com.quataro.zhuansong.http.model.OrderStatus;
import com.quataro.zhuansong.manager.LocationManager;
import com.quataro.zhuansong.ui.view.HomeLocationView;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.quataro.zhuansong.utils.DialogUtils;
import com.quataro.zhuansong.utils.ModelConvert;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
@Route(path = "/app/main")
public class MainActivity extends ActivityBase implements AMap.OnMyLocationChangeListener, AMap.OnMarkerDragListener,
        GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener, HomeLocationView.IHomeLocationViewListener,
        ToolBarView.IToolBarViewClickListener {

    /**
     * Request code for the system permission settings screen opened from setPermission;
     * onActivityResult accepts it but does nothing with it.
     */
    private static final int REQUEST_CODE_SETTING = 0x01;

    /**
     * The four codes below route returned addresses: the SEND codes overwrite mCenterLocationModel, the
     * END codes overwrite mOtherLocationModel, whatever express_type the result carries.
     */
    private static final int REQUEST_CODE_COMPLETED_SEND_ADDRESS = 0x02;
    private static final int REQUEST_CODE_COMPLETED_END_ADDRESS = 0x03;
    private static final int REQUEST_CODE_COMPLETED_SEND_USUALLY_ADDRESS = 0x04;
    private static final int REQUEST_CODE_COMPLETED_END_USUALLY_ADDRESS = 0x05;

    @BindView(R.id.hlv_hottom)
    HomeLocationView hlv_hottom;
    @BindView(R.id.iv_marker_icon)
    ImageView iv_marker_icon;
    @BindView(R.id.ll_amap_marker)
    LinearLayout ll_amap_marker;
    @BindView(R.id.tv_marker_title)
    TextView tv_marker_title;
    @BindView(R.id.iv_activities)
    ImageView iv_activities;
    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;

    @BindView(R.id.mv_map)
    MapView mMapView;

    /**
     * Zoom used for every camera move; the min and max values are passed as the extra
     * CameraPosition arguments in onMyLocationChange and the locate-myself button.
     */
    private float currentZoomLevel = 15.0f, minZoomLevel = 3.0f, maxZoomLevel = 19.0f;
    private GeocodeSearch geocoderSearch;
    private MyLocationStyle myLocationStyle;

    /**
     * Follows the map centre: its coordinates come from onCameraChangeFinish and
     * onMyLocationChange, and its address, city, district and name from onRegeocodeSearched. It is
     * the send point for type 1 and the receive point for type 3.
     */
    private LocationModel mCenterLocationModel;
    /**
     * The other end of the order, set from the address screens. onClickChangeExpressType resets
     * it, so switching type always discards it.
     */
    private LocationModel mOtherLocationModel;
    /**
     * Latest festival activity response. It is null after logout or a failed load, and the
     * activity icon click does nothing while it is null or has no src.
     */
    private ActivitiesBean918 bean918;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always fall outside the 2000 ms window.
     */
    private long mExitUtcMs = 0;
    private AMap aMap;

    @Override
    protected void initView() {
        // HomeLocationView reports its clicks back through the IHomeLocationViewListener methods
        // further down, and the toolbar through the three onClick*Button methods.
        hlv_hottom.setiHomeLocationViewListener(this);
        tool_bar_view.setToolbarTitle("武汉市");
        tool_bar_view.setToolbarLeftImageView(R.mipmap.ic_home_user);
        tool_bar_view.setToolbarRightImageView(R.mipmap.ic_home_message);
        tool_bar_view.setiToolBarViewClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView has to receive onCreate with the saved state before initMap calls getMap.
        // Its other lifecycle calls are forwarded in onResume, onPause, onSaveInstanceState and
        // onDestroy.
        mMapView.onCreate(savedInstanceState);//此方法必须重写
        initMap();
        checkPermission();
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Both models are created before the map listeners are attached, because
        // onMyLocationChange and onCameraChangeFinish write into mCenterLocationModel straight away.
        mCenterLocationModel = new LocationModel();
        mOtherLocationModel = new LocationModel();
        // The null guard makes listener registration and GeocodeSearch creation happen only once
        // for this activity instance.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }
    }

    /**
     * 设置地图相关属性
     * 屏蔽缩放按钮并设置缩放监听
     */
    private void setUpMap() {
        //屏蔽缩放按钮,设置地图监听
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMarkerDragListener(this);
        aMap.setOnCameraChangeListener(this);
        UiSettings settings = aMap.getUiSettings();
        //去掉定位按钮
        settings.setMyLocationButtonEnabled(false);
        //缩放按钮
        settings.setZoomControlsEnabled(false);
        //指南针
        settings.setCompassEnabled(false);

        aMap.setMyLocationEnabled(true);
        // Jumps without animation to the last location LocationManager holds, so the map opens
        // near the user before the fresh fix from startLocationSelf arrives. If nothing is cached,
        // the map keeps its default view.
        LocationModel location = LocationManager.getInstance().getUserLocation();
        if (location != null) {
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
                    location.getLongitude()), currentZoomLevel);
            aMap.moveCamera(mCameraUpdate);
        }
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        myLocationStyle = new MyLocationStyle();
        // The blue my-location dot is hidden; the centred marker layout ll_amap_marker is the only
        // position indicator.
        myLocationStyle.showMyLocation(false);
        startLocationSelf();
    }

    /**
     * 定位自己的位置
     */
    private void startLocationSelf() {
        //定位一次，且将视角移动到地图中心点。
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        // LOCATION_TYPE_LOCATE locates once and moves the camera to the fix. That fires
        // onMyLocationChange and then onCameraChangeFinish, which starts the reverse geocode.
        // Calling this again, as clearAddressLocation and the permission grant do, repeats the
        // whole chain.
        aMap.setMyLocationStyle(myLocationStyle);
        showShakeAnim(ll_amap_marker);
    }

    /**
     * 首页marker 上下蹦下的动画
     *
     * @param view
     */
    private void showShakeAnim(View view) {
        // The null check lets this be called from camera callbacks while the bound view may not
        // exist.
        if (view != null) {
            Animation amAnimation = AnimationUtils.loadAnimation(this, R.anim.amap_marker_shake_anim);
            view.startAnimation(amAnimation);
        }
    }

    /**
     * 以动画方式改变镜头位置
     *
     * @param update
     */
    private void changeCamera(CameraUpdate update) {
        // Every animated move funnels through here, and the end of each one lands in
        // onCameraChangeFinish.
        if (mMapView != null) {
            aMap.animateCamera(update);
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so user info is reloaded, or the panel reset,
        // whenever another screen such as login or an order flow closes.
        if (mMapView != null) {
            mMapView.onResume();
        }
        //登录成功后需要去加载用户信息，看是否有未支付的订单
        if (UserManager.getInstance().isUserAuth()) {
            loadUserInfo();
        } else {
            logout();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Matches registerEventBus. Without it, onEvent would keep being delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit the app. For example, a press at t=10000 shows the toast
        // and stores 10000; a press at 11500 gives 1500, which is not above 2000, so the app
        // exits; a press at 12500 would instead show the toast again and restart the window.
        if ((System.currentTimeMillis() - mExitUtcMs) > 2000) {
            mExitUtcMs = System.currentTimeMillis();
            ToastUtils.showShortToast("再按一次退出应用");
        } else {
            // The stored news selection list is cleared only on this double-press exit path, not
            // in onDestroy.
            PreferenceHelper.getInstance().clearObjectForKey("KEY_NEWS_SELECT_LIST");
            AppApplication.getInstance().exit();
        }
    }

    /**
     * 监听自己位置改变，更改地图镜头
     */
    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            // Each fix animates the map to the user, which ends in onCameraChangeFinish and a
            // fresh address lookup for the new centre.
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(location.getLatitude(),
                    location.getLongitude()), currentZoomLevel, minZoomLevel, maxZoomLevel));
            changeCamera(mCameraUpdate);
            // The coordinates are stored in mCenterLocationModel at once, so it has a position even if
            // the address lookup fails. LocationManager keeps a copy for the locate-myself button
            // and for setUpMap the next time the screen opens.
            mCenterLocationModel.setLatitude(location.getLatitude());
            mCenterLocationModel.setLongitude(location.getLongitude());
            LocationManager.getInstance().updateLocation(new LocationModel(location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    public void checkPermission() {
        // The request runs only when one of the four permissions is missing. When all are already
        // granted, neither callback runs, so the promotion is loaded here at once.
        if (!AndPermission.hasPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"})) {
            AndPermission.with(this)
                    .runtime()
                    .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .onGranted(permissions -> {
                        // Locating is restarted because the first attempt in setUpMap may have run
                        // before location access was granted.
                        startLocationSelf();
                        if (UserManager.getInstance().isUserAuth()) {
                            toLoadPromotion();
                        }
                    })
                    .onDenied(permissions -> {
                        // A dialog is shown only for permissions the user has denied permanently.
                        // An ordinary denial just leaves the map without a fix.
                        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                            DialogUtils.showSettingDialog(mContext, permissions, (dialog, which) -> setPermission(), null);
                        }
                    })
                    .start();
        } else if (UserManager.getInstance().isUserAuth()) {
            toLoadPromotion();
        }
    }

    final void setPermission() {
        // Opens the system settings screen; the result comes back to onActivityResult under
        // REQUEST_CODE_SETTING.
        AndPermission.with(this).runtime().setting().start(REQUEST_CODE_SETTING);
    }

    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        tv_marker_title.setText(getString(R.string.ft_text_location_ing));
        // Asks AMap for the address within 200 metres of the point, with the point in AMap
        // coordinates. The answer arrives asynchronously in onRegeocodeSearched, and the marker
        // title shows the locating text until then.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 拖动时在标题中显示当前位置
     */
    @Override
    public void onMarkerDrag(Marker marker) {
        marker.setTitle(marker.getTitle() + "拖动时当前位置:(lat,lng)\n("
                + marker.getPosition().latitude + "," + marker.getPosition().longitude + ")");
    }

    @Override
    public void onMarkerDragStart(Marker arg0) {

    }

    @Override
    public void onMarkerDragEnd(Marker arg0) {

    }

    //逆地址解析
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is the AMap search success code. Any other code shows the location error text in
        // the marker title and leaves mCenterLocationModel's address fields as they were.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress().getFormatAddress();
                mCenterLocationModel.setFormat_address(addressName);
                mCenterLocationModel.setCity(result.getRegeocodeAddress().getCity());
                // The district field receives the AMap adcode, not the district name.
                mCenterLocationModel.setDistrict(result.getRegeocodeAddress().getAdCode());
                // The panel is updated only when at least one POI came back: the first POI's title
                // becomes the model's name. With no POIs, the address, city and adcode are still
                // stored in mCenterLocationModel but the panel keeps showing the previous result.
                if (result.getRegeocodeAddress().getPois() != null && result.getRegeocodeAddress().getPois().size() > 0) {
                    PoiItem pois = result.getRegeocodeAddress().getPois().get(0);
                    mCenterLocationModel.setName(pois.getTitle());
                    hlv_hottom.setAmapCenterAddressLocationModel(mCenterLocationModel);
                }
            }
        } else {
            if (tv_marker_title != null) {
                tv_marker_title.setText(getString(R.string.ft_text_location_error));
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Shows the locating text for the whole drag or animation; onRegeocodeSearched replaces it
        // only if the lookup fails.
        if (tv_marker_title != null) {
            tv_marker_title.setText(getString(R.string.ft_text_location_ing));
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (tv_marker_title != null) {
            tv_marker_title.setText(getString(R.string.ft_text_location_ing));
        }
        // The lookup is started first and the coordinates are written right after. This is done
        // synchronously, so mCenterLocationModel has the new position before the asynchronous address
        // answer arrives.
        getAddress(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));
        mCenterLocationModel.setLatitude(cameraPosition.target.latitude);
        mCenterLocationModel.setLongitude(cameraPosition.target.longitude);
        // The marker bounces after every camera stop, as well as once from startLocationSelf.
        showShakeAnim(ll_amap_marker);
    }

    @DoubleClickAuth
    @OnClick({R.id.ib_location_myself, R.id.iv_activities})
    public void onClickViews(View view) {
        switch (view.getId()) {
            case R.id.ib_location_myself:
                // Uses the cached location rather than starting a new fix. With nothing cached,
                // the button does nothing.
                LocationModel location = LocationManager.getInstance().getUserLocation();
                if (location != null) {
                    CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(location.getLatitude(),
                            location.getLongitude()), currentZoomLevel, minZoomLevel, maxZoomLevel));
                    changeCamera(mCameraUpdate);
                }
                break;
            case R.id.iv_activities:
                if (UserManager.getInstance().isUserAuth()) {
                    // The banner link opens only for a logged-in user whose festival response had
                    // a non-empty src. The URL is src with "?type=App&token=" and the current
                    // token added, so a src that already carries a query string would get a second
                    // "?".
                    if (bean918 != null && !TextUtils.isEmpty(bean918.getSrc())) {
                        String url = bean918.getSrc() + "?type=App&token=" + UserManager.getInstance().getToken();
                        ARouter.getInstance().build("/app/web_detail")
                                .withString("title", "活动详情")
                                .withString("url", url)
                                .navigation(mContext);
                    }
                }
                break;
        }
    }

    //---------------------------------ToolBar点击监听----------------------------------
    @UserAuth
    @Override
    public void onClickLeftButton() {
        ARouter.getInstance().build("/app/usercenter")
                .navigation(mContext);
    }

    @UserAuth
    @Override
    public void onClickRightButton() {
        ARouter.getInstance().build("/app/sysmessage")
                .navigation(mContext);
    }

    @UserAuth
    @Override
    public void onClickTitleButton() {
        ARouter.getInstance().build("/app/switch_city")
                .navigation(mContext);
    }


    //--------------------------HomeLocationView监听----------------------------------------
    @UserAuth
    @Override
    public void onClickShowOrder(String orderId) {
        //如果orderID = 空 直接跳转到 user_order 订单中心
        SWLog.d("onClickShowOrder");
        // An empty or null orderId opens the order list with position 2. Any other id opens the
        // pre-order screen with status 103 for that order.
        if (TextUtils.isEmpty(orderId)) {
            ARouter.getInstance().build("/app/user_order")
                    .withInt("position", 2)
                    .navigation(mContext);
        } else {
            //有 进入代码中转任务详情页面
            ARouter.getInstance().build("/app/preorder")
                    .withInt("orderStatus", OrderStatus.Order_TYPE_DONE)
                    .withString("orderId", orderId)
                    .navigation(mContext);
        }
    }

    @UserAuth
    @Override
    public void onClickCommonUsedSendAddress(int express_type) {
        // The chosen usual address returns under the SEND usual code and is written into
        // mCenterLocationModel, so for type 3 it becomes the receive point.
        ARouter.getInstance().build("/app/chooseusuallyaddress")
                .withBoolean("isStartAddress", true)
                .withInt("express_type", express_type)
                .navigation(this, REQUEST_CODE_COMPLETED_SEND_USUALLY_ADDRESS);
    }

    @UserAuth
    @Override
    public void onClickCommonUsedReceiveAddress(int express_type) {
        // The result returns under the END usual code and overwrites mOtherLocationModel.
        ARouter.getInstance().build("/app/chooseusuallyaddress")
                .withBoolean("isStartAddress", false)
                .withInt("express_type", express_type)
                .navigation(this, REQUEST_CODE_COMPLETED_END_USUALLY_ADDRESS);
    }

    @Override
    public void onClickChangeExpressType(int express_type) {
        if (hlv_hottom != null) {
            // mOtherLocationModel is emptied before toChangeMarkerType fills the panel slots, so a new
            // type never keeps the other end from the previous type.
            mOtherLocationModel.reset();
            toChangeMarkerType(express_type);
            hlv_hottom.resetAddressLocation();
        }
    }

    @Override
    public void resetMarkerText(int express_type) {
        // Type 2 leaves the title unchanged; types 1 and 3 show their own pick hint.
        switch (express_type) {
            case ExpressType.Express_TYPE_MAI:
                break;
            case ExpressType.Express_TYPE_SONG:
                if (tv_marker_title != null) {
                    tv_marker_title.setText(getString(R.string.ft_text_home_pick_notice_song));
                }
                break;
            case ExpressType.Express_TYPE_QU:
                if (tv_marker_title != null) {
                    tv_marker_title.setText(getString(R.string.ft_text_home_pick_notice_qu));
                }
                break;
        }
    }

    @UserAuth
    @Override
    public void onClickCompleteSongSendAddress() {
        // completedAddressType 100 pairs with mCenterLocationModel and the SEND request code; 101 pairs
        // with mOtherLocationModel and the END request code. The Qu variants below keep the same
        // pairing while swapping which one counts as sender.
        ARouter.getInstance().build("/app/completedaddress")
                .withInt("completedAddressType", CompletedAddressType.Completed_TYPE_CHOOSE_SEND)
                .withInt("express_type", ExpressType.Express_TYPE_SONG)
                .withObject("locationModel", mCenterLocationModel)
                .navigation(this, REQUEST_CODE_COMPLETED_SEND_ADDRESS);
    }

    @UserAuth
    @Override
    public void onClickCompleteSongReceiveAddress() {
        ARouter.getInstance().build("/app/completedaddress")
                .withInt("completedAddressType", CompletedAddressType.Completed_TYPE_CHOOSE_END)
                .withInt("express_type", ExpressType.Express_TYPE_SONG)
                .withObject("locationModel", mOtherLocationModel)
                .navigation(this, REQUEST_CODE_COMPLETED_END_ADDRESS);
    }

    @UserAuth
    @Override
    public void onClickCompleteQuSendAddress() {
        // For type 3 the send address is mOtherLocationModel, the inverse of type 1, which matches the
        // slot swap in toChangeMarkerType.
        ARouter.getInstance().build("/app/completedaddress")
                .withInt("completedAddressType", CompletedAddressType.Completed_TYPE_CHOOSE_END)
                .withInt("express_type", ExpressType.Express_TYPE_QU)
                .withObject("locationModel", mOtherLocationModel)
                .navigation(this, REQUEST_CODE_COMPLETED_END_ADDRESS);
    }

    @UserAuth
    @Override
    public void onClickCompleteQuReceiveAddress() {
        // For type 3 the receive address is the map-centre model mCenterLocationModel.
        ARouter.getInstance().build("/app/completedaddress")
                .withInt("completedAddressType", CompletedAddressType.Completed_TYPE_CHOOSE_SEND)
                .withInt("express_type", ExpressType.Express_TYPE_QU)
                .withObject("locationModel", mCenterLocationModel)
                .navigation(this, REQUEST_CODE_COMPLETED_SEND_ADDRESS);
    }

    @UserAuth
    @Override
    public void onClickOpenBuy() {
        ARouter.getInstance().build("/app/assist_buy_home")
                .navigation(mContext);
    }

    @Override
    public void clearAddressLocation(int express_type, LocationModel model1, LocationModel model2) {
        // Types 1 and 3 do the same work: take both models given by the panel, show model1 in the
        // first slot, then relocate so the map centre refills mCenterLocationModel. Type 2 changes
        // nothing.
        switch (express_type) {
            case ExpressType.Express_TYPE_MAI:
                break;
            case ExpressType.Express_TYPE_SONG:
                mCenterLocationModel = model1;
                mOtherLocationModel = model2;
                if (hlv_hottom != null) {
                    hlv_hottom.setAddressInfo1(mCenterLocationModel);
                }
                startLocationSelf();
                break;
            case ExpressType.Express_TYPE_QU:
                mCenterLocationModel = model1;
                mOtherLocationModel = model2;
                if (hlv_hottom != null) {
                    hlv_hottom.setAddressInfo1(mCenterLocationModel);
                }
                startLocationSelf();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 确保返回
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Every handled code expects a non-null Intent carrying a Serializable LocationModel under
        // "model". A missing express_type falls back to 1.
        switch (requestCode) {
            case REQUEST_CODE_SETTING: {

                break;
            }
            case REQUEST_CODE_COMPLETED_SEND_ADDRESS: {
                // The normal and usual SEND codes take the same path; only the screen that
                // produced the address differs.
                LocationModel mLocationModelCompleted = (LocationModel) data.getSerializableExtra("model");
                int express_type = data.getIntExtra("express_type", ExpressType.Express_TYPE_SONG);
                showCommonUsedSendAddress(mLocationModelCompleted, express_type);
                break;
            }
            case REQUEST_CODE_COMPLETED_END_ADDRESS: {
                LocationModel mLocationModelCompleted = (LocationModel) data.getSerializableExtra("model");
                int express_type = data.getIntExtra("express_type", ExpressType.Express_TYPE_SONG);
                showCommonUsedReceiveAddress(mLocationModelCompleted, express_type);
                break;
            }
            case REQUEST_CODE_COMPLETED_SEND_USUALLY_ADDRESS: {
                LocationModel mLocationModelCompleted = (LocationModel) data.getSerializableExtra("model");
                int express_type = data.getIntExtra("express_type", ExpressType.Express_TYPE_SONG);
                showCommonUsedSendAddress(mLocationModelCompleted, express_type);
                break;
            }
            case REQUEST_CODE_COMPLETED_END_USUALLY_ADDRESS: {
                LocationModel mLocationModelCompleted = (LocationModel) data.getSerializableExtra("model");
                int express_type = data.getIntExtra("express_type", ExpressType.Express_TYPE_SONG);
                showCommonUsedReceiveAddress(mLocationModelCompleted, express_type);
                break;
            }
        }
    }

    /**
     * Stores the returned receive point in mOtherLocationModel. Type 1 shows it in slot 2 and type 3
     * in slot 1, matching the layout that toChangeMarkerType sets, then checks whether the order
     * is complete.
     */
    private void showCommonUsedReceiveAddress(LocationModel model, int express_type) {
        switch (express_type) {
            case ExpressType.Express_TYPE_MAI:
                break;
            case ExpressType.Express_TYPE_SONG:
                mOtherLocationModel = model;
                hlv_hottom.setAddressInfo2(mOtherLocationModel);
                checkAddress(express_type);
                break;
            case ExpressType.Express_TYPE_QU:
                mOtherLocationModel = model;
                hlv_hottom.setAddressInfo1(mOtherLocationModel);
                checkAddress(express_type);
                break;
        }
    }

    /**
     * Mirror of the receive path: mCenterLocationModel goes to slot 1 for type 1 and to slot 2 for type
     * 3.
     */
    private void showCommonUsedSendAddress(LocationModel model, int express_type) {
        switch (express_type) {
            case ExpressType.Express_TYPE_MAI:
                break;
            case ExpressType.Express_TYPE_SONG:
                mCenterLocationModel = model;
                hlv_hottom.setAddressInfo1(mCenterLocationModel);
                checkAddress(express_type);
                break;
            case ExpressType.Express_TYPE_QU:
                mCenterLocationModel = model;
                hlv_hottom.setAddressInfo2(mCenterLocationModel);
                checkAddress(express_type);
                break;
        }
    }

    /**
     * Opens the pre-order screen with status 101 as soon as both models pass isAddressValid. It
     * runs after every returned address, so completing the second address moves on immediately.
     * Type 1 converts (model1, model2) and type 3 converts (model2, model1), so the map-centre
     * model is the first argument only for delivery.
     */
    private void checkAddress(int express_type) {
        switch (express_type) {
            case ExpressType.Express_TYPE_MAI:
                break;
            case ExpressType.Express_TYPE_SONG:
                //检测是否已填写完成
                if (isAddressValid(mCenterLocationModel) &&
                        isAddressValid(mOtherLocationModel)) {
                    ARouter.getInstance().build("/app/preorder")
                            .withObject("orderModel", ModelConvert.convertPointToOrder(mCenterLocationModel, mOtherLocationModel))
                            .withInt("orderStatus", OrderStatus.Order_TYPE_CREATE)
                            .withInt("express_type", express_type)
                            .navigation(mContext);
                }
                break;
            case ExpressType.Express_TYPE_QU:
                //检测是否已填写完成
                if (isAddressValid(mCenterLocationModel) &&
                        isAddressValid(mOtherLocationModel)) {
                    ARouter.getInstance().build("/app/preorder")
                            .withObject("orderModel", ModelConvert.convertPointToOrder(mOtherLocationModel, mCenterLocationModel))
                            .withInt("orderStatus", OrderStatus.Order_TYPE_CREATE)
                            .withInt("express_type", express_type)
                            .navigation(mContext);
                }
                break;
        }
    }

    private boolean isAddressValid(LocationModel model) {
        // Both models must be non-null. Coordinates must be strictly positive, so a model at
        // latitude 0 or with a negative longitude fails, and an empty user name or phone also
        // fails.
        return model.getLatitude() > 0 && model.getLongitude() > 0
                && !TextUtils.isEmpty(model.getUserName())
                && !TextUtils.isEmpty(model.getPhone());
    }

    /**
     * 改变马上到售点  或收点   1:送货 2：没用的（代办） 3：取餐
     */
    private void toChangeMarkerType(int express_type) {
        // Type 1 shows model1 above model2 with the delivery icon; type 3 swaps the slots and uses
        // the pickup icon. Type 2 leaves the panel and marker unchanged.
        switch (express_type) {
            case ExpressType.Express_TYPE_MAI:
                break;
            case ExpressType.Express_TYPE_SONG:
                hlv_hottom.setAddressInfo1(mCenterLocationModel);
                hlv_hottom.setAddressInfo2(mOtherLocationModel);
                if (tv_marker_title != null) {
                    // The title is changed only when it is not showing the locating text. This
                    // keeps the placeholder of an address lookup still in progress from being
                    // overwritten by the hint.
                    String centerShowTitle = tv_marker_title.getText().toString().trim();
                    if (!getString(R.string.ft_text_location_ing).equals(centerShowTitle)) {
                        tv_marker_title.setText(getString(R.string.ft_text_home_pick_notice_song));
                    }
                    iv_marker_icon.setImageResource(R.mipmap.icon_amap_local_song);
                }
                break;
            case ExpressType.Express_TYPE_QU:
                hlv_hottom.setAddressInfo1(mOtherLocationModel);
                hlv_hottom.setAddressInfo2(mCenterLocationModel);
                if (tv_marker_title != null) {
                    String centerShowTitle = tv_marker_title.getText().toString().trim();
                    if (!getString(R.string.ft_text_location_ing).equals(centerShowTitle)) {
                        tv_marker_title.setText(getString(R.string.ft_text_home_pick_notice_qu));
                    }
                    iv_marker_icon.setImageResource(R.mipmap.icon_amap_local_qu);
                }
                break;
        }
    }

    /**
     * EventBus通知消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAction event) {
        // Login requests, logout and order-clear events are matched without regard to case. The
        // refresh tag is matched exactly, and a refresh for a user who is no longer authorised
        // resets the panel like a logout.
        String messageTag = event.getMessageTag();
        if ("KEY_USER_NEED_LOGIN".equalsIgnoreCase(messageTag)) {
            ARouter.getInstance().build("/app/Login").navigation(this);
        } else if ("KEY_REFRESH_USER_INFO".equals(messageTag)) {
            if (UserManager.getInstance().isUserAuth()) {
                loadUserInfo();
            } else {
                logout();
            }
        } else if ("KEY_USER_LOGOUT".equalsIgnoreCase(messageTag)) {
            logout();
        } else if ("KEY_HOME_ORDER_INFO_CLEAR".equalsIgnoreCase(messageTag)) {
            logout();
        }
    }

    //查询用户信息
    private void loadUserInfo() {
        // The progress dialog is shown when the request is subscribed and hidden when the stream
        // ends. bindToLifecycle ties the subscription to this activity's lifecycle.
        RxJava2DataServiceApi.getDataService().requestUserInfo()
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgressDialog())
                .doFinally(() -> hideProgressDialog())
                .observeOn(Schedulers.io())
                .map(response -> {
                    // On a successful response, the festival banner request and the
                    // unfinished-order check start here, before onNext stores the user info. A
                    // failed response triggers neither.
                    if (RxUtils.isResponseSuccess(response)) {
                        toLoad918Promotion();
                        if (hlv_hottom != null) {
                            hlv_hottom.checkUnFinishOrder();
                        }
                    }
                    return response;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.with(MainActivity.this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<UserInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseResponse<UserInfo> response) {
                        // A success stores the user info. A response that RxUtils.isLoginOuter
                        // treats as logged out shows a toast, logs the user out and resets the
                        // panel. Any other failure shows the server message or the network error
                        // text. Network errors reach the empty onError and are not shown.
                        if (RxUtils.isResponseSuccess(response)) {
                            UserManager.getInstance().updateUserInfo(response.getData());
                        } else if (RxUtils.isLoginOuter(response)) {
                            ToastUtils.showShortToast("登录失效，请重新登录");
                            UserManager.getInstance().logoutUser();
                            logout();
                        } else {
                            RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                        }
                    }
                });
    }

    private void logout() {
        // Passes the current models to the panel's reset overload and runs the unfinished-order
        // check, so the panel returns to its empty, logged-out state.
        if (hlv_hottom != null) {
            hlv_hottom.resetAddressLocation(mCenterLocationModel, mOtherLocationModel);
            hlv_hottom.checkUnFinishOrder();
        }
        // Passing null clears bean918 and hides the activity icon, so a banner from the previous
        // user cannot stay clickable.
        toShowActivities918Image(null);
    }

    /**
     * 获取首页活动内容
     */
    private void toLoadPromotion() {
        // Called for a logged-in user once the permissions are held. A successful answer
        // may open the home activities dialog; a failed one shows an error toast.
        RxJava2DataServiceApi.getDataService().requestHomeActivities()
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .compose(RxLifecycle.with(MainActivity.this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<List<HomeActivitiesBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseResponse<List<HomeActivitiesBean>> response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            toShowActivitiesImage(response.getData());
                        } else {
                            RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                        }
                    }
                });
    }

    /**
     * 获取首页节日活动的数据
     */
    private void toLoad918Promotion() {
        // Any outcome ends in toShowActivities918Image: data on success, null on a failed response
        // or an error, so the icon is always hidden or shown again after each load.
        RxJava2DataServiceApi.getDataService().requestUser918Activities()
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .compose(RxLifecycle.with(MainActivity.this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<ActivitiesBean918>>() {
                    @Override
                    public void onError(Throwable e) {
                        toShowActivities918Image(null);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<ActivitiesBean918> response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            toShowActivities918Image(response.getData());
                        } else {
                            toShowActivities918Image(null);
                        }
                    }
                });
    }

    private void toShowActivities918Image(ActivitiesBean918 data) {
        // The response is stored before the checks, so the icon click in onClickViews sees the
        // same data even when the icon is hidden.
        bean918 = data;
        if (bean918 != null && bean918.getDate() != null
                && bean918.getUser_type() == 2 && !TextUtils.isEmpty(bean918.getSrc())) {
            ActivitiesBean918.DateBean dateBean = bean918.getDate();
            // The icon shows only inside the half-open window start <= now < end, with now taken
            // from the server data rather than the device clock. For example, with start 100 and
            // end 200, now 150 shows the icon and now 200 hides it. It also requires user_type 2
            // and a non-empty src.
            if (dateBean.getNow() >= dateBean.getStart() && dateBean.getNow() < dateBean.getEnd()) {
                iv_activities.setImageResource(R.mipmap.icon_activities_918);
                iv_activities.setVisibility(View.VISIBLE);
            } else {
                iv_activities.setVisibility(View.GONE);
            }
        } else {
            iv_activities.setVisibility(View.GONE);
        }
    }

    private void toShowActivitiesImage(List<HomeActivitiesBean> beanList) {
        // Only the first element is used, and only when it has a non-empty image; a null or empty
        // list shows nothing.
        if (beanList != null && beanList.size() > 0 && !TextUtils.isEmpty(beanList.get(0).getImage())) {
            DialogUtils.showHomeActivitiesDialog(mContext, beanList.get(0));
        }
    }
}
