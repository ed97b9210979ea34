/*
 * Short and long toasts shown with the application context, so callers need no Context. A call
 * from a background thread is posted to the main thread; null or empty text shows nothing.
 */
package com.module.modulebase.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.module.modulebase.application.AppApplication;

public class ToastUtils {

    private ToastUtils() {
    }

    public static void showShortToast(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(final String message, final int duration) {
        final AppApplication application = AppApplication.getInstance();
        if (application == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(application, message, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(application, message, duration).show();
                }
            });
        }
    }
}
