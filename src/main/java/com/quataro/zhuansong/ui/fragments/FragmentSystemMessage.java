/*
 * Shows a paged, pull-to-refresh list of system messages fetched with "source" set to "3", and
 * opens a detail screen when an item is tapped. initView wires the refresh listener, adapter,
 * click handler and empty view, then starts an automatic refresh. Each refresh or load-more goes
 * through loadData, whose observer unwraps the response and hands the item list, or null on
 * failure, to dealWithDataList. A refresh resets the shared page counter to 1, and only a
 * non-empty result advances it, so load-more always asks for the page after the last one that
 * returned items.
 */
package com.quataro.zhuansong.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.quataro.zhuansong.http.model.UserSysModel;
import com.quataro.zhuansong.ui.adapter.UserSysAdapter;
import com.quataro.zhuansong.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSystemMessage extends FragmentBase {
    public static FragmentSystemMessage newInstance() {
        return new FragmentSystemMessage();
    }

    /**
     * Not private, because the view binder assigns these fields directly.
     */
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.rl_recycle)
    RecyclerView rl_recycle;
    /**
     * Next page to request, starting at 1; it moves forward only when a page comes back with
     * items.
     */
    private int page = 1;
    private UserSysAdapter adapter;
    /**
     * Backing list given to the adapter; it is assigned only in initView and is afterwards cleared
     * and refilled in place before the adapter is notified.
     */
    private List<UserSysModel> data;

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
        adapter = new UserSysAdapter(R.layout.item_user_sys_msg, data);
        rl_recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The parameter named adapter hides the field, so the field is reached through the
                // outer instance; the tapped item is passed under the key "model" to the
                // "/app/sys_message_detail" route.
                ARouter.getInstance().build("/app/sys_message_detail").withObject("model", FragmentSystemMessage.this.adapter.getItem(position)).navigation(mContext);
            }
        });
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
        RxJava2DataServiceApi.getDataService().requestSysMessageList(params)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<UserSysModel.UserSysModelResponse>>() {

                    @Override
                    public void onNext(BaseResponse<UserSysModel.UserSysModelResponse> response) {
                        // The payload wraps the list in a second object, so getData is called
                        // twice to reach the items. On failure the list handler still runs with
                        // null to stop the indicator, and a logged-out response opens login
                        // instead of an error toast.
                        if (RxUtils.isResponseSuccess(response)) {
                            dealWithDataList(response.getData().getData(), isLoadMore);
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
                        // Any error reaching the observer is handled like an empty page, so the
                        // indicator still stops.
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
     * for page 2, and an empty answer leaves page at 2 and keeps the list.
     */
    public void dealWithDataList(List<UserSysModel> data, boolean isLoadMore) {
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
