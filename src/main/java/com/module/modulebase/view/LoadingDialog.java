/*
 * Small "加载中" progress dialog. createLoadingDialog builds it without showing it; showDialog and
 * closeDialog then show and hide the same dialog. Nothing happens before it is built; it is not
 * shown for a finishing activity, nor touched once the activity is destroyed.
 */
package com.module.modulebase.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.module.modulebase.R;

public class LoadingDialog {

    private Dialog dialog;
    private Context context;

    public void createLoadingDialog(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        dialog = new Dialog(context, R.style.style_dialog_loading);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        if (dialog == null || dialog.isShowing() || !isHostAlive()) {
            return;
        }
        dialog.show();
    }

    public void closeDialog() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        // A finishing activity still has its window, so the dialog is dismissed unless destroyed.
        if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
            dialog.dismiss();
        }
    }

    /**
     * A dialog cannot be shown once its activity is finishing or destroyed.
     */
    private boolean isHostAlive() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
