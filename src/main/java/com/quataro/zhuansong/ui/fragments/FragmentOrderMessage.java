/*
 * Shows a paged, pull-to-refresh list of order messages fetched from the server with "source" set
 * to "3". initView wires the refresh layout and the adapter, then starts an automatic refresh.
 * Each refresh or load-more calls loadData, whose observer passes the page, or null on failure, to
 * dealWithDataList. The page counter and the data list are shared across these calls: a refresh
 * resets the page to 1, and only a non-empty result moves it forward, so the next load-more asks
 * for the page after the last one that returned items.
 */
package com.quataro.zhuansong.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.base.FragmentBase;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.UserOrderMsgModel;
import com.quataro.zhuansong.ui.adapter.UserOrderMsgAdapter;
import com.quataro.zhuansong.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentOrderMessage extends FragmentBase {
    public static FragmentOrderMessage newInstance() {
        return new FragmentOrderMessage();
    }

    /**
     * Not private, because the view binder assigns these fields directly.
     */
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.rl_recycle)
    RecyclerView rl_recycle;
    /**
     * Next page to request, starting at 1; it moves forward only after a page comes back with
     * items.
     */
    private int page = 1;
    private UserOrderMsgAdapter adapter;
    /**
     * Backing list given to the adapter; it is assigned only in initView and is afterwards cleared
     * and refilled in place before the adapter is notified.
     */
    private List<UserOrderMsgModel> data;

    @Override
    protected void initView() {
        // The listener is set before autoRefresh below, so the first automatic refresh reaches
        // loadData(false).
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
        // The list and adapter must exist before the automatic refresh, because the response
        // handler writes to both.
        data = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_recycle.setLayoutManager(linearLayoutManager);
        adapter = new UserOrderMsgAdapter(R.layout.item_user_order_msg, data);
        rl_recycle.setAdapter(adapter);
        // The adapter shows this view while the list is empty, for example after a first page that
        // fails or returns nothing.
        adapter.setEmptyView(ViewUtils.loadMessageEmptyView(mContext));
        refreshLayout.autoRefresh();
    }

    /**
     * 加载数据
     */
    private void loadData(final boolean isLoadMore) {
        // A refresh always starts again from the first page; a load-more reuses the page left by
        // the last load that returned items.
        if (!isLoadMore) {
            page = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("source", "3");
        RxJava2DataServiceApi.getDataService().requestSysOrderList(params)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<List<UserOrderMsgModel>>>() {

                    @Override
                    public void onNext(BaseResponse<List<UserOrderMsgModel>> response) {
                        // On a failed response the list handler still runs with null so the
                        // indicator stops; a logged-out response then opens login instead of
                        // showing an error toast.
                        if (RxUtils.isResponseSuccess(response)) {
                            dealWithDataList(response.getData(), isLoadMore);
                        } else {
                            dealWithDataList(null, isLoadMore);
                            if (RxUtils.isLoginOuter(response)) {
                                RxUtils.toLogin(mContext);
                            } else {
                                RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error reaching the observer gets the same treatment as an empty
                        // page, so the indicator still stops.
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                        dealWithDataList(null, isLoadMore);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Merges one page into the list and always ends the matching indicator. Example: a refresh
     * returns 10 items, so page goes from 1 to 2 and the list is replaced; a load-more then asks
     * for page 2, and if it returns nothing, page stays 2 and the list is kept.
     */
    public void dealWithDataList(List<UserOrderMsgModel> data, boolean isLoadMore) {
        if (data != null && data.size() > 0) {
            page++;
            if (!isLoadMore) {
                this.data.clear();
            }
            this.data.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            // page is still 1 only after a refresh or before any page has loaded, so an empty or
            // failed first page clears old items and lets the empty view show.
            if (page == 1) {
                this.data.clear();
                adapter.notifyDataSetChanged();
            }
        }
        // Exactly one of the two indicators is finished on every path; otherwise the refresh
        // layout would stay in its loading state.
        if (isLoadMore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.res_layout_recyclerview;
    }

    @Override
    protected void registerEventBus() {
    }
}
