/*
 * Lets the user type a place name and runs an asynchronous AMap POI search for each non-empty
 * keyword, limited to the city of the injected LocationModel, then lists the hits. Tapping a hit
 * copies its name, address, coordinates and ad code into that same LocationModel and returns it to
 * the caller with RESULT_OK. initView wires up the text watcher, the adapter and the item click.
 * doSearchQuery builds a fresh query and PoiSearch on each call and saves the query in a field.
 * onPoiSearched compares each result against that field, so only the latest query's results
 * replace the list. locationModel must be set before any typing or tapping, because both read it.
 */
package com.quataro.zhuansong.ui.activity.address;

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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.modulebase.base.ActivityBase;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.http.model.LocationModel;
import com.quataro.zhuansong.ui.adapter.AddressAdapter;

import java.util.ArrayList;

@Route(path = "/app/completesearchdaddress")
public class ActivitySearchAddress extends ActivityBase implements PoiSearch.OnPoiSearchListener {
    @BindView(R.id.et_search_address)
    EditText et_search_address;

    @BindView(R.id.rl_recycle)
    RecyclerView rl_recycle;

    @Autowired
    LocationModel locationModel;

    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private AddressAdapter adapter;
    private int currentPage = 0;// 当前页面，从0开始计数

    @Override
    protected int getLayoutId() {
        return R.layout.layout_completed_search_address;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rl_recycle.setLayoutManager(linearLayoutManager);
        adapter = new AddressAdapter();
        rl_recycle.setAdapter(adapter);

        adapter.setShowCurrentLocation(false);

        et_search_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means whitespace-only input starts no search, and clearing the field
                // leaves the previous results on screen.
                String keyword = s.toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    doSearchQuery(keyword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The outer adapter field is used here because the parameter of the same name
                // shadows it; its items are the PoiItems passed in by onPoiSearched.
                PoiItem poiItem = ActivitySearchAddress.this.adapter.getItem(position);
                locationModel.setName(poiItem.getTitle());
                // A blank snippet falls back to the area name, so format_address is never set to
                // an empty snippet when an area name exists.
                locationModel.setFormat_address(TextUtils.isEmpty(poiItem.getSnippet()) ?
                        poiItem.getAdName() : poiItem.getSnippet());
                locationModel.setLatitude(poiItem.getLatLonPoint().getLatitude());
                locationModel.setLongitude(poiItem.getLatLonPoint().getLongitude());
                // district receives the numeric ad code string, not a district name.
                locationModel.setDistrict(poiItem.getAdCode());

                Intent intent = new Intent();
                // The injected model itself, now modified, is returned to the caller under the
                // "model" extra.
                intent.putExtra("model", locationModel);

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void preparedSearch(String keyword) {
    }

    @DoubleClickAuth
    @OnClick({R.id.ib_close})
    public void onClickViews(final View view) {
        // Only ib_close is handled; it is the one id given in the click binding.
        switch (view.getId()) {
            case R.id.ib_close:
                finish();
                break;
        }
    }

    @Override
    protected void registerEventBus() {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Any result code other than 1000 is ignored, so a failed search leaves the current list
        // unchanged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                // Each keystroke starts a new search and replaces query, so a late reply for an
                // earlier keyword fails this check and is dropped; for example, typing "ab" then
                // "abc" shows only the "abc" hits even if the "ab" reply arrives last.
                if (poiResult.getQuery().equals(query)) {// 是否是同一条
                    ArrayList<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    // setNewData replaces the list rather than appending, so only page 0, with at
                    // most 50 items, is ever shown.
                    adapter.setNewData(poiItems);
                }
            }
        }
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(String pay) {
        // Paging restarts at zero for every keyword, and nothing in this class moves currentPage
        // forward.
        currentPage = 0;
        query = new PoiSearch.Query(pay, "", locationModel.city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        // A new PoiSearch is made on every call, and each one reports back to this activity.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }
}
