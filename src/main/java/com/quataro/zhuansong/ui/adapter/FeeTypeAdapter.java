/*
 * Shows fee types as checkable items. Each checked flag lives in its FeeTypeModel, so the adapter
 * rebinds from the models after a selection change, and the host reads the choice back with
 * getCheckedFeeType. Clicks on the checkbox go to the host through the child-click listener.
 */
package com.quataro.zhuansong.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.FeeTypeModel;

import java.util.List;

public class FeeTypeAdapter extends BaseQuickAdapter<FeeTypeModel, BaseViewHolder> {
    public FeeTypeAdapter() {
        super(R.layout.item_fee_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeeTypeModel item) {
        helper.setText(R.id.cb_good_item,item.getLabel());
        helper.setChecked(R.id.cb_good_item,item.isChecked());
        helper.addOnClickListener(R.id.cb_good_item);
    }

    /**
     * 标记选中的费用类型
     */
    public void setFeeItemChecked(FeeTypeModel feeType){
        // Compares by parent_id. Items with a different parent_id are unchecked; on a match, the
        // feeType passed in is the one marked checked. A single full refresh follows.
        List<FeeTypeModel> data = this.getData();
        for (int i = 0; i < data.size(); i++) {
            if (feeType.getParent_id() == data.get(i).getParent_id()){
                feeType.setChecked(true);
            }else {
                data.get(i).setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中的费用类型
     */
    public FeeTypeModel getCheckedFeeType(){
        // Returns the first checked item in list order, or null when nothing is checked or the
        // list is empty.
        List<FeeTypeModel> data = this.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()){
                return data.get(i);
            }
        }
        return null;
    }
}
