/*
 * Shows a bottom-anchored dialog where the user picks an extra fee from a three-column grid of
 * fixed amounts or types a custom amount capped at 30. The constructor sets up the window first,
 * then inflates the layout and wires the grid adapter and the amount field. The adapter tracks
 * which entry is checked, and typing updates the value stored on the custom entry. On confirm, the
 * checked entry's value string goes to the registered FeeTypeListener and the dialog closes.
 */
package com.quataro.zhuansong.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.FeeTypeModel;
import com.quataro.zhuansong.ui.adapter.FeeTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class FeeDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private View mPopView;
    private TextView tv_cancel, tv_sure;
    private MaxRecyclerView rl_recycle;
    private FeeTypeAdapter adapter;

    private EditText et_money;
    private LinearLayout ll_input_money;

    /**
     * Optional receiver of the confirmed fee; while it is null, confirm only dismisses.
     */
    private FeeTypeListener feeTypeListener;

    public FeeDialog(Context context) {
        this(context, R.style.style_dialog);
    }

    public FeeDialog(Context context, int themeResId) {
        this(context, themeResId, null);
    }

    /**
     * Both public constructors end here with their theme, and the setCancelable(true) call below
     * turns cancelling on. initWindow must run before setContentView, because Android
     * rejects requestWindowFeature once content has been set.
     */
    protected FeeDialog(Context mContext, int themeResId, DialogInterface.OnCancelListener cancelListener) {
        super(mContext, themeResId);
        setOnCancelListener(cancelListener);
        this.mContext = mContext;
        initWindow();
        mPopView = View.inflate(mContext, R.layout.pop_fee_to_rider, null);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(mPopView);
        initViews();
    }

    /**
     * Removes the title and decor padding, makes the background transparent and keeps the keyboard
     * hidden at first. The window spans the full width, sizes its height to the content and sits
     * at the bottom of the screen.
     */
    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = window.getAttributes();
        mContext.getResources().getDisplayMetrics();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //全屏宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
    }

    public void initViews() {
        tv_cancel = mPopView.findViewById(R.id.tv_cancel);
        tv_sure = mPopView.findViewById(R.id.tv_sure);
        rl_recycle = mPopView.findViewById(R.id.rl_recycle);
        et_money = mPopView.findViewById(R.id.et_money);
        ll_input_money = mPopView.findViewById(R.id.ll_input_money);

        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        rl_recycle = mPopView.findViewById(R.id.rl_recycle);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        rl_recycle.setLayoutManager(layoutManager);
        adapter = new FeeTypeAdapter();
        rl_recycle.setAdapter(adapter);
        // Tapping an item's checkbox makes that entry the checked one. The amount input row is
        // shown only for the entry whose parent id is 5, the custom-amount entry from getData.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cb_good_item:
                        FeeTypeModel feeTypeModel = FeeDialog.this.adapter.getItem(position);
                        FeeDialog.this.adapter.setFeeItemChecked(feeTypeModel);

                        if (feeTypeModel.getParent_id() == 5) {
                            ll_input_money.setVisibility(View.VISIBLE);
                        } else {
                            ll_input_money.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });
        // Seeds the grid with the six fixed entries; "不加了" starts checked, so confirming without a
        // tap returns its empty value.
        adapter.setNewData(getData());

        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the custom entry's value in step with the field, so confirm returns what
                // was typed rather than the entry's starting "0".
                String input = s.toString().trim();
                FeeTypeModel typeModel = null;
                // The custom entry is found only by position 5, which holds while the adapter
                // holds exactly the six entries from getData; with any other count, typing updates
                // nothing.
                if (adapter != null && adapter.getData().size() == 6) {
                    typeModel = adapter.getData().get(5);
                }
                if (!TextUtils.isEmpty(input)) {
                    // Example: typing "45" shows the toast and rewrites the field to "30", which
                    // fires this watcher again. "30" is not above 30, so that second pass stores
                    // "30" on the custom entry.
                    if (Integer.parseInt(input) > 30) {
                        ToastUtils.showShortToast("最高金额30元");
                        et_money.setText("30");
                        // Moves the cursor to the end of the two-character text just set.
                        et_money.setSelection(2);
                        if (typeModel != null) {
                            typeModel.setValue("30");
                        }
                    } else {
                        if (typeModel != null) {
                            typeModel.setValue(input);
                        }
                    }
                } else {
                    // A cleared field stores "0" rather than an empty string on the custom entry.
                    if (typeModel != null) {
                        typeModel.setValue("0");
                    }
                }
            }
        });
    }

    /**
     * Builds the choices in grid order. The value strings are the amounts passed to the listener,
     * and the first entry's empty value means no extra fee.
     */
    private List<FeeTypeModel> getData() {
        List<FeeTypeModel> list = new ArrayList<>();
        list.add(new FeeTypeModel(0, "不加了", "", true));
        list.add(new FeeTypeModel(1, "3元", "3", false));
        list.add(new FeeTypeModel(2, "5元", "5", false));
        list.add(new FeeTypeModel(3, "10元", "10", false));
        list.add(new FeeTypeModel(4, "15元", "15", false));
        list.add(new FeeTypeModel(5, "其他金额", "0", false));
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;

            case R.id.tv_sure:
                // If the adapter reports no checked entry, the listener gets an empty string
                // instead of a value.
                FeeTypeModel feeTypeModel = adapter.getCheckedFeeType();
                if (feeTypeListener != null) {
                    if (feeTypeModel == null) {
                        feeTypeListener.onConfirm("");
                    } else {
                        feeTypeListener.onConfirm(feeTypeModel.getValue());
                    }
                }
                // The dialog closes after confirm whether or not a listener is set.
                dismiss();
                break;
        }
    }

    public void setFeeTypeListener(FeeTypeListener feeTypeListener) {
        this.feeTypeListener = feeTypeListener;
    }

    public interface FeeTypeListener {
        void onConfirm(String fee);
    }
}
