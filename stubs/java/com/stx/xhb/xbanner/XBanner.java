/*
 * Stand-in for XBanner (com.stx.xhb.xbanner): an image carousel. It holds a ViewPager with one
 * ImageView page per data item; the XBannerAdapter set with loadImage fills each page, a tap on a
 * page calls the OnItemClickListener with that item, and a row of dots shows the current page.
 * startAutoPlay moves to the next page (wrapping round) every five seconds until stopAutoPlay; a
 * touch pauses it.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel built on a ViewPager. Its adapter makes one ImageView per data item, which the
 * XBannerAdapter fills, and rebuilds every page whenever the data or the loader changes. A row of
 * dots is recolored on each page change. This stub hands the AttributeSet only to RelativeLayout
 * and reads none of the banner's own layout attributes, unlike the library. So the play interval
 * stays at five seconds and the dot look stays fixed.
 */
public class XBanner extends RelativeLayout {

    private static final long AUTO_PLAY_INTERVAL = 5000;

    private final ViewPager mViewPager;
    private final LinearLayout mPointContainer;
    private final List<Object> mData = new ArrayList<>();
    private XBannerAdapter mBannerAdapter;
    private OnItemClickListener mOnItemClickListener;
    private boolean mIsAutoPlay;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mData.size();
            if (count > 1) {
                // From the last page this wraps to the first by scrolling back across every page,
                // where the library keeps looping forward.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
                mHandler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints(position);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mPointContainer = new LinearLayout(context);
        mPointContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams pointLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointLp.addRule(ALIGN_PARENT_BOTTOM);
        pointLp.addRule(CENTER_HORIZONTAL);
        pointLp.bottomMargin = dp(8);
        addView(mPointContainer, pointLp);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setBannerData(List<? extends SimpleBannerInfo> models) {
        mData.clear();
        if (models != null) {
            mData.addAll(models);
        }
        mViewPager.getAdapter().notifyDataSetChanged();
        int current = mViewPager.getCurrentItem();
        if (current >= mData.size()) {
            mViewPager.setCurrentItem(0, false);
            current = 0;
        }
        buildPoints();
        updatePoints(current);
        if (mIsAutoPlay) {
            startAutoPlay();
        }
    }

    public void loadImage(XBannerAdapter adapter) {
        mBannerAdapter = adapter;
        mViewPager.getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void startAutoPlay() {
        mIsAutoPlay = true;
        mHandler.removeCallbacks(mAutoPlayTask);
        if (mData.size() > 1) {
            mHandler.postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        mIsAutoPlay = false;
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mHandler.removeCallbacks(mAutoPlayTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsAutoPlay) {
                    startAutoPlay();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIsAutoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    private void buildPoints() {
        mPointContainer.removeAllViews();
        if (mData.size() <= 1) {
            mPointContainer.setVisibility(GONE);
            return;
        }
        mPointContainer.setVisibility(VISIBLE);
        int size = dp(6);
        for (int i = 0; i < mData.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            mPointContainer.addView(point, lp);
        }
    }

    private void updatePoints(int selected) {
        for (int i = 0; i < mPointContainer.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
            mPointContainer.getChildAt(i).setBackground(dot);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final Object model = mData.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(XBanner.this, model, v, position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mBannerAdapter != null) {
                mBannerAdapter.loadBanner(XBanner.this, model, imageView, position);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // rebuild every page when the data or the loader changes
            return POSITION_NONE;
        }
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
