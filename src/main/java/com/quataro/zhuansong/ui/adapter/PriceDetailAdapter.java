/*
 * Shows a fixed price breakdown in which layout position alone picks each row's label and value;
 * the String items only set how many rows exist. All numbers come from the PreOrderPriceModel
 * given through setModelResp. Money fields pass through CalculateUtils.div with divisor "1" and 2
 * as the last argument before the currency suffix. Mileage uses divisor "1000" and a kilometre
 * suffix instead.
 */
package com.quataro.zhuansong.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.modulebase.utils.Arith;
import com.module.modulebase.utils.CalculateUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.PreOrderPriceModel;

public class PriceDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Null until setModelResp is called, and convert draws nothing while it is null.
     */
    private PreOrderPriceModel modelResp;

    public PriceDetailAdapter() {
        super(R.layout.item_price_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (modelResp == null) return;
        // Rows 0–10 are hard-coded, so the data list needs eleven entries to show them all. Any
        // position past 10 matches no case and keeps its layout's default text.
        switch (helper.getLayoutPosition()) {
            case 0:
                helper.setText(R.id.tv_title, "起步价")
                        .setText(R.id.tv_value, CalculateUtils.div(modelResp.getStart_price(), "1", 2) + "元");
                break;
            case 1:
                helper.setText(R.id.tv_title, "总里程")
                        .setText(R.id.tv_value, CalculateUtils.div(modelResp.getTotal_mileage(), "1000", 2) + "公里");
                break;
            case 2:
                helper.setText(R.id.tv_title, "总重量")
                        .setText(R.id.tv_value, modelResp.getWeight() + "公斤");
                break;
            case 3:
                helper.setText(R.id.tv_title, "超出里程价格")
                        .setText(R.id.tv_value, CalculateUtils.div(modelResp.getMileage_price(), "1", 2) + "元");
                break;
            case 4:
                helper.setText(R.id.tv_title, "超重费")
                        .setText(R.id.tv_value, CalculateUtils.div(modelResp.getWeight_money(), "1", 2) + "元");
                break;
            case 5:
                helper.setText(R.id.tv_title, "夜间费")
                        .setText(R.id.tv_value, CalculateUtils.div(modelResp.getNight_fee(), "1", 2) + "元");
                break;
            case 6:
                helper.setText(R.id.tv_title, "动态加价（恶劣天气）")
                        .setText(R.id.tv_value, CalculateUtils.div(modelResp.getWeather_fee(), "1", 2) + "元");
                break;
            case 7:
                helper.setText(R.id.tv_title, "过江费")
                        .setText(R.id.tv_value, CalculateUtils.div(modelResp.getBridge_fee(), "1", 2) + "元");
                break;
            case 8:
                helper.setText(R.id.tv_title, "小费")
                        .setText(R.id.tv_value, TextUtils.isEmpty(modelResp.getTip()) ? "0.00元" : CalculateUtils.div(modelResp.getTip(), "1", 2) + "元");
                break;
            case 9:
                // With a tip, the total is the parsed total plus the parsed tip via Arith.add,
                // e.g. "12.5" and "3" give 15.5, which is turned back into a string for div. A
                // total or tip that is not numeric makes Double.parseDouble throw.
                if (!TextUtils.isEmpty(modelResp.getTip())) {
                    double totalMoney = Double.parseDouble(modelResp.getTotal_money());
                    double tip = Double.parseDouble(modelResp.getTip());
                    double total = Arith.add(totalMoney, tip);
                    helper.setText(R.id.tv_title, "总计")
                            .setText(R.id.tv_value, CalculateUtils.div(total + "", "1", 2) + "元");
                } else {
                    helper.setText(R.id.tv_title, "总计")
                            .setText(R.id.tv_value, CalculateUtils.div(modelResp.getTotal_money(), "1", 2) + "元");
                }
                break;
            case 10:
                // Coupon info wins over discount_money. Either amount is shown with a leading
                // minus sign.
                if (modelResp.getCoupon_info() != null) {
                    helper.setText(R.id.tv_title, "优惠券折扣")
                            .setText(R.id.tv_value, "-" + CalculateUtils.div(modelResp.getCoupon_info().getReduce_monecy(), "1", 2) + "元");
                } else {
                    // Only an empty value or the exact string "0" counts as no discount. The row
                    // then gets empty title and value text but stays in the list.
                    if (TextUtils.isEmpty(modelResp.getDiscount_money()) || "0".equals(modelResp.getDiscount_money())) {
                        helper.setText(R.id.tv_title, "")
                                .setText(R.id.tv_value, "");
                    } else {
                        helper.setText(R.id.tv_title, "优惠券折扣")
                                .setText(R.id.tv_value, "-" + CalculateUtils.div(modelResp.getDiscount_money(), "1", 2) + "元");
                    }
                }
        }
    }

    /**
     * Does not notify the adapter, so the model must be set before rows bind, or the caller must
     * refresh afterwards.
     */
    public void setModelResp(PreOrderPriceModel modelResp) {
        this.modelResp = modelResp;
    }
}
