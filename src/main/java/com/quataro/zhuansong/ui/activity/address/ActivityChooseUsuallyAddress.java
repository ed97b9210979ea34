/*
 * Shows the user's saved addresses as a paged, pull-to-refresh list and lets the user either pick
 * one, which is returned to the caller through setResult, or, in edit mode, delete an address or
 * open it for editing. The isStartAddress extra decides which kind of address is listed. loadData
 * fetches one page and hands it to dealWithDataList, which owns the page counter, the data list
 * shared with the adapter, and the end of the refresh or load-more animation. isEdit is toggled by
 * the toolbar's right button and decides whether tapping a row returns a result. The list is
 * reloaded from page one on every onResume and after each successful delete.
 */
package com.quataro.zhuansong.ui.activity.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.CompletedAddressType;
import com.quataro.zhuansong.http.model.UsuaAddressModel;
import com.quataro.zhuansong.ui.adapter.UsuaAddressAdapter;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.quataro.zhuansong.utils.DialogUtils;
import com.quataro.zhuansong.utils.ModelConvert;
import com.quataro.zhuansong.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/app/chooseusuallyaddress")
public class ActivityChooseUsuallyAddress extends ActivityBase implements ToolBarView.IToolBarViewClickListener {

    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;

    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    @BindView(R.id.rl_recycle)
    RecyclerView rl_recycle;

    /**
     * Filled by ARouter injection from the intent extra of the same name; it chooses the type
     * parameter sent to the server and is passed on to the edit screen.
     */
    @Autowired
    boolean isStartAddress;

    /**
     * Injected from the intent and only passed through, both to the edit screen and back with the
     * picked result.
     */
    @Autowired
    int express_type;

    /**
     * Next page to request. It is reset to 1 on refresh and advanced only when a page comes back
     * non-empty, so a failed or empty load-more asks for the same page again.
     */
    private int page = 1;


    private UsuaAddressAdapter adapter;
    /**
     * Backing list shared with the adapter; dealWithDataList changes it in place and then notifies
     * the adapter, so it must stay the same instance.
     */
    private List<UsuaAddressModel> data;

    /**
     * Starts true so that the changeAddressStatus call in initView flips it to false, opening the
     * screen in pick mode with the '编辑' label.
     */
    private boolean isEdit = true;

    @Override
    protected void registerEventBus() {

    }

    @Override
    protected void initView() {
        tool_bar_view.setToolbarTitle("常用地址");
        tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_return_black);
        tool_bar_view.setToolbarRight("编辑");
        tool_bar_view.setToolbarRightColor(ContextCompat.getColor(mContext, R.color.app_content_color_1));
        tool_bar_view.setiToolBarViewClickListener(this);
        // Runs before the adapter is created, so only the flag and the toolbar label change here;
        // the adapter's edit state is not set by this call.
        changeAddressStatus();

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

        // Must exist before the adapter is built, because the adapter is given this same list.
        data = new ArrayList<>();
        LinearLayoutManager m = new LinearLayoutManager(mContext);
        m.setOrientation(LinearLayoutManager.VERTICAL);
        rl_recycle.setLayoutManager(m);

        adapter = new UsuaAddressAdapter(R.layout.item_usually_address, data);
        rl_recycle.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
                // Reads the item through the activity's adapter field, because the callback
                // parameter of the same name shadows it.
                final UsuaAddressModel item = ActivityChooseUsuallyAddress.this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // Deletion runs only from the confirm listener; item is final so that the
                        // listener can capture it.
                        DialogUtils.showNormalDialog(mContext, "提示", "确定删除地址？",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteAddress(item);
                                    }
                                }, null);
                        break;
                    case R.id.iv_edit:
                        // Opens the address form for this item with its id, forwarding the start
                        // flag and express_type this screen received; onResume refreshes the list
                        // when the user comes back.
                        ARouter.getInstance().build("/app/completedaddress")
                                .withInt("completedAddressType", CompletedAddressType.Completed_TYPE_MODIFY)
                                .withBoolean("isStartAddress", isStartAddress)
                                .withInt("express_type", express_type)
                                .withObject("locationModel", ModelConvert.convertAddressToLocationModel(item))
                                .withString("addressId", item.getId())
                                .navigation(mContext);
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a row tap does nothing; in pick mode the tapped address is
                // converted and returned together with express_type, and then the screen closes.
                if (!isEdit){
                    UsuaAddressModel item = ActivityChooseUsuallyAddress.this.adapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("model", ModelConvert.convertAddressToLocationModel(item));
                    intent.putExtra("express_type", express_type);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // Shown by the adapter while data is empty, for example after a refresh returns no
        // addresses.
        adapter.setEmptyView(ViewUtils.loadAddressEmptyView(mContext));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads page one on every resume, including the first one, so the list is filled at start
        // and refreshed after returning from the edit screen.
        loadData(false);
    }

    private void loadData(final boolean isLoadMore) {
        // A refresh always restarts from the first page; a load-more keeps whatever page
        // dealWithDataList left.
        if (!isLoadMore)
            page = 1;
        Map<String, String> maps = new HashMap<>();
        maps.put("page", String.valueOf(page));
        // 地址种类：起始地址传 1，否则传 2
        maps.put("type", isStartAddress ? "1" : "2");
        // The request runs on an IO thread and its results arrive on the main thread; the
        // subscription is tied to this activity's lifecycle, so callbacks stop once the activity
        // is torn down.
        RxJava2DataServiceApi.getDataService()
                .requestUsuallyList(maps)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<List<UsuaAddressModel>>>() {
                    @Override
                    public void onNext(BaseResponse<List<UsuaAddressModel>> response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            dealWithDataList(response.getData(), isLoadMore);

                        } else if (RxUtils.isLoginOuter(response)) {
                            // Every failure path still calls dealWithDataList with null, so the
                            // refresh or load-more indicator is finished and, on a refresh, the
                            // list is emptied.
                            dealWithDataList(null, isLoadMore);
                            RxUtils.toLogin(mContext);

                        } else {
                            dealWithDataList(null, isLoadMore);
                            RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                        dealWithDataList(null, isLoadMore);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Applies one page of results. Example: a refresh returns 10 items with page 1, so the list is
     * replaced and page becomes 2; a load-more then returns 5, which are appended, and page
     * becomes 3; a further load-more returns nothing, so the data is kept and page stays 3. A null
     * or empty result clears the list only while page is 1, which is always the case after a
     * refresh because loadData reset it.
     */
    public void dealWithDataList(List<UsuaAddressModel> list, boolean isLoadMore){
        // 处理标题栏右侧按钮的显示
        if (!isLoadMore) {
            // After a refresh, the edit button is hidden when there are no addresses to edit.
            if (list == null || list.size() == 0)
                tool_bar_view.getToolbarRightView().setVisibility(View.GONE);
            else
                tool_bar_view.getToolbarRightView().setVisibility(View.VISIBLE);
        }
        // adapter处理
        if (list != null && list.size() > 0) {
            page++;
            if (!isLoadMore){
                data.clear();
            }
            data.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            if (page ==1) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
        }

        // Ends exactly the indicator that started this load, whether or not it succeeded.
        if (isLoadMore)
            refreshLayout.finishLoadmore();
        else
            refreshLayout.finishRefresh();
    }

    /**
     * Deletes on the server with a progress dialog shown from subscribe until the stream ends. On
     * success the list is reloaded from page one instead of the row being removed locally; on
     * failure only a toast is shown and the list is left as it was.
     */
    private void deleteAddress(UsuaAddressModel model) {
        RxJava2DataServiceApi.getDataService()
                .requestDeleteAddress(model.getId())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            ToastUtils.showShortToast("删除成功");
                            loadData(false);
                        } else if (RxUtils.isLoginOuter(response))
                            RxUtils.toLogin(mContext);
                        else
                            RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onClickLeftButton() {
        this.finish();
    }

    @Override
    public void onClickTitleButton() {

    }

    @Override
    public void onClickRightButton() {
        changeAddressStatus();
    }

    /**
     * Switches between edit mode (label '完成', blue) and pick mode (label '编辑'), and passes the
     * flag to the adapter once the adapter exists.
     */
    private void changeAddressStatus() {
        isEdit = !isEdit;
        if (isEdit) {
            tool_bar_view.setToolbarRight("完成");
            tool_bar_view.setToolbarRightColor(ContextCompat.getColor(mContext, R.color.app_blue_color_1));
        } else {
            tool_bar_view.setToolbarRight("编辑");
            tool_bar_view.setToolbarRightColor(ContextCompat.getColor(mContext, R.color.app_content_color_1));
        }
        if (adapter != null)
            adapter.setEdit(isEdit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.res_layout_recyclerview_activity;
    }
}
