/*
 * Shows a map with a fixed centre pin so the user can pick an order's start or end point, and
 * hands the chosen LocationModel back to the caller through setResult. Every camera move ends in
 * onCameraChangeFinish, whether it comes from a location fix, the locate-myself button or the user
 * dragging the map. That callback stores the centre coordinates in locationModel and starts an
 * asynchronous reverse geocode. onRegeocodeSearched then fills in address, city and area code, and
 * loads nearby POIs into the list. Tapping a POI, or getting a result back from the search screen,
 * copies its data into locationModel and finishes.
 */
package com.quataro.zhuansong.ui.activity.address;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.module.modulebase.base.ActivityBase;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.http.model.CompletedAddressType;
import com.quataro.zhuansong.http.model.ExpressType;
import com.quataro.zhuansong.http.model.LocationModel;
import com.quataro.zhuansong.manager.LocationManager;
import com.quataro.zhuansong.ui.adapter.AddressAdapter;
import com.quataro.zhuansong.utils.DialogUtils;
import com.yanzhenjie.permission.AndPermission;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：(选择地址)
 */
@Route(path = "/app/completechoosedaddress")
public class ActivityChooseLocation extends ActivityBase
        implements
        AMap.OnMyLocationChangeListener,
        AMap.OnMarkerDragListener,
        GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnCameraChangeListener {
    /*******
     * 高德地图
     ********/
    private AMap aMap;
    /**
     * 当前地图缩放比例等级,最大19
     */
    private float currentZoomLevel = 15.0F;
    /**
     * 地图最小缩放等级
     */
    private float minZoomLevel = 3.0F;
    /**
     * 地图最在缩放等级
     */
    private float maxZoomLevel = 19.0F;
    /**
     * Created in setUpMap; getAddress calls it on every finished camera move, so setUpMap must
     * have run before any lookup.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * Kept as a field so startLocationSelf can apply it again after the location permission is
     * granted.
     */
    private MyLocationStyle myLocationStyle;
    /**
     * Created in initView; onRegeocodeSearched replaces its whole data set with each new POI list.
     */
    private AddressAdapter adapter;//地址适配器
    /**
     * Area code from the latest successful reverse geocode. It is copied into locationModel only
     * when a list item is tapped, so it belongs to the last geocoded map centre, not necessarily
     * to the tapped POI.
     */
    private String district;//行政区编码
    /************* view *************/
    @BindView(R.id.iv_marker_icon) ImageView iv_marker_icon;
    /**
     * These view fields are filled by ActivityChooseLocation_ViewBinding and set back to null by
     * its unbind, which is why later callbacks check tv_marker_title and mMapView for null.
     */
    @BindView(R.id.rl_recycle) RecyclerView rl_recycle;
    @BindView(R.id.tv_marker_title) TextView tv_marker_title;
    @BindView(R.id.mv_map) MapView mMapView;
    @BindView(R.id.ll_amap_marker) LinearLayout ll_amap_marker;
    /************* intent data *************/
    @Autowired LocationModel locationModel;
    /**
     * 订单类型
     */
    @Autowired int express_type;
    /**
     * 地址类型  发件地址 寄件地址
     */
    @Autowired int completedAddressType;
    /**
     * 是否为发件
     */
    @Autowired boolean isStartAddress;
    /**
     * 打开权限设置页的请求code
     */
    private static final int REQUEST_CODE_SETTING = 1;
    /**
     * onActivityResult acts only on this request code; results for REQUEST_CODE_SETTING are
     * ignored.
     */
    private static final int REQUEST_CODE_SEARCH_ADDRESS = 2;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView must receive the saved state before initMap asks it for the AMap instance.
        mMapView.onCreate(savedInstanceState);//初始化地图控制器对象
        initMap();
        // Runs after initMap because the grant callback calls startLocationSelf, which needs aMap
        // and myLocationStyle to exist.
        checkPermission();
        iv_marker_icon.setImageResource(R.mipmap.icon_amap_local_song);//设置中心点定位图标
        toChangeMarkerType(completedAddressType,express_type);//根据订单设置地址坐标点设置标题
    }

    /**
     * 实例化地图
     */
    private void initMap() {
        // The null check keeps repeated calls from fetching the map again and attaching its
        // listeners twice.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registering this listener means each location fix moves the camera, which in turn
        // triggers a reverse geocode through onCameraChangeFinish.
        aMap.setOnMyLocationChangeListener(this);//定位位置改变的回调
        aMap.setOnMarkerDragListener(this);//设置marker拖拽事件监听器
        aMap.setOnCameraChangeListener(this);//设置移动地图监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置是否显示缩放按钮
        aMap.getUiSettings().setCompassEnabled(false);//设置是否显示指南针
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        //获取已保存的用户位置，存在时将镜头移动到该位置
        LocationModel mLocationModel = LocationManager.getInstance().getUserLocation();
        if (mLocationModel != null) {
            // Gives the map a starting view at the last stored position, at currentZoomLevel,
            // before a fresh fix arrives.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLocationModel.getLatitude(), mLocationModel.getLongitude()),
                    currentZoomLevel));//镜头移动到位置
        }
        /********* 初始化获取地址 模型 并且设置地图监听*/
        geocoderSearch = new GeocodeSearch(ActivityChooseLocation.this);// 时时获取地址信息初始化
        geocoderSearch.setOnGeocodeSearchListener(this);
        /********* 设置我的位置风格***************/
        myLocationStyle = new MyLocationStyle();// 自定义系统定位蓝点,可以不设置，使用系统默认的定位蓝点
        myLocationStyle.showMyLocation(false);// 设置是否显示定位小蓝点,用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图面上不再有定位蓝点的概念，但是会持续回调位置信息。默认值为 true。
        // Must come after myLocationStyle is created just above, since startLocationSelf
        // configures it.
        startLocationSelf();
    }

    /**
     * 设置定位地点及类型
     */
    private void startLocationSelf() {
        // LOCATION_TYPE_LOCATE asks for a single fix, so each later call, such as the one after a
        // permission grant, applies the style again to request another fix.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);// 定位一次，并将视角移动到地图中心点
        aMap.setMyLocationStyle(myLocationStyle);
        showShakeAnim(ll_amap_marker);// 中心点标记执行抖动动画
    }


    /**
     * 执行自定义动画 默认设置为高德地图 marker动画
     *
     * @param mAmapmarker 被执行UI对象
     */
    private void showShakeAnim(View mAmapmarker) {
        if (mAmapmarker != null) {
            mAmapmarker.startAnimation(AnimationUtils.loadAnimation(this, R.anim.amap_marker_shake_anim));
        }
    }

    /**
     * 执行相机移动操作
     *
     * @param cameraUpdate 回调的相机更新对象
     */
    private void changeCamera(CameraUpdate cameraUpdate) {
        if (mMapView != null) {
            aMap.animateCamera(cameraUpdate);//移动镜头到当前的视角
        }
    }

    /**
     * 在activity执行onResume时执行aMapView，重新绘制加载地图
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs each Activity lifecycle step passed on to it, here and in onPause,
        // onSaveInstanceState and onDestroy.
        if (mMapView != null) mMapView.onResume();
    }

    /**
     * 在activity执行onPause时暂停地图的绘制
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) mMapView.onPause();
    }

    /**
     * 在activity执行onSaveInstanceState时保存地图当前的状态
     *
     * @param outState Bundle参数
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) mMapView.onSaveInstanceState(outState);
    }

    /**
     * 在activity执行onDestroy时释放地图资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) mMapView.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置我的位置的监听，定位点改变时回调函数
     *
     * @param location 位置参数
     */
    @Override
    public void onMyLocationChange(Location location) {
        //设置监听定位返回对象存储对象及更新对象
        if (location != null) {
            // Animates to the fix at currentZoomLevel; when the animation ends, onCameraChangeFinish
            // stores the centre and starts a reverse geocode.
            changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(location.getLatitude(),
                    location.getLongitude()), currentZoomLevel,
                    minZoomLevel,
                    maxZoomLevel)));// 地图移动至定位
            locationModel.setLatitude(location.getLatitude());
            locationModel.setLongitude(location.getLongitude());
            // Saving the fix in LocationManager lets the locate-myself button and the next
            // setUpMap start from this position.
            LocationManager.getInstance().updateLocation(new LocationModel(location.getLatitude(), location.getLongitude()));
        }

    }

    //地图marker拖动相关回调方法
    @Override public void onMarkerDragStart(Marker marker) {
    }

    @Override public void onMarkerDrag(Marker marker) {
        // Appends to the marker's current title on every drag callback, so the text grows with
        // each event.
        marker.setTitle(marker.getTitle() + "拖动时当前位置:(lat,lng)\n"
                + "(" + marker.getPosition().latitude + ","
                + marker.getPosition().longitude + ")");
    }

    @Override public void onMarkerDragEnd(Marker marker) {
    }

    /**
     * 检查定位权限 绑定可能用到的权限申请
     */
    @Override
    public void checkPermission() {
        // The request is only started when at least one of these four permissions is missing;
        // otherwise nothing happens here.
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!AndPermission.hasPermissions(this, permissions)) {
            AndPermission.with(this)
                    .runtime()
                    .permission(permissions)
                    .onGranted(granted -> {
                        // Applies the location style again so a fix is requested now that the
                        // permission exists.
                        startLocationSelf();//定位权限获取成功后再次开启定位
                    })
                    .onDenied(denied -> {
                        //如果已经永久禁用弹出设置框
                        if (AndPermission.hasAlwaysDeniedPermission(ActivityChooseLocation.this, denied)) {
                            DialogUtils.showSettingDialog(mContext, denied, new PermissionSettingListener(this), null);
                        }
                    })
                    .start();
        }
    }

    /**
     * 设置系统权限
     */
    final void setPermission() {
        // The settings screen is opened with REQUEST_CODE_SETTING, but onActivityResult ignores
        // that code, so coming back does not restart location.
        AndPermission.with(this)
                .runtime()
                .setting()
                .start(REQUEST_CODE_SETTING);
    }

    /**
     * 地址反编译查询监听，解析经纬度查询地址
     *
     * @param latLonPoint 经纬度对象
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        tv_marker_title.setText(getString(R.string.ft_text_location_ing));
        // Searches within 200 m of the point in AMAP coordinates; the answer arrives in
        // onRegeocodeSearched on the listener set in setUpMap.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * 地址反编译监听回调
     *
     * @param result   地址模型
     * @param rCode
     */
    @Override public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {//1000 表示查询成功
            if (result != null
                    && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // Address, city and area code are only updated when the formatted address is
                // present; otherwise the fields and the list keep their previous values.
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                String address = regeocodeAddress.getFormatAddress();//中文地址格式
                locationModel.setFormat_address(address);//格式化地址
                locationModel.setCity(result.getRegeocodeAddress().getCity());
                district = regeocodeAddress.getAdCode();//获取行政编码
                if (result.getRegeocodeAddress().getPois() != null && result.getRegeocodeAddress().getPois().size() > 0) {
                    // The first POI's title becomes the name; with no POIs the name keeps whatever
                    // value it had before.
                    PoiItem poiItem = result.getRegeocodeAddress().getPois().get(0);
                    locationModel.setName(poiItem.getTitle());//获取当前地址
                }
                adapter.setNewData(result.getRegeocodeAddress().getPois());//更新数据源
            }
            //根据订单设置地址坐标点设置标题
            toChangeMarkerType(completedAddressType,express_type);
        }else {
            if (tv_marker_title != null)  tv_marker_title.setText(getString(R.string.ft_text_location_error));
        }
    }

    /**
     * 地理编码回调
     *
     * @param geocodeResult
     * @param i
     */
    @Override public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * aMap移动事件监听 当移动回调
     *
     * @param cameraPosition
     */
    @Override public void onCameraChange(CameraPosition cameraPosition) {
        // Each time the camera starts to move, the title is reset to the locating text.
        if (tv_marker_title != null)  tv_marker_title.setText(getString(R.string.ft_text_location_ing));
    }

    /**
     * aMap移动事件监听 移动完成后回调
     *
     * @param cameraPosition cameraPosition
     */
    @Override public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (tv_marker_title != null)  tv_marker_title.setText(getString(R.string.ft_text_location_ing));
        // The coordinates are written straight away, before the asynchronous lookup returns, so
        // locationModel holds the new centre even if the geocode fails.
        getAddress(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));
        locationModel.setLatitude(cameraPosition.target.latitude);//纬度点
        locationModel.setLongitude(cameraPosition.target.longitude);//经度点
        showShakeAnim(ll_amap_marker);
    }

    /**
     * 定位自己
     */
    @OnClick(R.id.ib_location_myself)
    public void onClickMylocation() {
        // Uses the position last stored by onMyLocationChange; if none has been stored yet, the
        // button does nothing.
        LocationModel mLocationModel = LocationManager.getInstance().getUserLocation();
        if (mLocationModel != null) {
            changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(mLocationModel.latitude,
                    mLocationModel.longitude), currentZoomLevel, minZoomLevel, maxZoomLevel)));
        }
    }

    /**
     * 初始化View
     */
    @Override protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rl_recycle.setLayoutManager(layoutManager);
        rl_recycle.setAdapter(adapter = new AddressAdapter());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The item is fetched through the activity's adapter field, because the lambda
            // parameter with the same name hides it.
            PoiItem poiItem = ActivityChooseLocation.this.adapter.getItem(position);//获取当前地址
            locationModel.setName(poiItem.getTitle());
            // If the snippet is empty the district name is used instead; for example, a snippet of
            // "" gives getAdName().
            locationModel.setFormat_address(TextUtils.isEmpty(poiItem.getSnippet()) ? poiItem.getAdName():poiItem.getSnippet());
            locationModel.setLatitude(poiItem.getLatLonPoint().getLatitude());
            locationModel.setLongitude(poiItem.getLatLonPoint().getLongitude());
            // district comes from the last reverse geocode of the map centre, not from this POI.
            locationModel.setDistrict(district);//获取行政编码
            Intent intent = new Intent();
            // The caller receives the updated model together with express_type, so it can tell
            // which order the address belongs to.
            intent.putExtra("model",locationModel);
            intent.putExtra("express_type",express_type);
            setResult(RESULT_OK,intent);
            finish();
        });
    }

    /**
     * 注册事件
     */
    @Override protected void registerEventBus() {

    }

    /**
     * 点击见监听
     *
     * @param view 当前被点击的VIEW
     */
    @DoubleClickAuth
    @OnClick({R.id.tv_search_address,R.id.ib_close})          //注册视图id
    public void onClickViews(View view) {
        // Both buttons reach this method through the ViewBinding and are told apart by the clicked
        // view's id.
        switch (view.getId()) {
            case R.id.tv_search_address:
                //选择我的位置，搜索地址
                ARouter.getInstance().build("/app/completesearchdaddress")
                        .withObject("locationModel", locationModel)
                        .navigation(ActivityChooseLocation.this,REQUEST_CODE_SEARCH_ADDRESS);
                break;
            case R.id.ib_close://关闭当前界面
                finish();
                break;
        }
    }

    /**
     * startActivityForResult  回调封装
     * @param requestCode 请求code
     * @param resultCode  回调code
     * @param data        intent数据
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful search result is handled; any other code or cancellation leaves the
        // screen open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SEARCH_ADDRESS) {
            //获取地址对象并更新
            LocationModel searchedModel = (LocationModel) data.getSerializableExtra("model");
            //更新经度
            locationModel.longitude = searchedModel.longitude;
            //更新纬度
            locationModel.latitude = searchedModel.latitude;
            //更新名称
            locationModel.name = searchedModel.name;
            //格式化地址
            locationModel.format_address = searchedModel.format_address;
            //行政编码
            locationModel.district = searchedModel.district;
            //组装数据
            Intent intent = new Intent();
            // Sends the same extras as a list tap, so the caller handles both ways of choosing an
            // address alike.
            intent.putExtra("model",locationModel);
            intent.putExtra("express_type",express_type);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * 布局id
     *
     * @return 布局id
     */
    @Override protected int getLayoutId() {
        return R.layout.layout_completed_choose_address;
    }

    /**
     * 根据地址类型和订单类型动态修改提示当前点位置文字
     * @param completedAddressType 地址类型 100 / 101 / 102
     * @param expressType 订单类型 1 / 2 / 3
     */
    private void toChangeMarkerType(int completedAddressType, int expressType) {
        // Example: with type 102, expressType 2 and isStartAddress false, no branch sets a title,
        // so the current text stays. Type 100 with expressType 2 also leaves it unchanged.
        switch (completedAddressType){
            case CompletedAddressType.Completed_TYPE_CHOOSE_SEND:
                //发件
                if (expressType == ExpressType.Express_TYPE_SONG || expressType == ExpressType.Express_TYPE_QU) {
                    initMarkerTitle(R.string.ft_text_choose_location_send);
                }
                break;
            case CompletedAddressType.Completed_TYPE_CHOOSE_END:
                //寄件
                if (expressType == ExpressType.Express_TYPE_MAI ||expressType == ExpressType.Express_TYPE_SONG
                        || expressType == ExpressType.Express_TYPE_QU) {
                    initMarkerTitle(R.string.ft_text_choose_location_end);
                }
                break;
            case CompletedAddressType.Completed_TYPE_MODIFY:
                if (expressType == ExpressType.Express_TYPE_SONG) {
                    if (isStartAddress) {
                        initMarkerTitle(R.string.ft_text_choose_location_send);
                    } else {
                        initMarkerTitle(R.string.ft_text_choose_location_end);
                    }
                } else if (expressType == ExpressType.Express_TYPE_MAI) {
                    if (isStartAddress) {
                        initMarkerTitle(R.string.ft_text_choose_location_end);
                    }
                } else if (expressType == ExpressType.Express_TYPE_QU) {
                    if (isStartAddress) {
                        initMarkerTitle(R.string.ft_text_choose_location_end);
                    } else {
                        initMarkerTitle(R.string.ft_text_choose_location_send);
                    }
                }
                break;
        }
    }

    /**
     * 定位中以外时设置中心点标题文字
     *
     * @param textID
     */
    private void initMarkerTitle(int textID) {
        if (tv_marker_title != null) {
            String mMarkerTitle = tv_marker_title.getText().toString().trim();
            // The trimmed title is compared with the locating string, and the role text replaces it
            // only while it shows that string: at start and once a lookup has answered.
            if (getString(R.string.ft_text_location_ing).equals(mMarkerTitle)) {
                tv_marker_title.setText(getString(textID));
            }
        }
    }
}
