/*
 * Plain RecyclerView adapter that shows a list of strings as tags, one TextView per item, and
 * reports taps to an optional listener with the position and the tag text. The list reference and
 * the listener are held directly and can both be replaced later. Replacing the list does not
 * refresh the view.
 */
package com.quataro.zhuansong.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quataro.zhuansong.R;

import java.util.List;

public class FlowLayoutAdapter extends RecyclerView.Adapter<FlowLayoutAdapter.ViewHolders> {

    /**
     * Used by reference, not copied, so changes the caller makes to this list show up at the next
     * bind or click.
     */
    private List<String> list;
    private Context mContext;

    public FlowLayoutAdapter(List<String> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * No notify call is made here; the caller must refresh the adapter after swapping lists, or
     * item counts and views can disagree.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    //item点击接口
    private IFlowLayoutItemClickListener clickListener;

    public void setClickListener(IFlowLayoutItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @NonNull
    @Override
    public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the RecyclerView assigns default layout params to the item
        // view.
        return new ViewHolders(View.inflate(mContext, R.layout.res_layout_for_flowlayout_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolders holders, final int position) {
        holders.tv_flowlayout.setText(list.get(position));
        // A new listener is attached on every bind, replacing the one from the previous binding of
        // this recycled view. It uses the position captured at bind time but reads the text from
        // the list at click time. A null listener makes taps do nothing.
        holders.tv_flowlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(position, list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //定义viewholder
    class ViewHolders extends RecyclerView.ViewHolder {

        private TextView tv_flowlayout;

        public ViewHolders(View itemView) {
            super(itemView);
            tv_flowlayout = itemView.findViewById(R.id.tv_flowlayout);
        }
    }

    //item点击接口
    public interface IFlowLayoutItemClickListener {
        /**
         * position is the adapter position from the last bind; tagValue is the string at that
         * position.
         */
        void onClick(int position, String tagValue);
    }
}
