/*
 * Shows one tab of the user's coupons, of the type passed to newInstance, as a pull-to-refresh
 * list loaded page by page. initView wires the refresh layout, adapter, header and click handling,
 * and refreshes at once if the fragment is already shown. setUserVisibleHint refreshes later, and
 * only when the list is still empty. Both paths go through the refresh layout, whose refresh and
 * load-more callbacks call loadData(boolean). That method requests the page held in page and hands
 * the rows to dealWithDataList, the only place that replaces or appends data, advances page and
 * stops the matching spinner.
 */
package com.quataro.zhuansong.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.base.FragmentBase;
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
import com.quataro.zhuansong.ui.activity.MainActivity;
import com.quataro.zhuansong.ui.adapter.CouponListMultiAdapter;
import com.quataro.zhuansong.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentCouponItem extends FragmentBase {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_recycle)
    RecyclerView rl_recycle;
    private CouponListMultiAdapter multiAdapter;
    /**
     * Backing list shared with multiAdapter by reference; rows are changed here and then announced
     * with notifyDataSetChanged.
     */
    private List<MultiItemEntity> data;
    /**
     * Next page to request, starting at 1; a refresh resets it and it grows only after a non-empty
     * page arrives.
     */
    private int page = 1;
    /**
     * Sent unchanged as the "type" request parameter and given to the adapter; initView reads it
     * from the arguments that newInstance sets, which the system keeps when it recreates the
     * fragment.
     */
    private int couponType;

    /**
     * Use this factory rather than the constructor so couponType is set before initView runs.
     */
    public static FragmentCouponItem newInstance(int couponType) {
        FragmentCouponItem fragmentCouponItem = new FragmentCouponItem();
        Bundle args = new Bundle();
        args.putInt("couponType", couponType);
        fragmentCouponItem.setArguments(args);
        return fragmentCouponItem;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.res_layout_recyclerview;
    }

    @Override
    protected void registerEventBus() {
    }

    @Override
    protected void initView() {
        couponType = getArguments().getInt("couponType");
        // Pulling down reloads from page 1; pulling up appends the next page.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadData(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(false);
            }
        });
        data = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_recycle.setLayoutManager(layoutManager);
        multiAdapter = new CouponListMultiAdapter(data);
        rl_recycle.setAdapter(multiAdapter);
        // The empty view appears whenever data has no rows, for example after a first page that
        // came back empty.
        multiAdapter.setEmptyView(ViewUtils.loadCouponEmptyView(mContext));
        multiAdapter.addHeaderView(addHeadView(this.mContext));
        multiAdapter.setAdapterStatus(couponType, false);
        multiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_use:
                        // The "use" button leaves the list and opens the main screen.
                        jumpToActivity(mContext, MainActivity.class);
                        break;
                    case R.id.ll_note_detail:
                        // Toggle the expanded note of the clicked coupon
                        CouponListMultiBean bean = (CouponListMultiBean) data.get(position);
                        // At most one note is open at a time. With none open, the clicked id
                        // opens; clicking the open one closes it by storing an empty id; clicking
                        // another switches to that one. Example: with "7" open, a click on "7"
                        // stores "", and a click on "9" then stores "9".
                        if (!TextUtils.isEmpty(multiAdapter.getOpen_note_id())) {
                            if (multiAdapter.getOpen_note_id().equals(bean.getId())) {
                                multiAdapter.setOpen_note_id("");
                            } else {
                                multiAdapter.setOpen_note_id(bean.getId());
                            }
                        } else {
                            multiAdapter.setOpen_note_id(bean.getId());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // If the tab is visible when created, it loads now; other tabs wait for
        // setUserVisibleHint.
        if (isShowToUser) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Inflates the coupon-rules header with no parent and attaches a CouponRuleClickListener,
     * which keeps the given context to navigate from later.
     */
    public static View addHeadView(Context applicationContext) {
        View view = ((LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_header_view_coupons, null);
        view.findViewById(R.id.ll_header_coupon)
                .setOnClickListener(new CouponRuleClickListener(applicationContext));
        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The mRootView check skips this before the view exists, while refreshLayout and
        // multiAdapter are still unset; in that case initView covers the first load.
        if (isVisibleToUser) {
            if (mRootView != null) {
                loadData();
            }
        }
    }

    /**
     * Refreshes only when the list has no rows, so switching back to a filled tab keeps its
     * content and its page count.
     */
    private void loadData() {
        if (multiAdapter != null && (multiAdapter.getData() == null
                || multiAdapter.getData().size() == 0)) {
            // autoRefresh fires the onRefresh listener set in initView, which ends in
            // loadData(false).
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Loads one page. A refresh resets page to 1 before the request is built; a load-more reuses
     * the page that dealWithDataList advanced last time.
     */
    private void loadData(final boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("type", String.valueOf(couponType));
        RxJava2DataServiceApi.getDataService().requestCouponList(params)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(subscription -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<List<CouponListMultiBean>>>() {

                    @Override
                    public void onNext(BaseResponse<List<CouponListMultiBean>> response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            dealWithDataList(response.getData(), isLoadMore);
                        } else {
                            // Passing null still stops the spinner, and on page 1 it clears the
                            // list, before the login redirect or the error toast.
                            dealWithDataList(null, isLoadMore);
                            if (RxUtils.isLoginOuter(response)) {
                                RxUtils.toLogin(mContext);
                            } else {
                                RxUtils.showErrorToast(response, true,getString(R.string.st_net_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                        // Handled like a failed response so the pull gesture never stays stuck.
                        dealWithDataList(null, isLoadMore);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Example: a refresh returns 10 rows while page is 1, so data is replaced and page becomes 2.
     * A load-more then returns nothing, so page stays 2 and the rows are kept. A refresh that
     * fails or comes back empty leaves page at 1 and clears data, which shows the empty view.
     */
    public void dealWithDataList(List<CouponListMultiBean> objs, boolean isLoadMore) {
        if (objs != null && objs.size() > 0) {
            page++;
            if (!isLoadMore) {
                data.clear();
            }
            data.addAll(objs);
            multiAdapter.notifyDataSetChanged();
        } else {
            // An empty result past the first page keeps the existing rows; only an empty first
            // page clears them.
            if (page == 1) {
                data.clear();
                multiAdapter.notifyDataSetChanged();
            }
        }
        // Finishes exactly the gesture that started this request.
        if (isLoadMore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
    }
}
