/*
 * Binds recharge option beans into grid cells and keeps the current choice in the beans
 * themselves. In convert, the amount becomes a styled "¥" string, and the bean's type decides the
 * discount caption and the background. A zero amount swaps the price for tv_other in every type.
 * setRechargeItemChecked writes the checked flags and redraws, and getSelectedModel reads them back
 * later.
 */
package com.quataro.zhuansong.ui.adapter;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.modulebase.utils.StringsUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.RechargeTypeListBean;

public class RechargeAdapter extends BaseQuickAdapter<RechargeTypeListBean, BaseViewHolder> {

    public RechargeAdapter() {
        super(R.layout.item_user_recharge);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeTypeListBean item) {
        // This span is built for every type, but it stays hidden when the amount is 0, since
        // tv_money only shows for nonzero amounts.
        SpannableString spannableString = StringsUtils.twoPartSpannableString("¥" + item.getMoney(), "#C79B51", 0.65f, 1, "#C79B51", 1.0f);

        switch (item.getType()) {
            case 2:
                // The caption is blank when discount_amount is empty or "0". Otherwise it is
                // label, amount and unit, with type_label on the next line: label "A", amount "5",
                // unit "B" gives "A5B" and then the type label.
                helper.setVisible(R.id.iv_recommennd, item.isRecommennd())
                        .setText(R.id.tv_money, spannableString)
                        .setVisible(R.id.tv_other, item.getMoney() == 0)
                        .setVisible(R.id.tv_money, item.getMoney() != 0)
                        .setText(R.id.tv_label_discount_amount_unit_type_label, TextUtils.isEmpty(item.getDiscount_amount()) || "0".equals(item.getDiscount_amount()) ? "" : (item.getLabel() + item.getDiscount_amount() + item.getUnit() + "\n" + item.getType_label()))
                        .setBackgroundRes(R.id.ll_recharge_item_container, item.isChecked() ? R.drawable.shape_rechagre_item_bg_checked : R.drawable.shape_rechagre_item_bg_nomal);
                break;
            case 1:
                // Type 1 never shows a discount caption, whatever the bean holds.
                helper.setVisible(R.id.iv_recommennd, item.isRecommennd())
                        .setText(R.id.tv_money, spannableString)
                        .setVisible(R.id.tv_other, item.getMoney() == 0)
                        .setVisible(R.id.tv_money, item.getMoney() != 0)
                        .setText(R.id.tv_label_discount_amount_unit_type_label, "")
                        .setBackgroundRes(R.id.ll_recharge_item_container, item.isChecked() ? R.drawable.shape_rechagre_item_bg_checked : R.drawable.shape_rechagre_item_bg_nomal);
                break;
            // The background is picked in strict order: a zero amount always gets the normal one,
            // then zero stock gets gray even when checked, and only after that does the checked
            // flag decide.
            case 3:
                // Out-of-stock items are greyed out
                helper.setVisible(R.id.iv_recommennd, item.isRecommennd())
                        .setText(R.id.tv_money, spannableString)
                        .setVisible(R.id.tv_other, item.getMoney() == 0)
                        .setVisible(R.id.tv_money, item.getMoney() != 0)
                        .setText(R.id.tv_label_discount_amount_unit_type_label, TextUtils.isEmpty(item.getDiscount_amount()) || "0".equals(item.getDiscount_amount()) ? "" : (item.getLabel() + item.getDiscount_amount() + item.getUnit() + "\n" + item.getType_label()))
                        .setBackgroundRes(R.id.ll_recharge_item_container, item.getMoney() == 0 ? R.drawable.shape_rechagre_item_bg_nomal : (item.getStock() == 0 ? R.drawable.shape_rechagre_item_bg_gray : (item.isChecked() ? R.drawable.shape_rechagre_item_bg_checked : R.drawable.shape_rechagre_item_bg_nomal)));
                break;
        }
    }


    /**
     * Beans are matched by id, so every bean sharing model's id becomes checked and all others are
     * cleared. The full notify repaints the previously checked cell too.
     */
    public void setRechargeItemChecked(RechargeTypeListBean model) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setChecked(model.getId() == getData().get(i).getId());
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first checked bean in list order, or null when none has been checked yet.
     */
    public RechargeTypeListBean getSelectedModel() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isChecked()) {
                return getData().get(i);
            }
        }
        return null;
    }
}
