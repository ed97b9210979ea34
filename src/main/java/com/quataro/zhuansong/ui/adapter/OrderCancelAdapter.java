/*
 * Shows cancellation reasons as single-choice rows. The checked flag lives in each
 * CancelReasonModel's public isChecked field: setCurrentChecked writes it for every row and
 * refreshes, and getReason or getReasonIndex read the selection back. No click handling is set
 * here, so the host decides when to call setCurrentChecked.
 */
package com.quataro.zhuansong.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.CancelReasonModel;

public class OrderCancelAdapter extends BaseQuickAdapter<CancelReasonModel, BaseViewHolder> {

    public OrderCancelAdapter() {
        super(R.layout.item_cancel_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, CancelReasonModel item) {
        helper.setText(R.id.tv_text, item.reason);
        helper.setChecked(R.id.cb_checked, item.isChecked);
    }

    /**
     * Only the row at index ends up checked. An index outside the list unchecks every row.
     */
    public void setCurrentChecked(int index) {
        for (int i = 0; i < getData().size(); i++) {
            if (i == index) {
                getData().get(i).isChecked = true;
            } else
                getData().get(i).isChecked = false;
        }
        notifyDataSetChanged();
    }

    public CancelReasonModel getReason() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isChecked) {
                return getData().get(i);
            }
        }
        return null;
    }

    /**
     * Returns 0 both when the first row is checked and when none is, so check getReason() for null
     * to tell the two apart.
     */
    public int getReasonIndex() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isChecked) {
                return i;
            }
        }
        return 0;
    }
}
