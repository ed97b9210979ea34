/*
 * Draws the header of the section at the top of a RecyclerView over the list, so the current
 * section's title stays visible while its rows scroll under it. A header is an item whose view
 * type was registered and whose creator agrees for that position. The next header pushes the
 * pinned one up as it arrives. The pinned view is a view holder of the list's own adapter, made
 * once per view type and bound again only when the section changes; it is drawn, not added to
 * the list, so it takes no touches.
 */
package com.quataro.zhuansong.external.letterslider;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration {

    private final SparseArray<PinnedHeaderCreator> mTypePinnedHeaderFactories = new SparseArray<>();
    private final SparseArray<RecyclerView.ViewHolder> mHeaderHolders = new SparseArray<>();

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ViewHolder mPinnedHolder;
    private int mPinnedPosition = RecyclerView.NO_POSITION;
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Positions may have moved, so the pinned header is bound again on the next draw.
            mPinnedPosition = RecyclerView.NO_POSITION;
        }
    };

    /**
     * Items of viewType become pinned headers wherever creator returns true.
     */
    public void registerTypePinnedHeader(int viewType, PinnedHeaderCreator creator) {
        mTypePinnedHeaderFactories.put(viewType, creator);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        checkAdapter(adapter);
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = findHeaderPosition(parent, adapter, firstPosition);
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }
        View headerView = bindHeader(parent, adapter, headerPosition);
        if (headerView == null) {
            return;
        }

        // The first header below the pinned one that has reached it pushes it up.
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && isPinnedHeader(parent, adapter, position)) {
                int top = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                if (top < headerView.getHeight()) {
                    offset = top - headerView.getHeight();
                }
                break;
            }
        }

        int saveCount = c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        c.clipRect(0, 0, headerView.getWidth(), headerView.getHeight());
        headerView.draw(c);
        c.restoreToCount(saveCount);
    }

    private void checkAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter != adapter) {
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mDataObserver);
            }
            mAdapter = adapter;
            mAdapter.registerAdapterDataObserver(mDataObserver);
            mHeaderHolders.clear();
            mPinnedHolder = null;
            mPinnedPosition = RecyclerView.NO_POSITION;
        }
    }

    private boolean isPinnedHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return false;
        }
        PinnedHeaderCreator creator = mTypePinnedHeaderFactories.get(adapter.getItemViewType(position));
        return creator != null && creator.create(parent, position);
    }

    /**
     * The nearest header at or above position, or NO_POSITION when the list starts without one.
     */
    private int findHeaderPosition(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        for (int i = Math.min(position, adapter.getItemCount() - 1); i >= 0; i--) {
            if (isPinnedHeader(parent, adapter, i)) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @SuppressWarnings("unchecked")
    private View bindHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (mPinnedHolder != null && mPinnedPosition == position) {
            return mPinnedHolder.itemView;
        }
        int viewType = adapter.getItemViewType(position);
        RecyclerView.ViewHolder holder = mHeaderHolders.get(viewType);
        if (holder == null) {
            holder = adapter.createViewHolder(parent, viewType);
            mHeaderHolders.put(viewType, holder);
        }
        adapter.bindViewHolder(holder, position);
        View view = holder.itemView;

        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        mPinnedHolder = holder;
        mPinnedPosition = position;
        return view;
    }

    public interface PinnedHeaderCreator {
        /**
         * Whether the item of a registered view type at adapterPosition is pinned.
         */
        boolean create(RecyclerView parent, int adapterPosition);
    }
}
