/*
 * Stand-in for VerificationCodeView (com.tuo.customview): a row of six boxes for a numeric code.
 * A transparent EditText lies over the boxes and takes the input (digits only, six at most); each
 * box shows one typed digit, or a dot in password mode. After every added digit the listener's
 * inputComplete() runs (the caller checks whether all six are there), after every deletion its
 * deleteContent().
 */
package com.tuo.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class VerificationCodeView extends RelativeLayout {

    private static final int NUMBER = 6;
    private static final int BOX_COLOR = 0xFFCCCCCC;
    private static final int BOX_COLOR_FOCUS = 0xFF1FA2FF;

    private final TextView[] mBoxes = new TextView[NUMBER];
    private final EditText mEditText;
    private boolean mPwdMode;
    private InputCompleteListener mInputCompleteListener;
    private int mLastLength;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int boxHeight = dp(44);

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < NUMBER; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.BLACK);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, boxHeight, 1);
            lp.leftMargin = dp(4);
            lp.rightMargin = dp(4);
            boxRow.addView(box, lp);
            mBoxes[i] = box;
        }
        addView(boxRow, new LayoutParams(LayoutParams.MATCH_PARENT, boxHeight));

        mEditText = new EditText(context);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setLongClickable(false);
        mEditText.setPadding(0, 0, 0, 0);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(NUMBER)});
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onInputChanged(s.toString());
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, boxHeight));

        render("");
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void onInputChanged(String content) {
        render(content);
        int length = content.length();
        int old = mLastLength;
        mLastLength = length;
        if (mInputCompleteListener == null) {
            return;
        }
        if (length > old) {
            mInputCompleteListener.inputComplete();
        } else if (length < old) {
            mInputCompleteListener.deleteContent();
        }
    }

    private void render(String content) {
        for (int i = 0; i < NUMBER; i++) {
            TextView box = mBoxes[i];
            box.setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
            box.setTransformationMethod(mPwdMode ? PasswordTransformationMethod.getInstance() : null);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(4));
            boolean next = i == Math.min(content.length(), NUMBER - 1);
            background.setStroke(Math.max(1, dp(1)), next ? BOX_COLOR_FOCUS : BOX_COLOR);
            box.setBackground(background);
        }
    }

    public void setPwdMode(boolean pwdMode) {
        mPwdMode = pwdMode;
        render(getInputContent());
    }

    public String getInputContent() {
        return mEditText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        mInputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {

        void inputComplete();

        void deleteContent();
    }
}
