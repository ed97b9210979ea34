/*
 * Bottom-anchored dialog in which the user types an amount, capped at 500, and then confirms or
 * cancels it. Both public constructors end in the protected one. That constructor sets up the
 * window before it inflates and installs the content view, then wires the buttons and the input
 * watcher in initViews. Confirming passes the trimmed text, which may be empty, to the listener
 * set with setPriceListener and then dismisses. Cancelling only dismisses.
 */
package com.quataro.zhuansong.ui.view.assistbuy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;

public class PredictPriceDialog extends Dialog implements View.OnClickListener{

    private View mPopView;
    TextView tvCancel;
    TextView tvSure;

    EditText etMoney;
    private PredictPriceListener priceListener;
    private Context mContext;


    public PredictPriceDialog(Context context) {
        this(context, R.style.style_dialog);
    }

    public PredictPriceDialog(Context context, int theme) {
        this(context, theme, null);
    }

    protected PredictPriceDialog(Context context, int theme, DialogInterface.OnCancelListener cancelListener) {
        super(context, theme);
        this.setOnCancelListener(cancelListener);

        this.mContext = context;
        // initWindow calls requestWindowFeature, which has to happen before setContentView below,
        // so this order must be kept.
        initWindow();

        mPopView = View.inflate(mContext, R.layout.pop_predict_price, null);

        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        this.setContentView(mPopView);

        initViews();
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        WindowManager.LayoutParams lp = window.getAttributes();
        mContext.getResources().getDisplayMetrics();
        // Full width, content height and bottom gravity make the dialog a sheet along the bottom
        // edge; the transparent background lets the inflated layout draw its own shape.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
    }


    public void initViews() {
        tvCancel = mPopView.findViewById(R.id.tv_cancel);
        tvSure = mPopView.findViewById(R.id.tv_sure);

        etMoney = mPopView.findViewById(R.id.et_money);

        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Empty or blank text is left alone, so the field can be cleared, and a later
                // confirm can then pass an empty string.
                String str = editable.toString().trim();
                if(TextUtils.isEmpty(str)){
                    return;
                }

                // cap the entered amount at 500
                int amount = Integer.parseInt(str);
                // Example: typing 501 parses to 501, which shows the toast and replaces the text
                // with 500, with the cursor at index 3, the end of that text. setText fires this
                // watcher again with 500, which is not above the cap, so the loop stops after one
                // pass.
                if(amount>500){
                    ToastUtils.showShortToast("最高金额500元");
                    etMoney.setText("500");
                    etMoney.setSelection(3);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;

            case R.id.tv_sure:

                // With no listener the dialog still closes and the entered value is discarded.
                if(priceListener!=null){
                    String money = etMoney.getText().toString().trim();
                    priceListener.onSurePredictPrice(money);
                }

                dismiss();
                break;
        }
    }

    public void setPriceListener(PredictPriceListener listener){
        priceListener = listener;

    }

    public interface PredictPriceListener{
        void onSurePredictPrice(String price);
    }

}
