/*
 * Shows the user's orders as five swipeable tabs, each a FragmentOrderItem filtered by one status.
 * mDataList holds the tab titles and drives both the pager's page count and the title strip, so
 * its order must match the position switch in OrderPagerAdapter. Tapping a title moves the pager, and
 * page changes are forwarded to a FragmentContainerHelper that animates the indicator. The
 * starting tab comes from the position field and is applied last, once the adapter exists.
 */
package com.quataro.zhuansong.ui.activity;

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
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.fragments.FragmentOrderItem;
import com.quataro.zhuansong.ui.view.ToolBarView;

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

/**
 * <p>描述：用户订单</p>
 */
@Route(path = "/app/user_order")
public class ActivityUserOrder extends ActivityBase implements ToolBarView.IToolBarViewClickListener {

    /**
     * Starting tab index, filled from the "position" intent extra by the ARouter injector. It
     * stays 0 when the extra is absent.
     */
    @Autowired
    public int position;
    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    private List<String> mDataList;
    private OrderPagerAdapter orderPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_user_order;
    }

    @Override
    protected void registerEventBus() {

    }

    @Override
    protected void initView() {

        tool_bar_view.setToolbarTitle("我的订单");
        tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_return_black);
        // The left button closes the screen through onClickLeftButton.
        tool_bar_view.setiToolBarViewClickListener(this);

        mDataList = new ArrayList<>();
        mDataList.add("全部订单");
        mDataList.add("待支付");
        mDataList.add("进行中");
        mDataList.add("已完成");
        mDataList.add("已取消");

        // A limit equal to the tab count, 5, keeps every order page alive once created instead of
        // rebuilding it on swipe.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        mViewPager.setAdapter(orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager()));

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the titles evenly across the width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSkimOver(true);
        int px = AppUtils.dp2px(mContext, 10);
        commonNavigator.setRightPadding(px);
        commonNavigator.setLeftPadding(px);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 26dp width set below, rather than at
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(AppUtils.dp2px(mContext, 26));
                indicator.setLineHeight(AppUtils.dp2px(mContext, 2));
                indicator.setColors(Color.parseColor("#1FA2FF"));
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#4E4E4E"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#1FA2FF"));
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the titles are 14sp.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setPadding(0, 0, 0, 0);
                // index is captured per title, so a tap on the third title selects page 2.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // A default ColorDrawable is transparent. With its width forced to 10dp, it adds 10dp gaps
        // only between titles, not at the ends.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mContext, 10);
            }
        });

        // In the shown code the helper learns about selections only through onPageSelected below.
        // The indicator therefore moves when a page is selected, with a 300ms overshoot animation.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0F));
        fragmentContainerHelper.setDuration(300);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });

        // Set after the adapter so the pages exist. ViewPager clamps values outside 0–4.
        mViewPager.setCurrentItem(position);

    }

    @Override
    public void onClickLeftButton() {
        finish();
    }

    @Override
    public void onClickRightButton() {

    }

    @Override
    public void onClickTitleButton() {

    }

    /**
     * Creates a fresh status-filtered fragment for each position. The case order matches the
     * titles in mDataList.
     */
    private class OrderPagerAdapter extends FragmentStatePagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return FragmentOrderItem.newInstance(FragmentOrderItem.OrderListStatus.ALL);
                case 1:
                    return FragmentOrderItem.newInstance(FragmentOrderItem.OrderListStatus.NEED_PAY);
                case 2:
                    return FragmentOrderItem.newInstance(FragmentOrderItem.OrderListStatus.PENDDING);
                case 3:
                    return FragmentOrderItem.newInstance(FragmentOrderItem.OrderListStatus.DONE);
                case 4:
                    return FragmentOrderItem.newInstance(FragmentOrderItem.OrderListStatus.CANCEL);
            }
            // Reached only for positions outside 0–4, which getCount never produces while
            // mDataList holds five titles.
            return FragmentSample.newInstance();
        }

        @Override
        public int getCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager discard and recreate every page whenever
            // notifyDataSetChanged is called.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }

}
