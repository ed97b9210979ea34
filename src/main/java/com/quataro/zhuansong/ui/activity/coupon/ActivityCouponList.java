/*
 * Shows the user's coupons as three swipeable pages under a tab strip, each page a
 * FragmentCouponItem built with a status code of 1, 2 or 3. initView fills the three tab labels in
 * mDataList first, because CouponPagerAdapter and the navigator adapter both read it for their counts and
 * titles. Tab clicks drive the ViewPager, and page changes go back to the indicator through a
 * FragmentContainerHelper. The injected position chooses the page shown first.
 */
package com.quataro.zhuansong.ui.activity.coupon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.ui.FragmentSample;
import com.module.modulebase.utils.AppUtils;
import com.module.modulebase.view.TopView;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.fragments.FragmentCouponItem;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

@Route(path = "/app/user_coupon_list")
public class ActivityCouponList extends ActivityBase {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.top_bar)
    TopView topView;
    /**
     * The route injector fills this from the "position" intent extra, and it stays 0 when the
     * extra is absent; it is the index of the page opened first.
     */
    @Autowired
    public int position;
    private CouponPagerAdapter couponPagerAdapter;
    /**
     * Tab labels, where index i labels page i; the list's size is the page count for both the
     * pager and the tab strip.
     */
    private List<String> mDataList;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_user_coupon_list;
    }

    @Override
    protected void registerEventBus() {

    }

    @Override
    protected void initView() {
        topView.setTitle("我的优惠券");
        mDataList = new ArrayList<>();
        mDataList.add("待使用");
        mDataList.add("已使用");
        mDataList.add("已过期");
        // A limit equal to the page count keeps every fragment alive, so switching tabs never
        // destroys and rebuilds a page.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        mViewPager.setAdapter(couponPagerAdapter = new CouponPagerAdapter(getSupportFragmentManager()));

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the titles evenly across the strip instead of letting it scroll, and
        // skim over lets the title colors change while a page is dragged past them.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSkimOver(true);
        int paddingValue=AppUtils.dp2px(mContext,10);
        commonNavigator.setRightPadding(paddingValue);
        commonNavigator.setLeftPadding(paddingValue);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#4E4E4E"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#1FA2FF"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setPadding(0, 0, 0, 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 60dp width set below, whatever the
                // width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(AppUtils.dp2px(mContext, 60));
                indicator.setLineHeight(AppUtils.dp2px(mContext, 2));
                indicator.setColors(Color.parseColor("#1FA2FF"));
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers appear only between titles, so three titles get two 10dp gaps; the layout uses
        // only the drawable's width to space them.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mContext, 10);
            }
        });
        // Each call to handlePageSelected moves the indicator with an overshoot curve over 300 ms.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
       mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 滚动时，修改指示位置
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
        // This runs after the listener is added, so a jump to the injected page also moves the
        // indicator; ViewPager clamps an index outside 0..2 to the nearest page.
        mViewPager.setCurrentItem(position);
    }

    /**
     * A state-based adapter, so a page that leaves the offscreen window is destroyed but its saved
     * state is kept.
     */
    private class CouponPagerAdapter extends FragmentStatePagerAdapter {
        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // Tab i maps to status code i+1; for example, the third tab (pos 2) gets
            // FragmentCouponItem.newInstance(3).
            switch (pos) {
                case 0:
                    return FragmentCouponItem.newInstance(1);
                case 1:
                    return FragmentCouponItem.newInstance(2);
                case 2:
                    return FragmentCouponItem.newInstance(3);
                default:
                    return FragmentSample.newInstance();
            }
        }

        @Override
        public int getCount() {
           // Reports no pages if it is called before initView has built the label list.
           return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged
            // instead of reusing the fragments it has.
            return POSITION_NONE;
        }
    }
}
