/*
 * Shows the assist-buy home screen: a toolbar whose left button closes the screen, an image
 * banner, and a four-column grid of selectable entries, all filled from one server list. Each
 * resume requests the list again, and the response is split by item type into banner entries and
 * grid entries. The grid list is refilled in place because the adapter was built over that same
 * list. Banner clicks and grid clicks are handled by the nested listener classes, and the
 * bottom input opens the pre-order route with an empty label. Banner auto-play runs between
 * onResume and onStop.
 */
package com.quataro.zhuansong.ui.activity.assistbuy;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.manager.AppImageLoader;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.external.aspect.UserAuth;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.AssistBuyHomeItemModel;
import com.quataro.zhuansong.http.model.OrderStatus;
import com.quataro.zhuansong.ui.adapter.AssistBuyHomeMultiAdapter;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.stx.xhb.xbanner.XBanner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/assist_buy_home")
public class ActivityAssistBuyHome extends ActivityBase implements ToolBarView.IToolBarViewClickListener {

    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;

    @BindView(R.id.xbanner)
    XBanner xbanner;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Backing list handed to the adapter in setMultiAdapter; showBannerAndOthers clears and
     * refills this same instance, so it must stay the adapter's list for notifyDataSetChanged to
     * show new data.
     */
    private List<MultiItemEntity> itemEntityList = new ArrayList<>();

    AssistBuyHomeMultiAdapter multiAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.layout_assist_buy_home;
    }

    @Override
    protected void initView() {
        tool_bar_view.setToolbarTitle("帮我买");
        tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_return_black);
        tool_bar_view.setiToolBarViewClickListener(this);

        initBanner();
        setMultiAdapter();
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

    private void setMultiAdapter() {
        multiAdapter = new AssistBuyHomeMultiAdapter(itemEntityList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setAdapter(multiAdapter);
        multiAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // label rows take the full width, content items one column
                int itemViewType = multiAdapter.getItemViewType(position);
                // Type 100 is the label entry added before the first content item, so it takes all
                // 4 spans and gets a row of its own; type 101 takes one cell, giving four items
                // per row.
                switch (itemViewType) {
                    case AssistBuyHomeMultiAdapter.BUY_HOME_TYPE_HEADER:
                        return 4;
                    case AssistBuyHomeMultiAdapter.BUY_HOME_TYPE_GOODS:
                        return 1;
                }
                return 0;
            }
        });

        // Grid child clicks go to GridItemClickListener, which reads the clicked entry back
        // through this adapter.
        multiAdapter.setOnItemChildClickListener(new GridItemClickListener(this));
    }

    private void initBanner() {

        // Banner taps go to BannerItemClickListener, which chooses between a web page and the
        // pre-order screen by the item's link.
        xbanner.setOnItemClickListener(new BannerItemClickListener(this));
        xbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Banner data is always the AssistBuyHomeItemModel list built in
                // showBannerAndOthers, so the cast holds; a default placeholder is shown while the
                // image loads.
                AssistBuyHomeItemModel item = (AssistBuyHomeItemModel) model;
                AppImageLoader.getInstance().displayImage(item.getXBannerUrl().toString()
                        , (ImageView) view, R.mipmap.icon_image_load_default);
            }
        });

    }

    @Override
    protected void registerEventBus() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so coming back from a pre-order or web page refreshes the
        // banner and grid.
        loadAssistBuyHomeData();
        if (xbanner != null) {
            xbanner.startAutoPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (xbanner != null) {
            // Paired with startAutoPlay in onResume so the banner does not scroll while the screen
            // is not visible.
            xbanner.stopAutoPlay();
        }
    }

    private void loadAssistBuyHomeData() {
        // Failed requests are resubscribed through RetryWithDelay(2, 2), results arrive on the
        // main thread, and bindToLifecycle disposes the subscription along with this activity.
        RxJava2DataServiceApi.getDataService()
                .requestAssistBuyHomeList()
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<List<AssistBuyHomeItemModel>>>() {
                    @Override public void onNext(BaseResponse<List<AssistBuyHomeItemModel>> response) {
                        // A successful response fills the screen, a logged-out response sends the
                        // user to login, and anything else shows an error toast with the network
                        // error string as fallback text.
                        if (RxUtils.isResponseSuccess(response)) {
                            showBannerAndOthers(response.getData());
                        } else if (RxUtils.isLoginOuter(response)) {
                            RxUtils.toLogin(mContext);
                        } else {
                            RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                        }
                    }

                    @Override public void onError(Throwable e) {
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                    }

                    @Override public void onComplete() {

                    }
                });
    }

    private void showBannerAndOthers(List<AssistBuyHomeItemModel> list) {

        // Null or empty data empties the grid and banner and hides the banner, so no stale entries
        // remain.
        if (list == null || list.size() == 0) {
            if (multiAdapter != null) {
                itemEntityList.clear();
                multiAdapter.notifyDataSetChanged();
            }

            xbanner.setBannerData(new ArrayList<AssistBuyHomeItemModel>());
            xbanner.setVisibility(View.GONE);
            return;
        }

        List<AssistBuyHomeItemModel> bannerList = new ArrayList<>();
        if (itemEntityList == null) {
            itemEntityList = new ArrayList<>();
        } else {
            itemEntityList.clear();
        }

        for (int i = 0; i < list.size(); i++) {

            AssistBuyHomeItemModel itemModel = list.get(i);
            // Type 1 goes to the banner and type 2 to the grid, each only with a non-null src, and
            // other types are dropped. For [type 1, type 2, type 2] the banner gets one image and
            // the grid three entries: the label, then both items.
            switch (itemModel.getType()) {
                case 1:
                    if (itemModel.getSrc() != null) {
                        bannerList.add(itemModel);
                    }
                    break;
                case 2:
                    if (itemModel.getSrc() != null) {
                        if (itemEntityList.size() == 0) {
                            //首个item是标签，后面是item的数据
                            itemEntityList.add(new MultiItemEntity() {
                                @Override
                                public int getItemType() {
                                    return AssistBuyHomeMultiAdapter.BUY_HOME_TYPE_HEADER;
                                }
                            });
                        }

                        //item内容
                        itemEntityList.add(itemModel);
                    }
                    break;
            }
        }

        xbanner.setBannerData(bannerList);
        xbanner.setVisibility(View.VISIBLE);
        xbanner.startAutoPlay();

        multiAdapter.notifyDataSetChanged();
    }

    @DoubleClickAuth
    @UserAuth
    @OnClick(R.id.sll_assist_buy_goodtype_input)
    public void onClickViews(View view) {
        if (view.getId() == R.id.sll_assist_buy_goodtype_input) {
            //底部任意输入值跳转到
            // 输入商品和标签类型preOrder
            AssistBuyHomeItemModel customLabelType = new AssistBuyHomeItemModel();
            // A new model with an empty label goes to the same pre-order route with status 101
            // that grid and banner clicks use.
            customLabelType.setLabel("");
            ARouter.getInstance()
                    .build("/app/assist_buy_pre_order")
                    .withObject("labelType", customLabelType)
                    .withInt("status", OrderStatus.Order_TYPE_CREATE)
                    .navigation(mContext);
        }
    }

    /**
     * Handles child-view clicks in the assist-buy grid for its owning activity. Only clicks on the
     * ll_item_type child are acted on. The entry at the clicked position is read from the activity's
     * adapter, and only an AssistBuyHomeItemModel opens the pre-order route with that item and status
     * 101, so the anonymous label entry is ignored. Exceptions from the lookup or navigation are
     * caught and dropped.
     */
    static class GridItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
        final ActivityAssistBuyHome home;

        GridItemClickListener(ActivityAssistBuyHome home) {
            this.home = home;
        }

        @Override
        @UserAuth
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.ll_item_type) {
                try {
                    MultiItemEntity multiItemEntity = home.multiAdapter.getItem(position);
                    if (multiItemEntity != null && multiItemEntity instanceof AssistBuyHomeItemModel) {
                        AssistBuyHomeItemModel item = (AssistBuyHomeItemModel) multiItemEntity;
                        ARouter.getInstance()
                                .build("/app/assist_buy_pre_order")
                                .withObject("labelType", item)
                                .withInt("status", OrderStatus.Order_TYPE_CREATE)
                                .navigation(home.mContext);
                    }
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Routes taps on the assist-buy banner for its owning activity. A tapped AssistBuyHomeItemModel
     * with no link (null or empty, per TextUtils.isEmpty) opens the pre-order route with the item and
     * status 101. One with a link opens the web detail route, titled with the item's label and loading
     * that link. Any other model is ignored.
     */
    static class BannerItemClickListener implements XBanner.OnItemClickListener {
        final ActivityAssistBuyHome home;

        BannerItemClickListener(ActivityAssistBuyHome home) {
            this.home = home;
        }

        @Override
        @UserAuth
        public void onItemClick(XBanner banner, Object model, View view, int position) {
            if (model != null && model instanceof AssistBuyHomeItemModel) {
                AssistBuyHomeItemModel item = (AssistBuyHomeItemModel) model;
                if (TextUtils.isEmpty(item.getLink())) {
                    ARouter.getInstance()
                            .build("/app/assist_buy_pre_order")
                            .withObject("labelType", item)
                            .withInt("status", OrderStatus.Order_TYPE_CREATE)
                            .navigation(home.mContext);
                } else {
                    ARouter.getInstance()
                            .build("/app/web_detail")
                            .withString("title", item.getLabel())
                            .withString("url", item.getLink())
                            .navigation(home.mContext);
                }
            }
        }
    }
}
