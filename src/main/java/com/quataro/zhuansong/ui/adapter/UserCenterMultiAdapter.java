/*
 * Drives the user center list, where each row's item type picks one of three layouts: a header
 * with the phone number, an order strip with counts, or a menu entry. Every bind reads the current
 * user from UserManager and skips the row entirely when there is none. Order counts come from a
 * separate model passed in through setStatuNumModel, which redraws all rows. Taps are only
 * registered here, and the host's item-child-click listener handles them.
 */
package com.quataro.zhuansong.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.module.modulebase.http.model.UserInfo;
import com.module.modulebase.manager.UserManager;
import com.module.modulebase.utils.StringsUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.OrderStatuNumModel;
import com.quataro.zhuansong.http.model.usercenter.UserMenuItem2;

import java.util.List;

public class UserCenterMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These values must match what each item's getItemType returns, because they select the layout
     * registered in the constructor.
     */
    public static final int USER_MENU_TYPE_HEADER = 1;
    public static final int USER_MENU_TYPE_ORDER = 2;
    public static final int USER_MENU_TYPE_MENU = 3;

    private OrderStatuNumModel statuNumModel;

    public UserCenterMultiAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(USER_MENU_TYPE_HEADER, R.layout.layout_me_header);
        addItemType(USER_MENU_TYPE_ORDER, R.layout.layout_me_order);
        addItemType(USER_MENU_TYPE_MENU, R.layout.layout_me_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        UserInfo userInfo = UserManager.getInstance().getUserInfo();

        // With no user, the row keeps whatever its layout or a recycled holder last showed.
        if (userInfo == null) {
            return;
        }

        switch (item.getItemType()) {
            case USER_MENU_TYPE_HEADER:
                helper.addOnClickListener(R.id.ll_header_container);
                helper.addOnClickListener(R.id.ib_close);
                helper.setText(R.id.tv_name, "专送用户");
                helper.setText(R.id.tv_phone, userInfo.getPhone());
                break;
            case USER_MENU_TYPE_ORDER:
                // Until counts arrive, both labels keep the layout's default text.
                if (statuNumModel != null) {
                    if (statuNumModel.unpaid > 0) {
                        // The text before the count is four characters long, so the range from 4
                        // to 4 plus the number of digits covers just the number. For example, 12
                        // unpaid gives "待支付(12)" with characters 4 to 6 spanned.
                        helper.setText(R.id.tv_need_pay, StringsUtils.colorRangeSpannableString("待支付(" + statuNumModel.unpaid + ")",4,String.valueOf(statuNumModel.unpaid).length()+4,"#FCBA6F"));
                    } else {
                        helper.setText(R.id.tv_need_pay, "待支付");
                    }

                    if (statuNumModel.conduct > 0) {
                        helper.setText(R.id.tv_pendding, StringsUtils.colorRangeSpannableString("进行中(" + statuNumModel.conduct + ")",4,String.valueOf(statuNumModel.conduct).length()+4,"#FCBA6F"));
                    } else {
                        helper.setText(R.id.tv_pendding, "进行中");
                    }
                }

                helper.addOnClickListener(R.id.ll_all_order);
                helper.addOnClickListener(R.id.ll_order_need_pay);
                helper.addOnClickListener(R.id.ll_order_pendding);
                helper.addOnClickListener(R.id.ll_order_completed);
                helper.addOnClickListener(R.id.ll_order_canncel);
                break;
            case USER_MENU_TYPE_MENU:
                // Rows of the menu type must be UserMenuItem2 instances, or this cast throws.
                UserMenuItem2 user = (UserMenuItem2) item;
                helper.setText(R.id.tv_name, user.getName()).setImageResource(R.id.iv_img, user.getImgID()).addOnClickListener(R.id.ll_menu_item);
                break;
        }
    }

    public void setStatuNumModel(OrderStatuNumModel statuNumModel) {
        this.statuNumModel = statuNumModel;
        notifyDataSetChanged();
    }
}
