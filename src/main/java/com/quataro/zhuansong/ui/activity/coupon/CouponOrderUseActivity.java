/*
 * Lets the user pick a coupon for an order being priced, or choose no coupon, and returns the
 * choice to the caller. The route supplies the order's PreOrderPriceModel and express_type. With
 * those values the list is fetched page by page from requestCouponList, and each response passes
 * through dealWithDataList into the shared data list that multiAdapter displays. Tapping an active
 * coupon or the no-coupon checkbox writes the choice into priceModel, sets it as the result and
 * finishes.
 */
package com.quataro.zhuansong.ui.activity.coupon;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.CouponListMultiBean;
import com.quataro.zhuansong.http.model.CouponUseMultiBean;
import com.quataro.zhuansong.http.model.PreOrderPriceModel;
import com.quataro.zhuansong.ui.adapter.CouponListMultiAdapter;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.quataro.zhuansong.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/app/coupon_select")
public class CouponOrderUseActivity extends ActivityBase implements ToolBarView.IToolBarViewClickListener {
    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_recycle)
    RecyclerView rl_recycle;

    private CouponListMultiAdapter multiAdapter;
    /**
     * Rows shown by multiAdapter; after a successful refresh, index 0 holds couponUseMultiBean,
     * the no-coupon row, and the CouponListMultiBean entries follow.
     */
    private List<MultiItemEntity> data;
    /**
     * The next page to request; it is reset to 1 on refresh and advances only after a page that
     * returned coupons.
     */
    private int page;
    private CouponUseMultiBean couponUseMultiBean;
    /**
     * The route injector fills this, and initView reads it at once, so it must be set before
     * initView runs.
     */
    @Autowired
    PreOrderPriceModel priceModel;
    @Autowired
    int express_type;

    @Override
    protected int getLayoutId() {
        return R.layout.res_layout_recyclerview_activity;
    }

    @Override
    protected void registerEventBus() {

    }

    @Override
    protected void initView() {
        tool_bar_view.setToolbarTitle("使用优惠券");
        tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_return_black);
        tool_bar_view.setiToolBarViewClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadData(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        data = new ArrayList<>();
        couponUseMultiBean = new CouponUseMultiBean();
        // The no-coupon row is set from whether the order currently has no coupon.
        couponUseMultiBean.setUseCoupon(priceModel.isUnUseCoupon());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_recycle.setLayoutManager(layoutManager);
        rl_recycle.setAdapter(multiAdapter = new CouponListMultiAdapter(data));
        multiAdapter.setEmptyView(ViewUtils.loadCouponEmptyView(mContext));
        multiAdapter.setAdapterStatus(1, true);
        // Preselects the coupon the order already holds; an empty id marks none.
        multiAdapter.setSelect_coupon_id(priceModel.getCoupon_info() == null ? "" : priceModel.getCoupon_info().getId());
        multiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_coupon_item:
                        CouponListMultiBean couponListMultiBean = (CouponListMultiBean) data.get(position);
                        // Only coupons whose active is 1 can be picked; taps on any other coupon
                        // do nothing.
                        if (couponListMultiBean.getActive() == 1)
                            toBackSelectCouponInfo(couponListMultiBean);
                        break;
                    case R.id.cb_use_coupon:
                        toBackSelectCouponInfo(null);
                        break;
                    case R.id.ll_note_detail:
                        CouponListMultiBean noteCoupon = (CouponListMultiBean) data.get(position);
                        // Keeps at most one note open: tapping a closed note opens it and closes
                        // any other, and tapping the open note sets the id to empty.
                        if (TextUtils.isEmpty(multiAdapter.getOpen_note_id()) || !multiAdapter.getOpen_note_id().equals(noteCoupon.getId()))
                            multiAdapter.setOpen_note_id(noteCoupon.getId());
                        else
                            multiAdapter.setOpen_note_id("");
                        break;
                }
            }
        });

        // Fires onRefresh, so the first page loads through loadData(false).
        refreshLayout.autoRefresh();
    }

    /**
     * 返回选中优惠券详情
     */
    private void toBackSelectCouponInfo(CouponListMultiBean couponDetailListBean) {
        // A null argument means the no-coupon choice: unUseCoupon becomes true and coupon_info is
        // cleared. Otherwise the chosen coupon is stored. express_type is sent back along with the
        // updated model.
        Intent toBackIntent = new Intent();
        priceModel.setUnUseCoupon(couponDetailListBean == null);
        priceModel.setCoupon_info(couponDetailListBean);
        toBackIntent.putExtra("express_type",express_type);
        toBackIntent.putExtra("priceModel", priceModel);
        setResult(RESULT_OK, toBackIntent);
        finish();
    }

    private void loadData(final boolean isLoadMore) {
        if (!isLoadMore)
            page = 1;
        // Request fields are the page, the delivery type and the order total from priceModel; type
        // is always "1".
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("express_type", String.valueOf(express_type));
        map.put("total_money", priceModel.getTotal_money());
        map.put("type", "1");
        // The progress dialog appears on subscription and is hidden in doFinally whatever the
        // outcome, and the lifecycle binding disposes the request when the activity ends.
        RxJava2DataServiceApi.getDataService().requestCouponList(map)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    showProgressDialog();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideProgressDialog();
                })
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<List<CouponListMultiBean>>>() {
                    @Override
                    public void onNext(BaseResponse<List<CouponListMultiBean>> listBaseResponse) {
                        // Every outcome other than success becomes a null list, so the spinner
                        // still stops; a logged-out response also opens the login screen.
                        if (RxUtils.isResponseSuccess(listBaseResponse)) {
                            dealWithDataList(listBaseResponse.getData(), isLoadMore);
                        } else if (RxUtils.isLoginOuter(listBaseResponse)) {
                            dealWithDataList(null, isLoadMore);
                            RxUtils.toLogin(mContext);
                        } else {
                            dealWithDataList(null, isLoadMore);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure shows a toast and then follows the same empty path.
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                        dealWithDataList(null, isLoadMore);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void dealWithDataList(List<CouponListMultiBean> data, final boolean isLoadMore) {
        // For example, a refresh sets page to 1; if five coupons come back, page becomes 2 and the
        // list becomes the no-coupon row plus those five. A later load more appends its coupons
        // after them.
        if (data != null && data.size() > 0) {
            page++;
            if (!isLoadMore) {
                this.data.clear();
                this.data.add(couponUseMultiBean);
            }
            this.data.addAll(data);
            multiAdapter.notifyDataSetChanged();
        } else {
            // An empty result clears the list, the no-coupon row included, only while page is
            // still 1, so the empty view shows. An empty load more after a successful refresh
            // leaves both the list and page unchanged.
            if (page == 1) {
                this.data.clear();
                multiAdapter.notifyDataSetChanged();
            }
        }
        // The spinner that matches the request kind always stops, whether or not data came back.
        if (isLoadMore)
            refreshLayout.finishLoadmore();
        else
            refreshLayout.finishRefresh();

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
}
