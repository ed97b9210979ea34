/*
 * Shows the quick comment words of the rating screen as a list of tags, each drawn with the same
 * item_user_add_tag TextView the screen's tag layout uses.
 */
package com.quataro.zhuansong.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.TagModel;

public class CommentWordAdapter extends BaseQuickAdapter<TagModel, BaseViewHolder> {

    public CommentWordAdapter() {
        super(R.layout.item_user_add_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagModel item) {
        // The item layout's root is the TextView itself.
        ((TextView) helper.itemView).setText(item.tagname);
    }
}
