/*
 * Shows the order preview for an assisted-purchase order: shop and delivery address rows, a remark
 * box with suggested goods labels, estimated goods price, tip, coupon and a service-agreement
 * checkbox. The view itself only updates its own text and styling; every user choice is forwarded
 * to the optional IAssistBuyPreOrderViewListener, and the host pushes data back through
 * setAddressInfo1, setAddressInfo2, showCouponInfo and setLabelList. The price and tip dialogs and
 * the label adapter are created on first use and then reused. Remark text is capped at 200
 * characters in the counter and in addNewLabel.
 */
package com.quataro.zhuansong.ui.view.assistbuy;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.flowlayout.FlowLayoutManager;
import com.module.modulebase.utils.CalculateUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.http.model.LocationModel;
import com.quataro.zhuansong.http.model.PreOrderPriceModel;
import com.quataro.zhuansong.ui.adapter.FlowLayoutAdapter;
import com.quataro.zhuansong.ui.view.FeeDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;

/**
 * 帮买单-订单预览
 */
public class AssistBuyPreOrderView extends AssistBuyOrderBaseView {

    /**
     * These widgets are injected by ButterKnife from the R.id values named in each annotation, so
     * they are only usable after binding against the layout returned by getView.
     */
    @BindView(R.id.iv_start_dot)
    ImageView ivStartDot;
    @BindView(R.id.tv_assign_destination)
    TextView tvAssignDestination;
    @BindView(R.id.ll_assign_destination)
    LinearLayout llAssignDestination;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_remark_length)
    TextView tvRemarkLength;
    @BindView(R.id.recyclerView_label)
    RecyclerView recyclerViewLabel;
    @BindView(R.id.tv_predict_price)
    TextView tvPredictPrice;
    @BindView(R.id.sll_predict_price)
    ShadowLinearLayout sllPredictPrice;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.sll_tip)
    ShadowLinearLayout sllTip;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.sll_coupon)
    ShadowLinearLayout sllCoupon;
    @BindView(R.id.tv_choose_address_1)
    TextView tvChooseAddress1;
    @BindView(R.id.tv_address_1)
    TextView tvAddress1;
    @BindView(R.id.tv_address_detail_1)
    TextView tvAddressDetail1;
    @BindView(R.id.tv_address_notice_1)
    TextView tvAddressNotice1;
    @BindView(R.id.ll_address_1)
    LinearLayout llAddress1;
    @BindView(R.id.rl_address_1)
    RelativeLayout rlAddress1;
    @BindView(R.id.tv_service_agreement)
    TextView tv_service_agreement;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;

    /**
     * Lazily created by inputPredictPriceDialog and kept, so the dialog and its listener are built
     * once.
     */
    private PredictPriceDialog predictPriceDialog;
    private FeeDialog feeDialog;
    /**
     * May be null; every callback site checks it first, so interactions before a listener is set
     * only update this view.
     */
    private IAssistBuyPreOrderViewListener iAssistBuyPreOrderViewListener;
    /**
     * Null until setLabelList first receives non-empty goods; later calls reuse it through
     * setList.
     */
    private FlowLayoutAdapter flowLayoutAdapter;

    public AssistBuyPreOrderView(Context context) {
        super(context);
    }

    public AssistBuyPreOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssistBuyPreOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter and the listener both get the trimmed text, so leading or trailing
                // spaces never count toward the 200 limit.
                String content = s.toString().trim();
                if (TextUtils.isEmpty(content)) {
                    tvRemarkLength.setText("0/200");
                } else {
                    tvRemarkLength.setText(content.length() + "/200");
                }
                if (iAssistBuyPreOrderViewListener != null) {
                    iAssistBuyPreOrderViewListener.onInputRemark(content);
                }
            }
        });

        //解决与嵌套的scrollView滑动冲突
        etRemark.setOnTouchListener((v, event) -> {
            //禁止父控件拦截
            v.getParent().requestDisallowInterceptTouchEvent(true);

            // Only ACTION_UP releases the parent, so a cancelled gesture leaves interception
            // disabled until the next touch; returning false lets the EditText still handle the
            // event itself.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //父控件拦截事件
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });

        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (iAssistBuyPreOrderViewListener != null) {
                    iAssistBuyPreOrderViewListener.onChangeServiceAgreement(isChecked);
                }
            }
        });
    }

    @DoubleClickAuth
    @OnClick({R.id.ll_agreement, R.id.rl_address_1, R.id.ll_assign_destination,
            R.id.sll_predict_price, R.id.sll_tip, R.id.sll_coupon,
            R.id.tv_choose_address_1})
    public void onClickViews(View v) {
        // Ids not listed in the OnClick annotation never reach this switch, so there is no default
        // branch.
        switch (v.getId()) {
            case R.id.ll_assign_destination:
                if (null != iAssistBuyPreOrderViewListener) {
                    iAssistBuyPreOrderViewListener.onClickCompleteMaiSendAddress();
                }
                break;
            case R.id.rl_address_1:
                if (null != iAssistBuyPreOrderViewListener) {
                    iAssistBuyPreOrderViewListener.onClickCompleteMaiReceiveAddress();
                }
                break;
            case R.id.sll_predict_price:
                // The same dialog instance is shown every time, so it is the dialog itself that
                // keeps or clears any earlier input.
                inputPredictPriceDialog().show();
                break;
            case R.id.sll_tip:
                showFeeDialog().show();
                break;
            case R.id.sll_coupon:
                if (null != iAssistBuyPreOrderViewListener) {
                    iAssistBuyPreOrderViewListener.onClickSelectCoupon();
                }
                break;
            case R.id.ll_agreement:
                if (null != iAssistBuyPreOrderViewListener) {
                    iAssistBuyPreOrderViewListener.onClickBuyServiceAgreement();
                }
                break;
            case R.id.tv_choose_address_1:
                if (null != iAssistBuyPreOrderViewListener) {
                    iAssistBuyPreOrderViewListener.onClickCommonUsedSendAddress();
                }
                break;
        }
    }

    private PredictPriceDialog inputPredictPriceDialog() {
        if (predictPriceDialog == null) {
            predictPriceDialog = new PredictPriceDialog(mContext);
            predictPriceDialog.setPriceListener(new PredictPriceDialog.PredictPriceListener() {
                @Override
                public void onSurePredictPrice(String price) {
                    // Empty or non-positive values restore the placeholder, for example "0" shows
                    // 预估商品价 while "30" shows 预估30元. In every case the listener gets the raw
                    // string, including an empty one.
                    if (TextUtils.isEmpty(price)) {
                        tvPredictPrice.setText("预估商品价");
                    } else {
                        int priceInt = Integer.parseInt(price);
                        if (priceInt > 0) {
                            tvPredictPrice.setText("预估" + price + "元");
                        } else {
                            tvPredictPrice.setText("预估商品价");
                        }
                    }

                    if (null != iAssistBuyPreOrderViewListener) {
                        iAssistBuyPreOrderViewListener.onChangeEstimateFee(price);
                    }
                }
            });
        }
        return predictPriceDialog;
    }

    private FeeDialog showFeeDialog() {
        if (feeDialog == null) {
            feeDialog = new FeeDialog(mContext);
            feeDialog.setFeeTypeListener(new FeeDialog.FeeTypeListener() {
                @Override
                public void onConfirm(String fee) {
                    // The tip follows the same rule as the price: empty or zero shows the prompt
                    // in content color 8, while "5" shows "5元" in main text color 1. The raw
                    // string still goes to onChangeFee.
                    if (TextUtils.isEmpty(fee)) {
                        tvTip.setText("加小费抢单更快哦");
                        tvTip.setTextColor(ContextCompat.getColor(mContext, R.color.app_content_color_8));
                    } else {
                        int feeInt = Integer.parseInt(fee);
                        if (feeInt > 0) {
                            tvTip.setText(fee + "元");
                            tvTip.setTextColor(ContextCompat.getColor(mContext, R.color.app_text_main_color_1));
                        } else {
                            tvTip.setText("加小费抢单更快哦");
                            tvTip.setTextColor(ContextCompat.getColor(mContext, R.color.app_content_color_8));
                        }
                    }

                    if (null != iAssistBuyPreOrderViewListener) {
                        iAssistBuyPreOrderViewListener.onChangeFee(fee);
                    }
                }
            });
        }
        return feeDialog;
    }

    @Override
    protected int getView() {
        return R.layout.layout_assist_buy_pre_order_view;
    }

    /**
     * Replaces any earlier listener. Passing null stops all callbacks without detaching the widget
     * listeners.
     */
    public void setiAssistBuyPreOrderViewListener(IAssistBuyPreOrderViewListener iAssistBuyPreOrderViewListener) {
        this.iAssistBuyPreOrderViewListener = iAssistBuyPreOrderViewListener;
    }

    /**
     * Only the name is used here; an empty name falls back to the shop prompt 指定购买店铺.
     */
    public void setAddressInfo1(LocationModel locationModel) {
        if (TextUtils.isEmpty(locationModel.getName())) {
            tvAssignDestination.setText("指定购买店铺");
        } else {
            tvAssignDestination.setText(locationModel.getName());
        }
    }

    /**
     * An empty name clears the row rather than keeping stale text.
     */
    public void setAddressInfo2(LocationModel locationModel) {
        if (!TextUtils.isEmpty(locationModel.getName())) {
            tvAddress1.setText(locationModel.getName());
        } else {
            tvAddress1.setText("");
        }

        // If either phone or user name is missing, the detail line shows the notice string in the
        // warning color instead of "name phone".
        if (TextUtils.isEmpty(locationModel.getPhone()) || TextUtils.isEmpty(locationModel.getUserName())) {
            tvAddressDetail1.setText(mContext.getString(R.string.ft_text_home_send_notice));
            tvAddressDetail1.setTextColor(ContextCompat.getColor(mContext, R.color.app_red_color_1));
        } else {
            tvAddressDetail1.setText(locationModel.getUserName() + " " + locationModel.getPhone());
            tvAddressDetail1.setTextColor(ContextCompat.getColor(mContext, R.color.app_content_color_6));
        }
        // The row is always revealed and the notice hidden, whatever fields were present.
        llAddress1.setVisibility(VISIBLE);
        tvAddressNotice1.setVisibility(GONE);
    }

    /**
     * 展示优惠券信息
     */
    public void showCouponInfo(PreOrderPriceModel priceModel) {
        // A coupon counts as applied only when coupon info exists and isUnUseCoupon is false.
        // Otherwise the count decides between "N张可用" and the disabled 暂无可用 state.
        if (null != priceModel.getCoupon_info() && !priceModel.isUnUseCoupon()) {

            sllCoupon.setEnabled(true);

            // The reduction is passed to CalculateUtils.div with divisor "1" and 2 as the last
            // argument before it is shown.
            tvCoupon.setText("已优惠" + CalculateUtils.div(priceModel.getCoupon_info().getReduce_monecy(), "1", 2) + "元");
            tvCoupon.setBackgroundResource(R.drawable.shape_background_yellow);
        } else {
            // An empty count and the string "0" both mean no coupons, which disables the coupon
            // row so it cannot be clicked.
            if (!TextUtils.isEmpty(priceModel.getCoupon_count()) && !"0".equals(priceModel.getCoupon_count())) {
                sllCoupon.setEnabled(true);

                tvCoupon.setText(priceModel.getCoupon_count() + "张可用");
                tvCoupon.setBackgroundResource(R.drawable.shape_background_blue);
            } else {
                sllCoupon.setEnabled(false);
                tvCoupon.setText("暂无可用");
                tvCoupon.setBackgroundResource(R.drawable.shape_background_gray);
            }
        }
    }

    /**
     * 往备注信息后面新增一个标签
     */
    public void addNewLabel(String labelName) {
        // Labels are joined with the full-width separator "；". A half-width ";" at the end of the
        // current remark is also accepted as an existing separator.
        if (TextUtils.isEmpty(labelName)) return;
        String currentRemark = etRemark.getText().toString().trim();
        if (!TextUtils.isEmpty(currentRemark)) {
            // When the remark does not already end with a separator, one is inserted first:
            // "apple" plus "milk" becomes "apple；milk；". "apple；" plus "milk" becomes
            // "apple；milk；".
            if (currentRemark.lastIndexOf(";") != currentRemark.length() - 1 &&
                    currentRemark.lastIndexOf("；") != currentRemark.length() - 1) {
                labelName = currentRemark + "；" + labelName + "；";
            } else {
                labelName = currentRemark + labelName + "；";
            }
            // Rejects the label when the joined remark would exceed 200. For example, a
            // 195-character remark ending in a separator plus a 5-character label gives 201, so
            // nothing changes.
            if (labelName.length() > 200) {
                return;
            }
        } else {
            // For an empty remark, a label that already ends in either separator is kept as is;
            // otherwise "；" is appended.
            if (!labelName.endsWith(";") && !labelName.endsWith("；")) {
                labelName = labelName + "；";
            }
        }
        // Setting the text triggers the TextWatcher, so the counter and onInputRemark update as
        // well. The cursor is then moved to the end.
        etRemark.setText(labelName);
        etRemark.setSelection(labelName.length());
    }

    /**
     * 可能想购买的商品列表
     */
    public void setLabelList(String goods) {
        if (!TextUtils.isEmpty(goods)) {
            // Splits on commas, so "a,b" gives two labels. String.split drops trailing empty
            // entries but keeps empty ones in the middle.
            String[] split = goods.split(",");
            List<String> list = new ArrayList<>(Arrays.asList(split));

            // A new FlowLayoutManager is installed on every non-empty call, replacing the previous
            // one.
            recyclerViewLabel.setLayoutManager(new FlowLayoutManager());
            //设置适配器
            if (null == flowLayoutAdapter) {
                recyclerViewLabel.setAdapter(getFlowLayoutAdapter(list));
            } else {
                flowLayoutAdapter.setList(list);
            }

            recyclerViewLabel.setVisibility(VISIBLE);
        } else {
            if (null != flowLayoutAdapter) {
                // Empty input clears the existing adapter and hides the list; if no adapter exists
                // yet, it is only hidden.
                flowLayoutAdapter.setList(new ArrayList<>());
                flowLayoutAdapter.notifyDataSetChanged();
            }
            recyclerViewLabel.setVisibility(GONE);
        }
    }

    /**
     * Builds the adapter once and wires label clicks to onAddLabel. The label is only reported, so
     * the host decides whether to call addNewLabel.
     */
    private RecyclerView.Adapter getFlowLayoutAdapter(List<String> list) {
        if (null == flowLayoutAdapter) {
            flowLayoutAdapter = new FlowLayoutAdapter(list, mContext);
            flowLayoutAdapter.setClickListener(new FlowLayoutAdapter.IFlowLayoutItemClickListener() {
                @Override
                public void onClick(int position, String label) {
                    if (null != iAssistBuyPreOrderViewListener) {
                        iAssistBuyPreOrderViewListener.onAddLabel(label);
                    }
                }
            });
        } else {
            flowLayoutAdapter.setList(list);
        }
        return flowLayoutAdapter;
    }

    /**
     * Callbacks the host implements. The fee methods receive the dialog's raw string, which may be
     * empty.
     */
    public interface IAssistBuyPreOrderViewListener {
        void onClickCompleteMaiSendAddress();

        void onClickCompleteMaiReceiveAddress();

        void onClickSelectCoupon();

        void onChangeEstimateFee(String fee);

        void onChangeFee(String fee);

        void onChangeServiceAgreement(boolean accept);

        void onClickBuyServiceAgreement();

        void onAddLabel(String label);

        void onInputRemark(String remark);

        void onClickCommonUsedSendAddress();
    }
}
