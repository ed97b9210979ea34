/*
 * Renders a coupon list with an optional header row holding a use-coupon checkbox, followed by
 * coupon cards. Three pieces of shared state drive every card: status and isSelect (set together
 * through setAdapterStatus), select_coupon_id for the checked card in select mode, and
 * open_note_id for the one card whose notes are expanded. Each setter calls notifyDataSetChanged,
 * so every change rebinds all rows. In browse mode a card exposes a tv_use click target. In select
 * mode it shows a checkbox, the whole card is clickable, and inactive coupons show their reason
 * instead of notes.
 */
package com.quataro.zhuansong.ui.adapter;

import android.text.SpannableString;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.module.modulebase.utils.CalculateUtils;
import com.module.modulebase.utils.StringsUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.CouponListMultiBean;
import com.quataro.zhuansong.http.model.CouponType;
import com.quataro.zhuansong.http.model.CouponUseMultiBean;

import java.util.List;

public class CouponListMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public CouponListMultiAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(COUPON_TYPE_TOP, R.layout.item_coupon_list_item_1);
        addItemType(COUPON_TYPE_ITEM, R.layout.item_coupon_list_item_2);
        // Starts in browse mode until setAdapterStatus turns on select mode.
        isSelect = false;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int type = helper.getItemViewType();
        switch (type) {
            case COUPON_TYPE_TOP: {
                // The header's checked state comes only from the bean; the click is reported to
                // the host, which must update the bean and refresh for the checkbox to stay
                // changed.
                CouponUseMultiBean bean = (CouponUseMultiBean) item;
                helper.setChecked(R.id.cb_use_coupon, bean.isUseCoupon()).addOnClickListener(R.id.cb_use_coupon);
            }
            ;
            break;
            case COUPON_TYPE_ITEM: {
                CouponListMultiBean bean = (CouponListMultiBean) item;
                int couponType = bean.getType();
                switch (couponType) {
                    // Types 1 and 3 render identically as "¥" plus the amount to two decimals. The
                    // colour is yellow only when status is 1 and the coupon is either in browse
                    // mode or active; otherwise it is grey. The styling call receives split index
                    // 1 (just after ¥) with sizes 0.5 and 1.
                    case 1: {
                        helper.setText(R.id.tv_discount_reduce_monecy, StringsUtils.twoPartSpannableString("¥" + CalculateUtils.div(bean.getReduce_monecy(), "1", 2),
                                (status == CouponType.Coupon_TYPE_UNUSE && (isSelect ? bean.getActive() != 0 : true)) ? "#F4B828" : "#B3B3B3", 0.5f, 1,
                                (status == CouponType.Coupon_TYPE_UNUSE && (isSelect ? bean.getActive() != 0 : true)) ? "#F4B828" : "#B3B3B3", 1f));
                    }
                    break;
                    case 2: {
                        // For discount coupons the split index is dis.length() - 1, the position
                        // of the trailing 折, with sizes 1 and then 0.5. Any other type value
                        // leaves the amount text as it was on the recycled view.
                        String dis = bean.getDiscount() + "折";
                        helper.setText(R.id.tv_discount_reduce_monecy, StringsUtils.twoPartSpannableString(dis,
                                (status == CouponType.Coupon_TYPE_UNUSE && (isSelect ? bean.getActive() != 0 : true)) ? "#F4B828" : "#B3B3B3", 1f, dis.length() - 1,
                                (status == CouponType.Coupon_TYPE_UNUSE && (isSelect ? bean.getActive() != 0 : true)) ? "#F4B828" : "#B3B3B3", 0.5f));
                    }
                    break;
                    case 3: {
                        helper.setText(R.id.tv_discount_reduce_monecy, StringsUtils.twoPartSpannableString("¥" + CalculateUtils.div(bean.getReduce_monecy(), "1", 2),
                                (status == CouponType.Coupon_TYPE_UNUSE && (isSelect ? bean.getActive() != 0 : true)) ? "#F4B828" : "#B3B3B3", 0.5f, 1,
                                (status == CouponType.Coupon_TYPE_UNUSE && (isSelect ? bean.getActive() != 0 : true)) ? "#F4B828" : "#B3B3B3", 1f));
                    }
                    break;
                }
                // Only inactive coupons in select mode take this branch. Split index 7 equals the
                // length of "*不可用原因：", so the prefix and the reason get separate colours. The
                // detail area is forced open and the toggle row hidden, so the reason cannot be
                // collapsed.
                if (isSelect && bean.getActive() == 0) {
                    //不可用时显示原因
                    SpannableString span = StringsUtils.twoPartSpannableString("*不可用原因：" + bean.getReason(), "#F4B828", 1.0f, 7, "#8F8E8E", 1.0f);
                    helper.setGone(R.id.sll_note_detail, true).setGone(R.id.ll_note_detail, false)
                            .setText(R.id.tv_note_detail, span);
                } else {
                    if (bean.getNote() != null && bean.getNote().size() > 0) {
                        // Notes are numbered from 1 and joined by newlines, so ["a", "b"] becomes
                        // "1.a\n2.b".
                        String note = "";
                        int index = 1;
                        for (int i = 0; i < bean.getNote().size(); i++) {
                            if (i == 0) {
                                note = note + index + "." + bean.getNote().get(i);
                            } else {
                                note = note + "\n" + index + "." + bean.getNote().get(i);
                            }
                            index = index + 1;
                        }
                        helper.setText(R.id.tv_note_detail, note)
                                .setGone(R.id.sll_note_detail, bean.getId().equals(open_note_id) ? true : false)
                                .setImageResource(R.id.iv_note_image, bean.getId().equals(open_note_id) ? R.mipmap.ic_coupon_arrow_up : R.mipmap.ic_coupon_arrow_down)
                                .setGone(R.id.ll_note_detail, true)
                                .addOnClickListener(R.id.ll_note_detail);
                    } else {
                        // With no notes, both the toggle row and the detail area are hidden.
                        helper.setGone(R.id.ll_note_detail, false).setGone(R.id.sll_note_detail, false);
                    }
                }
                // In browse mode the checkbox is hidden. In select mode it is checked only for the
                // card matching select_coupon_id. tv_use shows only in browse mode with status 1.
                helper.setText(R.id.tv_name, bean.getName())
                        .setGone(R.id.cb_select, isSelect)
                        .setChecked(R.id.cb_select, isSelect ? bean.getId().equals(select_coupon_id) : false)
                        .setGone(R.id.tv_use, status == CouponType.Coupon_TYPE_UNUSE && !isSelect ? true : false)
                        .setText(R.id.tv_type_label, bean.getType_label())
                        .setText(R.id.tv_expired_at, "有效期至" + bean.getExpired_at());
                // Click targets are added only when status is 1, so with any other status the card
                // reports no clicks.
                if (status == CouponType.Coupon_TYPE_UNUSE && !isSelect) {
                    helper.addOnClickListener(R.id.tv_use);
                } else if (status == CouponType.Coupon_TYPE_UNUSE && isSelect) {
                    helper.addOnClickListener(R.id.rl_coupon_item);
                }
            }
            break;

        }
    }

    /**
     * Both values are applied before a single full refresh, so the colours, checkboxes and click
     * targets all switch together.
     */
    public void setAdapterStatus(int status, boolean isSelect) {
        this.status = status;
        this.isSelect = isSelect;
        notifyDataSetChanged();
    }

    /**
     * Only the value 1 is tested; it enables the highlight colours, tv_use and the click targets.
     */
    private int status;
    private boolean isSelect;
    /**
     * Compared with bean.getId() through equals; null leaves every card unchecked.
     */
    private String select_coupon_id;
    /**
     * Holds at most one id, so opening one card's notes collapses the previously open card.
     */
    private String open_note_id;
    public final static int COUPON_TYPE_TOP = 100;
    public final static int COUPON_TYPE_ITEM = 101;

    public String getSelect_coupon_id() {
        return select_coupon_id;
    }

    public void setSelect_coupon_id(String select_coupon_id) {
        this.select_coupon_id = select_coupon_id;
        notifyDataSetChanged();
    }


    public String getOpen_note_id() {
        return open_note_id;
    }

    public void setOpen_note_id(String open_note_id) {
        this.open_note_id = open_note_id;
        notifyDataSetChanged();
    }
}
