/*
 * Shows a home-screen panel for building a delivery: a toggle between "send" (express_type 1) and
 * "fetch" (express_type 3), two address slots and a badge counting unfinished orders. express_type
 * decides which slot a map-picked location fills, which slot a reset clears and which listener
 * callback a tap reaches. The host passes in locations and handles every tap through
 * IHomeLocationViewListener. checkUnFinishOrder fetches the order ids, stores them for the "show
 * order" tap and updates the badge.
 */
package com.quataro.zhuansong.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.ExpressType;
import com.quataro.zhuansong.http.model.LocationModel;
import com.quataro.zhuansong.http.model.UnFinishOrder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;

public class HomeLocationView extends LinearLayout {
    private Context mContext;
    /**
     * Current mode: 1 for send, 3 for fetch. Value 2 appears in the switches but has no actions,
     * and the view never sets it.
     */
    private int express_type;
    private IHomeLocationViewListener iHomeLocationViewListener;

    @BindView(R.id.ll_address_1)
    LinearLayout ll_address_1;
    @BindView(R.id.tv_address_1)
    TextView tv_address_1;
    @BindView(R.id.tv_address_notice_1)
    TextView tv_address_notice_1;
    @BindView(R.id.tv_address_detail_1)
    TextView tv_address_detail_1;
    @BindView(R.id.ll_address_2)
    LinearLayout ll_address_2;
    @BindView(R.id.tv_address_2)
    TextView tv_address_2;
    @BindView(R.id.tv_address_notice_2)
    TextView tv_address_notice_2;
    @BindView(R.id.tv_address_detail_2)
    TextView tv_address_detail_2;
    @BindView(R.id.mstv_send)
    MainSendTypeView mstv_send;
    @BindView(R.id.mstv_receive)
    MainSendTypeView mstv_receive;
    @BindView(R.id.mstv_buy)
    MainSendTypeView mstv_buy;

    @BindView(R.id.sll_order)
    ShadowLinearLayout sll_order;
    @BindView(R.id.tv_order_count)
    TextView tv_order_count;
    /**
     * Ids from the last successful order fetch, read by the show-order tap; null until a fetch
     * succeeds.
     */
    private List<String> unfinishOrderList;

    public HomeLocationView(Context context) {
        this(context, null);
    }

    public HomeLocationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view and binds the annotated fields. The fields must be bound
     * before initViews runs, because it uses them.
     */
    public HomeLocationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_home_location, this, true);
        ButterKnife.bind(view);
        initViews();
    }

    @DoubleClickAuth
    @OnClick({R.id.tv_show_order, R.id.tv_choose_address_1, R.id.rl_address_1, R.id.tv_choose_address_2, R.id.rl_address_2, R.id.mstv_send, R.id.mstv_receive, R.id.mstv_buy})
    public void onClickViews(final View view) {
        switch (view.getId()) {
            case R.id.mstv_send:
                // Reselecting the mode already active does nothing, so the host is told only about
                // real mode changes.
                if (express_type != ExpressType.Express_TYPE_SONG) {
                    express_type = ExpressType.Express_TYPE_SONG;
                    mstv_send.setEnable(true);
                    mstv_receive.setEnable(false);
                    if (iHomeLocationViewListener != null) {
                        iHomeLocationViewListener.onClickChangeExpressType(express_type);
                    }
                }
                break;
            case R.id.mstv_receive:
                if (express_type != ExpressType.Express_TYPE_QU) {
                    express_type = ExpressType.Express_TYPE_QU;
                    mstv_send.setEnable(false);
                    mstv_receive.setEnable(true);
                    if (iHomeLocationViewListener != null) {
                        iHomeLocationViewListener.onClickChangeExpressType(express_type);
                    }
                }
                break;
            // "Buy" never changes express_type or the toggle state; it only asks the host to open
            // that flow.
            case R.id.mstv_buy:
                if (iHomeLocationViewListener != null) {
                    iHomeLocationViewListener.onClickOpenBuy();
                }
                break;

            // Only a single unfinished order is passed by id. Two or more orders, an empty list or
            // no fetch yet all pass an empty string.
            case R.id.tv_show_order:
                if (iHomeLocationViewListener != null) {
                    if (unfinishOrderList != null && unfinishOrderList.size() == 1) {
                        iHomeLocationViewListener.onClickShowOrder(unfinishOrderList.get(0));
                    } else if (unfinishOrderList != null && unfinishOrderList.size() > 1) {
                        iHomeLocationViewListener.onClickShowOrder("");
                    } else {
                        iHomeLocationViewListener.onClickShowOrder("");
                    }
                }
                break;

            // Slot 1 leads to the sending address in send mode and to the fetch-side address in
            // fetch mode; slot 2 below does the same for the receiving side.
            case R.id.rl_address_1:
                if (iHomeLocationViewListener != null) {
                    if (express_type == ExpressType.Express_TYPE_SONG) {
                        iHomeLocationViewListener.onClickCompleteSongSendAddress();
                    } else if (express_type == ExpressType.Express_TYPE_QU) {
                        iHomeLocationViewListener.onClickCompleteQuSendAddress();
                    }
                }
                break;
            case R.id.rl_address_2:
                if (iHomeLocationViewListener != null) {
                    if (express_type == ExpressType.Express_TYPE_SONG) {
                        iHomeLocationViewListener.onClickCompleteSongReceiveAddress();
                    } else if (express_type == ExpressType.Express_TYPE_QU) {
                        iHomeLocationViewListener.onClickCompleteQuReceiveAddress();
                    }
                }
                break;
            // The common-address picker swaps by mode. In send mode slot 1 opens the send list and
            // slot 2 the receive list; in fetch mode the two are reversed.
            case R.id.tv_choose_address_1:
                if (iHomeLocationViewListener != null) {
                    if (express_type == ExpressType.Express_TYPE_SONG) {
                        iHomeLocationViewListener.onClickCommonUsedSendAddress(express_type);
                    } else if (express_type == ExpressType.Express_TYPE_QU) {
                        iHomeLocationViewListener.onClickCommonUsedReceiveAddress(express_type);
                    }
                }
                break;
            case R.id.tv_choose_address_2:
                if (iHomeLocationViewListener != null) {
                    if (express_type == ExpressType.Express_TYPE_SONG) {
                        iHomeLocationViewListener.onClickCommonUsedReceiveAddress(express_type);
                    } else if (express_type == ExpressType.Express_TYPE_QU) {
                        iHomeLocationViewListener.onClickCommonUsedSendAddress(express_type);
                    }
                }
                break;
        }
    }

    /**
     * Sets the three button titles and starts in send mode with only the send button enabled.
     */
    public void initViews() {
        mstv_send.setTextTitle("帮我送");
        mstv_receive.setTextTitle("帮我取");
        mstv_buy.setTextTitle("帮我买");

        express_type = ExpressType.Express_TYPE_SONG;
        mstv_send.setEnable(true);
        mstv_receive.setEnable(false);
        mstv_buy.setEnable(false);
    }

    public void setiHomeLocationViewListener(IHomeLocationViewListener iHomeLocationViewListener) {
        this.iHomeLocationViewListener = iHomeLocationViewListener;
    }

    /**
     * Writes a map-centre location into slot 1 in send mode and slot 2 in fetch mode, then asks
     * the host to refresh its marker text for the current mode. In any other mode, only the host
     * is notified.
     */
    public void setAmapCenterAddressLocationModel(LocationModel locationModel) {

        if (express_type == ExpressType.Express_TYPE_SONG) {
            setAddressInfo1(locationModel);
        } else if (express_type == ExpressType.Express_TYPE_QU) {
            setAddressInfo2(locationModel);
        }

        if (iHomeLocationViewListener != null) {
            iHomeLocationViewListener.resetMarkerText(express_type);
        }
    }

    /**
     * The first line shows the place name, or nothing if it is empty. The second line shows "user
     * phone" in the normal colour when both are present; otherwise it shows the send-notice string
     * in red.
     */
    public void setAddressInfo1(LocationModel locationModel) {
        if (!TextUtils.isEmpty(locationModel.getName())) {
            tv_address_1.setText(locationModel.getName());
        } else {
            tv_address_1.setText("");
        }
        if (TextUtils.isEmpty(locationModel.getPhone()) || TextUtils.isEmpty(locationModel.getUserName())) {
            tv_address_detail_1.setText(mContext.getString(R.string.ft_text_home_send_notice));
            tv_address_detail_1.setTextColor(ContextCompat.getColor(mContext, R.color.app_red_color_1));
        } else {
            tv_address_detail_1.setText(locationModel.getUserName() + " " + locationModel.getPhone());
            tv_address_detail_1.setTextColor(ContextCompat.getColor(mContext, R.color.app_content_color_6));
        }

        // Filling the slot swaps the placeholder notice for the address block;
        // resetAddressLocation swaps it back.
        ll_address_1.setVisibility(View.VISIBLE);
        tv_address_notice_1.setVisibility(View.GONE);
    }

    /**
     * Same as setAddressInfo1, but for slot 2, with the receive-notice string as the red fallback.
     */
    public void setAddressInfo2(LocationModel locationModel) {
        if (!TextUtils.isEmpty(locationModel.getName())) {
            tv_address_2.setText(locationModel.getName());
        } else {
            tv_address_2.setText("");
        }
        if (TextUtils.isEmpty(locationModel.getPhone()) || TextUtils.isEmpty(locationModel.getUserName())) {
            tv_address_detail_2.setText(mContext.getString(R.string.ft_text_home_receive_notice));
            tv_address_detail_2.setTextColor(ContextCompat.getColor(mContext, R.color.app_red_color_1));
        } else {
            tv_address_detail_2.setText(locationModel.getUserName() + " " + locationModel.getPhone());
            tv_address_detail_2.setTextColor(ContextCompat.getColor(mContext, R.color.app_content_color_6));
        }

        ll_address_2.setVisibility(View.VISIBLE);
        tv_address_notice_2.setVisibility(View.GONE);
    }

    /**
     * Changes the two models the caller passes in: in send mode the send model gets clear and the
     * receive model gets reset, and fetch mode does the reverse. It then blanks the matching slot
     * and passes both models to the host. Mode 2 changes nothing.
     */
    public void resetAddressLocation(LocationModel sendModel, LocationModel receiveModel) {
        switch (express_type) {
            case ExpressType.Express_TYPE_SONG:
                sendModel.clear();
                receiveModel.reset();

                resetAddressLocation();
                if (iHomeLocationViewListener != null) {
                    iHomeLocationViewListener.clearAddressLocation(express_type, sendModel, receiveModel);
                }
                break;
            case ExpressType.Express_TYPE_MAI:

                break;
            case ExpressType.Express_TYPE_QU:
                sendModel.reset();
                receiveModel.clear();

                resetAddressLocation();
                if (iHomeLocationViewListener != null) {
                    iHomeLocationViewListener.clearAddressLocation(express_type, sendModel, receiveModel);
                }
                break;
        }
    }

    /**
     * Blanks only the slot the current mode does not fill from the map: slot 2 in send mode, slot
     * 1 in fetch mode. It restores that slot's red notice and placeholder.
     */
    public void resetAddressLocation() {
        switch (express_type) {
            case ExpressType.Express_TYPE_SONG:
                tv_address_2.setText("");
                tv_address_detail_2.setText(mContext.getString(R.string.ft_text_home_receive_notice));
                tv_address_detail_2.setTextColor(ContextCompat.getColor(mContext, R.color.app_red_color_1));

                ll_address_2.setVisibility(View.GONE);
                tv_address_notice_2.setVisibility(View.VISIBLE);
                break;
            case ExpressType.Express_TYPE_MAI:

                break;
            case ExpressType.Express_TYPE_QU:
                tv_address_1.setText("");
                tv_address_detail_1.setText(mContext.getString(R.string.ft_text_home_send_notice));
                tv_address_detail_1.setTextColor(ContextCompat.getColor(mContext, R.color.app_red_color_1));

                ll_address_1.setVisibility(View.GONE);
                tv_address_notice_1.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Callbacks to the host. The "Song" methods serve send mode and the "Qu" methods serve fetch
     * mode, and the express_type arguments carry 1 or 3.
     */
    public interface IHomeLocationViewListener {
        void onClickCompleteSongSendAddress();

        void onClickCompleteSongReceiveAddress();

        void onClickCompleteQuSendAddress();

        void onClickCompleteQuReceiveAddress();

        void onClickCommonUsedSendAddress(int express_type);

        void onClickCommonUsedReceiveAddress(int express_type);

        void clearAddressLocation(int express_type, LocationModel sendModel, LocationModel receiveModel);

        void resetMarkerText(int express_type);

        void onClickShowOrder(String order_id);

        void onClickChangeExpressType(int type);

        void onClickOpenBuy();
    }

    public void checkUnFinishOrder() {//进行中的订单
        // The request is retried through RetryWithDelay and bound to this view's lifecycle, and
        // results are handled on the main thread because they touch views.
        RxJava2DataServiceApi.getDataService()
                .requestUnFinishOrderList()
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .compose(RxLifecycle.with(this).<BaseResponse<UnFinishOrder>>bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse<UnFinishOrder>>() {
                    @Override
                    public void onNext(BaseResponse<UnFinishOrder> unFinishOrderBaseResponse) {
                        // An unsuccessful response hides the badge through checkOrder(null); a
                        // network error reaches onError, which leaves the badge and stored list as
                        // they were.
                        if (RxUtils.isResponseSuccess(unFinishOrderBaseResponse)) {
                            checkOrder(unFinishOrderBaseResponse.getData());
                        } else {
                            checkOrder(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The badge shows only when the response lists at least one order id, with the count as its
     * text. Example: three ids show "3", and a later show-order tap passes an empty string.
     */
    private void checkOrder(UnFinishOrder unFinishOrder) {
        if (unFinishOrder != null) {
            // The stored list is replaced even when it is null or empty, so a later show-order tap
            // passes an empty string.
            unfinishOrderList = unFinishOrder.order_id;
            if (unFinishOrder.order_id != null && unFinishOrder.order_id.size() > 0) {
                sll_order.setVisibility(View.VISIBLE);
                tv_order_count.setText(String.valueOf(unFinishOrder.order_id.size()));
            } else {
                sll_order.setVisibility(View.GONE);
            }
        } else {
            sll_order.setVisibility(View.GONE);
        }
    }
}
