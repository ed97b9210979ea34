/*
 * Shows goods types as checkable items. Each checked flag lives in its GoodTypeModel, so the
 * adapter rebinds from the models after a selection change, and getCheckedGoodType reads the
 * result back. Checkbox clicks reach the host through the child-click listener.
 */
package com.quataro.zhuansong.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.GoodTypeModel;

import java.util.List;

public class GoodTypeAdapter extends BaseQuickAdapter<GoodTypeModel, BaseViewHolder> {
    public GoodTypeAdapter() {
        super(R.layout.item_good_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodTypeModel item) {
        helper.setText(R.id.cb_good_item,item.getLabel());
        helper.setChecked(R.id.cb_good_item,item.isChecked());
        helper.addOnClickListener(R.id.cb_good_item);
    }

    /**
     * 标记选中的物品类型
     */
    public void setGoodItemChecked(GoodTypeModel goodType){
        // Matches by value with equals, so a goodType whose getValue() is null throws. Items with
        // a different value are unchecked; on a match, the goodType passed in is marked checked
        // before a single full refresh.
        List<GoodTypeModel> data = this.getData();
        for (int i = 0; i < data.size(); i++) {
            if (goodType.getValue().equals(data.get(i).getValue())){
                goodType.setChecked(true);
            }else {
                data.get(i).setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中的物品类型
     */
    public GoodTypeModel getCheckedGoodType(){
        // Returns the first checked item in list order, or null when nothing is checked or the
        // list is empty.
        List<GoodTypeModel> data = this.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()){
                return data.get(i);
            }
        }
        return null;
    }
}
