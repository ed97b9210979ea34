/*
 * Lets the user rate the courier of a finished order and submit a comment. The routed launch fills
 * orderModel before initView runs, and initView then shows the courier's name and score. It also
 * sets the input rating bar to 4 stars and fills a tag flow layout with preset phrases. Tapping a
 * tag appends its text to the comment box. The confirm button posts order id, star count and text
 * to the server, and on success it broadcasts refresh events and closes the screen. The phone link
 * dials the courier once the call permission is granted.
 */
package com.quataro.zhuansong.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.external.eventbus.EventAction;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.utils.AppUtils;
import com.module.modulebase.utils.ToastUtils;
import com.module.modulebase.view.RatingBar;
import com.module.modulebase.view.TopView;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.OrderModel;
import com.quataro.zhuansong.http.model.TagModel;
import com.quataro.zhuansong.ui.adapter.CommentWordAdapter;
import com.quataro.zhuansong.utils.DialogUtils;
import com.yanzhenjie.permission.AndPermission;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 给物流评分
 */

@Route(path = "/app/user_comment_order")
public class ActivityCommentOrder extends ActivityBase {


    /**
     * Set by route injection from the launching intent; initView reads express without a null
     * check, so orderModel and its express must be present when the screen opens.
     */
    @Autowired
    OrderModel orderModel;
    private CommentWordAdapter adapter;
    @BindView(R.id.et_reason)
    EditText et_reason;

    @BindView(R.id.rt_rating)
    RatingBar rt_rating;
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.rt_rating_big)
    RatingBar rt_rating_big;

    @BindView(R.id.top_bar)
    TopView top_bar;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_order_comment;
    }

    @Override
    protected void initView() {
        top_bar.setTitle("评价");
        tv_driver_name.setText(orderModel.express.realname);
        // The star count is truncated while the label keeps the decimal: a score of 4.7 shows 4
        // stars beside the text "4.7".
        rt_rating.setStar((int) orderModel.express.score);
        tv_rating.setText(String.valueOf(orderModel.express.score));
        // Only this bar drives the submitted score; the listener casts the float to int, so a
        // value of 3.5 would be stored as 3.
        rt_rating_big.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                rating = (int) ratingCount;
            }
        });
        rt_rating_big.setStar(4.0F);
        setTags();
    }

    /**
     * Holds the list the tag adapter was built from, so a tap position from the flow layout maps
     * straight back to its TagModel.
     */
    List<TagModel> tags;

    /**
     * Preset phrases are built locally with ids 1 to 4, all unselected; the screen never fetches
     * them from the server.
     */
    private List<TagModel> commentWords() {
        ArrayList<TagModel> tags = new ArrayList<>();
        tags.add(new TagModel("1", "速度快", false));
        tags.add(new TagModel("2", "服务好", false));
        tags.add(new TagModel("3", "物品无破损", false));
        tags.add(new TagModel("4", "颜值高", false));
        return tags;
    }

    @BindView(R.id.id_flowlayout)
    public TagFlowLayout mFlowLayout;
    /**
     * Defaults to 4 to match the initial star value set in initView, so confirming without
     * touching the bar submits a score of 4.
     */
    int rating = 4;

    public void setTags() {
        tags = commentWords();
        if (tags != null && tags.size() > 0) {
            mFlowLayout.setAdapter(new TagAdapter<TagModel>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, TagModel bean) {
                    // Each tag is a TextView inflated from item_user_add_tag with no parent, so
                    // the flow layout supplies its layout params.
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_user_add_tag, null);
                    tv.setText(bean.tagname);
                    return tv;
                }
            });

            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    TagModel model = tags.get(position);
                    addContent(model);
                    return false;
                }
            });
        }
    }

    /**
     * Joins tag text onto whatever is already typed, using a comma: an empty box plus a tag "A"
     * gives "A", then tag "B" gives "A,B". Tapping the same tag twice adds it twice.
     */
    private void addContent(TagModel tag) {
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(et_reason.getText().toString())) {
            buffer.append(et_reason.getText().toString());
            buffer.append(",");
        }
        buffer.append(tag.tagname);
        et_reason.setText(buffer.toString());
        // Moves the cursor to the end so further typing follows the appended tag instead of
        // starting at position 0.
        et_reason.setSelection(et_reason.getText().toString().length());
    }


    @OnClick({R.id.tv_driver_phone, R.id.btn_confirm})
    public void onClickViews(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm: {
                preparedComment();
                break;
            }
            case R.id.tv_driver_phone: {
                // Without courier data there is no number to dial, so the tap does nothing.
                if (orderModel.express == null) {
                    return;
                }
                // The call runs only after CALL_PHONE is granted at runtime; a plain denial does
                // nothing.
                AndPermission.with(mContext)
                        .runtime()
                        .permission(Manifest.permission.CALL_PHONE)
                        .onGranted(permissions -> {
                            AppUtils.callPhone(mContext, orderModel.getExpress().getPhone(), orderModel.getExpress().getPhone());
                        })
                        .onDenied(permissions -> {
                            // A settings dialog is shown only when the permission was denied
                            // permanently, because the system will not ask the user again.
                            if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                                DialogUtils.showSettingDialog(mContext, permissions, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }, null);
                            }
                        })
                        .start();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Validates the text and then sends the comment request. Its result is handled on the main
     * thread, and it is tied to the activity lifecycle, so a response arriving after the screen is
     * destroyed is dropped.
     */
    private void preparedComment() {
        String reason = et_reason.getText().toString();
        // Text is required even though a star score is always set; an empty box stops the request
        // with a toast.
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showShortToast("请输入评论内容");
            return;
        }
        Map paramMap = new HashMap();
        // The server receives three fields: the order id, the star count as a string such as "4",
        // and the comment text.
        paramMap.put("id", orderModel.getOrder_id());
        paramMap.put("score", String.valueOf(rating));
        paramMap.put("content", reason);
        RxJava2DataServiceApi.getDataService().requestOrderComment(paramMap)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .compose(RxLifecycle.with(this).<BaseResponse>bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse value) {
                        if (RxUtils.isResponseSuccess(value)) {
                            // Two refresh events go out so that order lists and order detail
                            // screens reload and show the new comment.
                            EventBus.getDefault().post(new EventAction(null, "KEY_ORDER_NNEED_REFRESH"));
                            EventBus.getDefault().post(new EventAction(null, "KEY_ORDER_DETAIL_NNEED_REFRESH"));
                            ToastUtils.showShortToast("评论成功");
                            finish();
                        } else {
                            // A response that is not a success either sends the user to log in
                            // again or shows the server's error message, with a generic network
                            // message as fallback.
                            if (RxUtils.isLoginOuter(value)) {
                                RxUtils.toLogin(mContext);
                            } else {
                                RxUtils.showErrorToast(value, true, getString(R.string.st_net_error));
                            }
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
