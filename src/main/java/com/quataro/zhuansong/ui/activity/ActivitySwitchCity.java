/*
 * Shows a city list with pinned letter headers, plus a letter side bar that jumps the list to the
 * chosen letter's first entry. top_bar comes from view binding, while the list and side bar are
 * looked up directly in initView.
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
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.letterslider.PinnedHeaderDecoration;
import com.quataro.zhuansong.external.letterslider.adapter.CityAdapter;
import com.quataro.zhuansong.external.letterslider.view.WaveSideBarView;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.SupportAreaModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@Route(path = "/app/switch_city")
public class ActivitySwitchCity extends ActivityBase {

    @BindView(R.id.top_bar)
    TopView top_bar;

    RecyclerView mRecyclerView;

    WaveSideBarView mSideBarView;

    CityAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_switch_city;
    }

    @Override
    protected void initView() {
        top_bar.setTitle("城市选择");
        mRecyclerView = findViewById(R.id.recycler_view);
        mSideBarView = findViewById(R.id.side_view);

        // use a linear layout manager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CityAdapter();
        mRecyclerView.setAdapter(adapter);

        // add a PinnedHeaderDecoration.
        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
        // Letter rows become pinned headers; the creator returns true for every such position, so
        // each one pins.
        decoration.registerTypePinnedHeader(CityAdapter.TYPE_LETTER, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });
        mRecyclerView.addItemDecoration(decoration);

        // set SlideBar
        mSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {

            @Override
            public void onLetterChange(String letter) {
                // getLetterPosition returns -1 when no entry matches the letter, and the list then
                // stays where it is.
                int position = adapter.getLetterPosition(letter);
                if (position != -1) {
                    mRecyclerView.scrollToPosition(position);
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    // An offset of 0 places the entry at the very top; the plain scrollToPosition
                    // before it only brings the entry into view.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        loadAreaList();
    }

    /**
     * Fills the list with the opened cities.
     */
    private void loadAreaList() {
        RxJava2DataServiceApi.getDataService().requestAreaList()
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.with(this).<BaseResponse<List<SupportAreaModel>>>bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<List<SupportAreaModel>>>() {
                    @Override
                    public void onNext(BaseResponse<List<SupportAreaModel>> response) {
                        if (RxUtils.isResponseSuccess(response)) {
                            adapter.setData(response.getData());
                        } else {
                            RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                        }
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
    protected void registerEventBus() {

    }
}
