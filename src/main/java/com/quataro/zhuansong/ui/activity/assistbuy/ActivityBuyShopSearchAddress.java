/*
 * Lets the user pick a delivery address by typing a keyword and choosing from nearby POI search
 * results, then returns the edited LocationModel as the activity result. The injected
 * locationModel supplies the starting search text and the city that every query is limited to. A
 * location client running every 10 seconds fills latLonPoint, and searches run only once that
 * first fix exists, so the first fix replays whatever text is in the box. Each keystroke builds a
 * new query object, and onPoiSearched keeps only results whose query equals the latest one.
 * Location updates start in onResume, stop in onPause, and the client is destroyed in onDestroy.
 */
package com.quataro.zhuansong.ui.activity.assistbuy;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.commons.log.SWLog;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.http.model.LocationModel;
import com.quataro.zhuansong.ui.adapter.AddressAdapter;

import java.util.ArrayList;

/**
 * 搜索具体收获地址
 */
@Route(path = "/app/completebuyshopsearchdaddress")
public class ActivityBuyShopSearchAddress extends ActivityBase implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.rl_recycle)
    RecyclerView rl_recycle;

    @BindView(R.id.et_search_address)
    EditText et_search_address;


    private PoiSearch poiSearch;
    /**
     * Latest query sent; onPoiSearched compares each result's query against this to discard
     * replies to older keystrokes.
     */
    private PoiSearch.Query query;
    /**
     * Reset to 0 on every search and never advanced, so only the first page of up to 50 items is
     * ever requested.
     */
    private int currentPage = 0;
    /**
     * Null until the first successful fix; after that the same object is updated in place rather
     * than replaced.
     */
    private LatLonPoint latLonPoint;
    private AddressAdapter adapter;


    /**
     * Read in initView and onItemClick without null checks, so it must be injected before initView
     * runs.
     */
    @Autowired
    LocationModel locationModel;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_completed_search_address;
    }

    @Override
    protected void registerEventBus() {

    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rl_recycle.setLayoutManager(layoutManager);
        adapter = new AddressAdapter();
        rl_recycle.setAdapter(adapter);

        adapter.setShowCurrentLocation(false);
        adapter.setShowDistance(true);
        // Started before the text watcher is attached; the fix arrives later through
        // mLocationListener.
        getCurrentAMapLocation();

        et_search_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed text that is empty, such as all spaces, starts no search, so the
                // previous results stay on screen.
                String keyword = s.toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    doSearchQuery(keyword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The watcher is attached first so this prefilled name fires a search; with no fix yet,
        // doSearchQuery returns early and the first fix repeats it.
        et_search_address.setText(locationModel.getName());
        et_search_address.setSelection(et_search_address.getText().length());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Reads the item through the activity's adapter field, not the listener's
                // parameter, which shadows it.
                PoiItem poiItem = ActivityBuyShopSearchAddress.this.adapter.getItem(position);
                locationModel.setName(poiItem.getTitle());
                // Falls back to the area name when the snippet is empty, so the formatted address
                // is never left blank when an area name exists.
                locationModel.setFormat_address(!TextUtils.isEmpty(poiItem.getSnippet()) ? poiItem.getSnippet() : poiItem.getAdName());
                locationModel.setLatitude(poiItem.getLatLonPoint().getLatitude());
                locationModel.setLongitude(poiItem.getLatLonPoint().getLongitude());
                locationModel.setDistrict(poiItem.getAdCode());
                Intent intent = new Intent();
                // The same injected model is changed in place and returned under the key "model".
                intent.putExtra("model", locationModel);
                setResult(RESULT_OK, intent);
                finish();

            }
        });

    }

    @DoubleClickAuth
    @OnClick(R.id.ib_close)
    public void onClickViews(View v) {

        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;
        }

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {

        // Only result code 1000 updates the list; any other code leaves the current results
        // unchanged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // Example: typing "ab" then "abc" makes two queries; a late reply for "ab" fails
                // this check and cannot overwrite the "abc" results.
                if (poiResult.getQuery().equals(query)) {
                    ArrayList<PoiItem> pois = poiResult.getPois();
                    adapter.setNewData(pois);

                }
            }
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * Builds a fresh first-page query for msg, but sends it only when a location fix exists;
     * otherwise the text is not queued.
     */
    protected void doSearchQuery(String msg) {

        if (TextUtils.isEmpty(msg)) {
            return;
        }
        currentPage = 0;
        // Empty category, restricted to the model's city.
        query = new PoiSearch.Query(msg, "", locationModel.getCity());
        query.setPageSize(50);
        query.setPageNum(currentPage);

        // Without a fix nothing is sent; the first successful fix calls this method again with the
        // current box text.
        if (latLonPoint != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // A circle of radius 50000 centred on the latest fix; because latLonPoint is updated
            // in place, later searches centre on the newest position.
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 50000, true));
            poiSearch.searchPOIAsyn();

        }

    }


    /**
     * 定位
     */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            if (amapLocation != null) {
                // Ignores fixes that arrive while the activity is finishing, so no search starts
                // on a closing screen.
                if (isFinishing()) {
                    return;
                }
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {

                        // Only the first fix starts a search; later fixes just move the point, and
                        // results refresh on the next keystroke.
                        if (latLonPoint == null) {
                            latLonPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                            doSearchQuery(et_search_address.getText().toString().trim());
                        } else {
                            latLonPoint.setLatitude(amapLocation.getLatitude());
                            latLonPoint.setLongitude(amapLocation.getLongitude());
                        }

                    } else {
                        // Failed fixes are only logged, and latLonPoint keeps its previous value
                        // or stays null.
                        if (amapLocation != null)
                            SWLog.e(SWLog.TAG, "location Error, ErrCode:"
                                    + amapLocation.getErrorCode() + ", errInfo:"
                                    + amapLocation.getErrorInfo());
                    }
                }
            }
        }
    };

    /**
     * Created once, lazily in getCurrentAMapLocation; its lifecycle is then driven through
     * setLocationClientStatus.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    /**
     * 获取当前位置
     */
    private void getCurrentAMapLocation() {
        //初始化定位
        if (mLocationClient == null) {
            // Built only on the first call; later calls just restart the existing client.
            mLocationClient = new AMapLocationClient(mContext);
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //持续定位，不只定位一次
            mLocationOption.setOnceLocation(false);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(1000 * 10);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
        }

        //启动定位
        mLocationClient.startLocation();

    }

    /**
     * 设置定位状态 1开启 2停止 3销毁
     */
    public void setLocationClientStatus(int status) {

        // Codes other than 1, 2 and 3 do nothing, and any exception from the client is swallowed.
        try {
            if (mLocationClient != null) {
                switch (status) {
                    case 1:
                        if (mLocationClient != null)
                            mLocationClient.startLocation();
                        break;
                    case 2:
                        if (mLocationClient != null)
                            mLocationClient.stopLocation();
                        break;
                    // The field stays non-null after onDestroy, so a later status call would still
                    // reach the destroyed client.
                    case 3:
                        if (mLocationClient != null)
                            mLocationClient.onDestroy();
                        break;
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes updates that onPause stopped.
        setLocationClientStatus(1);
    }

    @Override
    public void onPause() {
        super.onPause();
        setLocationClientStatus(2);
    }

    @Override
    public void onDestroy() {
        // The client is destroyed before the superclass teardown.
        setLocationClientStatus(3);
        super.onDestroy();
    }
}
