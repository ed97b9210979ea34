/*
 * Feeds a two-type home grid. addItemType maps each type constant to its own layout, and convert
 * branches on the holder's view type, so each entity's getItemType() must return one of the two
 * constants below. Type 100 rows bind nothing and show their layout unchanged. Type 101 rows get a
 * label, a click target and a picture loaded with Glide.
 */
package com.quataro.zhuansong.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.AssistBuyHomeItemModel;

import java.util.List;

public class AssistBuyHomeMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public AssistBuyHomeMultiAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(BUY_HOME_TYPE_HEADER, R.layout.item_assist_buy_home_multi_item_1);
        addItemType(BUY_HOME_TYPE_GOODS, R.layout.item_assist_buy_home_multi_item_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int type = helper.getItemViewType();
        switch (type) {
            case BUY_HOME_TYPE_HEADER: {
            }
            ;
            break;
            case BUY_HOME_TYPE_GOODS: {
                // The cast works only if every entity reporting type 101 is an
                // AssistBuyHomeItemModel; any other class throws ClassCastException here.
                AssistBuyHomeItemModel model = (AssistBuyHomeItemModel) item;
                helper.setText(R.id.tv_label, model.getLabel())
                        .addOnClickListener(R.id.ll_item_type);
                // A new options object is built per bind: centerCrop fills the image view, and
                // dontAnimate shows the picture without Glide's transition.
                RequestOptions options = new RequestOptions().centerCrop().dontAnimate();
                Glide.with(mContext)
                        .load(model.getSrc().getPic_path())
                        .apply(options)
                        .into((ImageView) helper.getView(R.id.iv_pic_path));
            }
            ;
            break;
        }
    }

    public static final int BUY_HOME_TYPE_HEADER = 100;
    public static final int BUY_HOME_TYPE_GOODS = 101;
}
