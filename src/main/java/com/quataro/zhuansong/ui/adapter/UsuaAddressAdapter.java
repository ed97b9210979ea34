/*
 * Lists saved addresses and switches every row between a normal mode with a star and an edit mode
 * with edit and delete controls. setEdit flips the shared flag and redraws all rows. Taps on edit,
 * delete and star go to the host's item-child-click listener.
 */
package com.quataro.zhuansong.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.UsuaAddressModel;

import java.util.List;

public class UsuaAddressAdapter extends BaseQuickAdapter<UsuaAddressModel, BaseViewHolder> {

    private boolean isEdit;

    public UsuaAddressAdapter(int layoutResId, @Nullable List<UsuaAddressModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UsuaAddressModel item) {
        // Falls back to the formatted address when the entry has no name.
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.name) ? item.formatted_address : item.name);
        helper.setText(R.id.tv_subtitle, item.person + " " + item.tel);

        // setGone shows a view when passed true and removes it from the layout when passed false,
        // so the two modes never appear together.
        if (isEdit) {
            helper.setGone(R.id.ll_edit_view, true);
            helper.setGone(R.id.iv_star, false);
        } else {
            helper.setGone(R.id.ll_edit_view, false);
            helper.setGone(R.id.iv_star, true);
        }
        helper.addOnClickListener(R.id.iv_edit);
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_star);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }
}
