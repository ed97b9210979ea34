/*
 * Process-wide singleton that keeps the user's location in memory and persists it through
 * PreferenceHelper, and supplies the current service area. getUserLocation loads from preferences
 * lazily on first use, and updateLocation writes both the cache and preferences under the same
 * key.
 */
package com.quataro.zhuansong.manager;

import com.module.modulebase.utils.PreferenceHelper;
import com.quataro.zhuansong.http.model.LocationModel;
import com.quataro.zhuansong.http.model.SupportAreaModel;

/**
 * 定位信息管理者
 */
public class LocationManager {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final LocationManager ourInstance = new LocationManager();

    private LocationModel mLocationModel;

    private SupportAreaModel supportAreaModel;// 当前城市开通状态信息


    public static LocationManager getInstance() {
        return ourInstance;
    }

    private LocationManager() {
    }

    public LocationModel getUserLocation() {

        // Preferences are read only while the cache is null; if the read leaves it null, the next
        // call reads again.
        if (mLocationModel == null) {

            mLocationModel = PreferenceHelper.getInstance().getObject("KEY_USER_LOCATION", LocationModel.class);

        }
        return mLocationModel;
    }

    public void updateLocation(LocationModel model) {
        this.mLocationModel = model;
        // Uses the same key that getUserLocation reads, so the value is still there after a
        // restart.
        PreferenceHelper.getInstance().setObject("KEY_USER_LOCATION", model);
    }

    //获取当前城市信息，未设置时使用固定的省市编码
    public SupportAreaModel getCurrentSupportArea() {
        if (supportAreaModel == null) {

            supportAreaModel = new SupportAreaModel();
            supportAreaModel.setProvinceCode("420000");
            supportAreaModel.setCityCode("420100");
        }
        return supportAreaModel;
    }

    public void updateSupportArea(SupportAreaModel model) {
    }
}
