/*
 * Shows the user's messages as two swipeable tabs: system notices (FragmentSystemMessage) and
 * order messages (FragmentOrderMessage). It reuses the order list's screen layout: a toolbar, a
 * MagicIndicator title strip and a ViewPager. mDataList holds the tab titles in the order of the
 * pager's pages. The starting tab comes from the position field.
 */
package com.quataro.zhuansong.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.utils.AppUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.fragments.FragmentOrderMessage;
import com.quataro.zhuansong.ui.fragments.FragmentSystemMessage;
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
 * <p>描述：消息中心</p>
 */
@Route(path = "/app/sysmessage")
public class ActivtiySystemMessage extends ActivityBase implements ToolBarView.IToolBarViewClickListener {

    /**
     * Starting tab, 0 system and 1 order messages, filled from the "position" extra; 0 when absent.
     */
    @Autowired
    public int position;
    /**
     * initView dereferences these three fields, so binding must have filled them by then;
     * ActivtiySystemMessage_ViewBinding looks each one up by its id and throws at bind time if one
     * is missing.
     */
    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Its size sets the page count, the offscreen limit and the title count. A third title added
     * here would still get a page, but MessageAdapter.getItem would return the system messages
     * fragment for it.
     */
    private List<String> mDataList;

    @Override
    protected int getLayoutId() {
        // The layout must contain tool_bar_view, view_pager and magic_indicator, or binding
        // throws.
        return R.layout.layout_user_order;
    }

    /**
     * Left empty, so this screen subscribes to no events.
     */
    @Override
    protected void registerEventBus() {

    }

    @Override
    protected void initView() {

        // The back arrow set here is the left button, and taps on it reach onClickLeftButton
        // through the listener registered below.
        tool_bar_view.setToolbarTitle("消息中心");
        tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_return_black);
        tool_bar_view.setiToolBarViewClickListener(this);

        // The titles must be filled before the adapters below read the list's size.
        mDataList = new ArrayList<>();
        mDataList.add("系统消息");
        mDataList.add("订单消息");

        // With two pages, a limit of 2 keeps the other tab's fragment attached, so the state
        // adapter does not destroy and rebuild it on each switch.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        mViewPager.setAdapter(new MessageAdapter(getSupportFragmentManager()));

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the two titles evenly across the strip instead of letting it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 26 dp line centred under the title, whatever the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(AppUtils.dp2px(mContext, 26));
                indicator.setLineHeight(AppUtils.dp2px(mContext, 2));
                indicator.setColors(Color.parseColor("#1FA2FF"));
                // A zero offset keeps the line on the strip's bottom edge.
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title's colour blends from the grey to the blue as the page is swiped toward
                // it.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#4E4E4E"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#1FA2FF"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                simplePagerTitleView.setText(mDataList.get(index));
                // index is captured per title, so each tap jumps to its own page, and the
                // indicator then follows through onPageSelected.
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

        // The helper moves the indicator whenever a page is selected, by swipe or by title tap.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        // The overshoot tension of 2.0 carries the line a little past its target before it
        // settles, within the 300 ms duration.
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0F));
        fragmentContainerHelper.setDuration(300);
        // This listener is registered before the later setCurrentItem call, so a starting tab of 1
        // also fires it and the line moves under the second title.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This parameter hides the field: it is the newly selected page, not the starting
                // tab.
                fragmentContainerHelper.handlePageSelected(position);
            }
        });

        // Set after the adapter so the pages exist. ViewPager clamps values outside 0–1.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onClickLeftButton() {
        // The back arrow closes the screen.
        finish();
    }

    /**
     * No right button is configured, so this has nothing to do.
     */
    @Override
    public void onClickRightButton() {

    }

    /**
     * The title is not clickable here, so this is left empty.
     */
    @Override
    public void onClickTitleButton() {

    }

    /**
     * Page 0 is the system messages and page 1 the order messages, as in mDataList.
     */
    private class MessageAdapter extends FragmentStatePagerAdapter {

        public MessageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every position other than 1, including 0, gets the system messages page.
            if (position == 1) {
                // A fresh fragment is created only when the state adapter has no saved one for
                // this page.
                return FragmentOrderMessage.newInstance();
            }
            return FragmentSystemMessage.newInstance();
        }

        @Override
        public int getCount() {
            // The null check covers any call made before initView has created the list.
            return mDataList == null ? 0 : mDataList.size();
        }
    }

}
