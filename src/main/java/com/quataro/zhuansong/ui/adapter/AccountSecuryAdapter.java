/*
 * Binds each AccountSecuryBean into a settings row with a title and a secondary title, shows the
 * iv_more arrow only when isOpen() is true (setGone(id, true) makes a view visible, false hides
 * it), and registers the whole ll_secury_item row as a child click target that the host handles
 * through the adapter's child-click listener.
 */
package com.quataro.zhuansong.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.setting.AccountSecuryBean;

import java.util.List;

public class AccountSecuryAdapter extends BaseQuickAdapter<AccountSecuryBean, BaseViewHolder> {
    public AccountSecuryAdapter(int layoutResId, @Nullable List<AccountSecuryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountSecuryBean item) {
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_sec_title, item.getSecName())
                .setGone(R.id.iv_more, item.isOpen())
                .addOnClickListener(R.id.ll_secury_item);
    }
}
