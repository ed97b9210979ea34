/*
 * Shows the user's transaction records as a paged list with pull-to-refresh and load-more. The
 * refresh layout's callbacks call loadData, which requests the current page and sends every
 * outcome (success, login condition, error response or network failure) into dealWithDataList.
 * That method is the only place that advances page, edits the shared data list and stops the
 * refresh or load-more animation, so every request must end there.
 */
package com.quataro.zhuansong.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.utils.ToastUtils;
import com.module.modulebase.view.TopView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.TransModel;
import com.quataro.zhuansong.ui.adapter.TransAdapter;
import com.quataro.zhuansong.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>描述：交易记录</p>
 */
@Route(path = "/app/user_trans_list")
public class ActivityTransInfo extends ActivityBase {

    @BindView(R.id.top_bar)
    TopView top_bar;

    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    @BindView(R.id.rl_recycle)
    RecyclerView rl_recycle;

    private TransAdapter adapter;
    /**
     * Backing list shared with the adapter. It is changed in place and the adapter is then
     * notified, so it must not be reassigned after initView.
     */
    private List<TransModel> data;
    /**
     * Next page to request, starting at 1. Refresh resets it, and it advances only after a
     * non-empty page arrives.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_wallet_trans_list;
    }

    @Override
    protected void registerEventBus() {

    }

    @Override
    protected void initView() {

        top_bar.setTitle("交易记录");

        // Load-more appends the next page, while refresh starts over from page 1.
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
        rl_recycle.setAdapter(adapter = new TransAdapter(R.layout.item_wallet_trans_info, data));

        // The adapter shows this view whenever data is empty, including after a failed first load.
        adapter.setEmptyView(ViewUtils.loadTransEmptyView(mContext));
        // Starts the first load through the refresh path, so onRefresh runs loadData(false)
        // without any user action.
        refreshLayout.autoRefresh();

    }

    private void loadData(boolean isLoadMore) {

        if (!isLoadMore) page = 1;

        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));

        // The request runs on the io scheduler and results arrive on the main thread. The
        // subscription is bound to the activity lifecycle, so callbacks stop once the screen is
        // gone.
        RxJava2DataServiceApi.getDataService().requestTransList(params)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<List<TransModel>>>() {
                    @Override
                    public void onNext(BaseResponse<List<TransModel>> listBaseResponse) {
                        if (RxUtils.isResponseSuccess(listBaseResponse)) {
                            dealWithDataList(listBaseResponse.getData(), isLoadMore);
                        } else if (RxUtils.isLoginOuter(listBaseResponse)) {
                            // Treated as an empty result so the spinner stops before the login
                            // screen opens.
                            dealWithDataList(null, isLoadMore);
                            RxUtils.toLogin(mContext);
                        } else {
                            dealWithDataList(null, isLoadMore);
                            RxUtils.showErrorToast(listBaseResponse, true, getString(R.string.st_net_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is handled like an empty page: on refresh the list is cleared,
                        // and on load-more the existing rows stay.
                        dealWithDataList(null, isLoadMore);
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void dealWithDataList(List<TransModel> list, boolean isLoadMore) {
        if (list != null && list.size() > 0) {
            // Example: a refresh returns 10 rows and page goes from 1 to 2. The next load-more
            // asks for page 2. If that page is empty, page stays 2, so the same page is asked for
            // again next time.
            page++;
            // Refresh replaces the rows, while load-more keeps them and appends.
            if (!isLoadMore) data.clear();
            data.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            // Clears only when no page has loaded yet. After a refresh this is always true,
            // because loadData reset page to 1. A load-more that brings nothing keeps the existing
            // rows.
            if (page == 1) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
        }
        // Must run on every path so the indicator that started this request is stopped.
        if (isLoadMore)
            refreshLayout.finishLoadmore();
        else
            refreshLayout.finishRefresh();
    }

}
