/*
 * Lists PoiItem results as address rows with the title, a detail line that falls back from snippet
 * to area name when the snippet is empty, and an optional distance in kilometres. Two flags from
 * the host screen decide whether the first row carries the current-location marker and whether
 * distances show. Neither setter refreshes the list, so set them before the data is bound or
 * notify afterwards.
 */
package com.quataro.zhuansong.ui.adapter;

import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.modulebase.utils.Arith;
import com.quataro.zhuansong.R;

public class AddressAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    //是否显示当前定位
    private boolean isShowCurrentLocation = true;
    //是否显示距离
    private boolean isShowDistance = false;

    public AddressAdapter() {
        super(R.layout.item_completed_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        //详细地址
        helper.setText(R.id.tv_address, item.getTitle())
                .setGone(R.id.iv_current_flag, isShowCurrentLocation && helper.getLayoutPosition() == 0)
                .setText(R.id.tv_address_detail, !TextUtils.isEmpty(item.getSnippet()) ? item.getSnippet() : item.getAdName())
                .setGone(R.id.tv_address_distance, isShowDistance)
                .setText(R.id.tv_address_distance, getDistanceStr(item.getDistance()));
    }

    /**
     * A negative distance gives empty text and zero gives "0公里". Any other value goes through
     * Arith.div(distance, 1000, 2), so 1500 shows as about 1.5 followed by 公里.
     */
    private String getDistanceStr(int distance) {
        if (distance < 0) {
            return "";
        } else if (distance == 0) {
            return "0公里";
        }
        return Arith.div(distance, 1000, 2) + "公里";
    }

    public void setShowCurrentLocation(boolean showCurrentLocation) {
        isShowCurrentLocation = showCurrentLocation;
    }

    public void setShowDistance(boolean showDistance) {
        isShowDistance = showDistance;
    }
}
