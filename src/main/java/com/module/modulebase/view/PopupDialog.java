/*
 * Centred confirmation dialog with a title, a message and up to two buttons (cancel on the left,
 * confirm on the right), each with its own text colour. A button click runs its listener, which
 * may be null, and then dismisses the dialog. An empty title or cancel text hides that part.
 */
package com.module.modulebase.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.module.modulebase.R;

public class PopupDialog extends Dialog {

    private PopupDialog(Context context) {
        super(context, R.style.style_dialog_popup);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_popup);
        Window window = getWindow();
        if (window != null) {
            // 80% of the screen width, height as the content needs.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * @param cancelable             whether back closes the dialog
     * @param canceledOnTouchOutside whether a touch outside closes the dialog
     */
    public static PopupDialog create(Context context, String title, String message,
                                     String confirmText, int confirmColor, View.OnClickListener confirmListener,
                                     String cancelText, int cancelColor, View.OnClickListener cancelListener,
                                     boolean cancelable, boolean canceledOnTouchOutside) {
        final PopupDialog dialog = new PopupDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        TextView tvTitle = dialog.findViewById(R.id.tv_popup_title);
        TextView tvMessage = dialog.findViewById(R.id.tv_popup_message);
        TextView tvConfirm = dialog.findViewById(R.id.tv_popup_confirm);
        TextView tvCancel = dialog.findViewById(R.id.tv_popup_cancel);
        View cancelDivider = dialog.findViewById(R.id.v_popup_button_divider);

        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvMessage.setText(message);

        tvConfirm.setText(TextUtils.isEmpty(confirmText) ? "确定" : confirmText);
        tvConfirm.setTextColor(confirmColor);
        tvConfirm.setOnClickListener(dialog.wrap(confirmListener));

        if (TextUtils.isEmpty(cancelText)) {
            tvCancel.setVisibility(View.GONE);
            cancelDivider.setVisibility(View.GONE);
        } else {
            tvCancel.setText(cancelText);
            tvCancel.setTextColor(cancelColor);
            tvCancel.setOnClickListener(dialog.wrap(cancelListener));
        }
        return dialog;
    }

    private View.OnClickListener wrap(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        };
    }
}
