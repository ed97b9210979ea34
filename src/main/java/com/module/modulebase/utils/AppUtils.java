/*
 * Static helpers used across screens: dp to px, phone calls, clipboard, keyboard handling, input
 * checks for mobile, landline and password, and whether WeChat is installed.
 */
package com.module.modulebase.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Mainland mobile numbers: 11 digits starting with 1 and a second digit 3-9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Landlines: area code starting with 0 (3 or 4 digits), optional dash, 7 or 8 digits.
     */
    private static final Pattern TEL = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");
    /**
     * Letters and digits only, with at least one of each; the length is checked by the callers.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]+$");

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private AppUtils() {
    }

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Asks for confirmation showing displayNumber, then calls dialNumber (the callers hold the
     * CALL_PHONE permission). Without an Activity to host the dialog it calls at once.
     */
    public static void callPhone(final Context context, String displayNumber, final String dialNumber) {
        if (context == null || TextUtils.isEmpty(dialNumber)) {
            return;
        }
        if (!(context instanceof Activity)) {
            startCall(context, dialNumber);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("拨打电话")
                .setMessage(TextUtils.isEmpty(displayNumber) ? dialNumber : displayNumber)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startCall(context, dialNumber);
                    }
                })
                .show();
    }

    private static void startCall(Context context, String dialNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dialNumber));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // No dialer, or the permission was withdrawn.
            ToastUtils.showShortToast("无法拨打电话");
        }
    }

    public static void clipboardString(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            ToastUtils.showShortToast("复制成功");
        }
    }

    /**
     * Makes the field editable or read-only; a read-only field takes no focus and shows no cursor.
     */
    public static void setEditable(EditText editText, boolean editable) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setClickable(editable);
        editText.setLongClickable(editable);
        editText.setCursorVisible(editable);
        if (!editable) {
            editText.clearFocus();
        }
    }

    /**
     * Clears InputMethodManager's hidden references to views of the destroyed activity, which
     * would otherwise keep it in memory on older Android versions. Fields that do not exist are
     * skipped.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String fieldName : fieldNames) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getContext() == destContext) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // Not present or not accessible on this Android version.
            }
        }
    }

    /**
     * On a touch outside the focused EditText, hides the soft keyboard.
     */
    public static void hideKeyboard(MotionEvent event, View focusedView, Activity activity) {
        if (event == null || activity == null || !(focusedView instanceof EditText)) {
            return;
        }
        int[] location = {0, 0};
        focusedView.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int right = left + focusedView.getWidth();
        int bottom = top + focusedView.getHeight();
        boolean inside = event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom;
        if (!inside) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * @param showToast 校验失败时是否吐司提示
     */
    public static boolean isMobileValid(String phone, boolean showToast) {
        if (TextUtils.isEmpty(phone)) {
            if (showToast) {
                ToastUtils.showShortToast("请输入手机号码");
            }
            return false;
        }
        if (!MOBILE.matcher(phone).matches()) {
            if (showToast) {
                ToastUtils.showShortToast("请输入正确的手机号码");
            }
            return false;
        }
        return true;
    }

    /**
     * @param showToast 校验失败时是否吐司提示
     */
    public static boolean isTelValid(String tel, boolean showToast) {
        if (TextUtils.isEmpty(tel)) {
            if (showToast) {
                ToastUtils.showShortToast("请输入座机号码");
            }
            return false;
        }
        if (!TEL.matcher(tel).matches()) {
            if (showToast) {
                ToastUtils.showShortToast("请输入正确的座机号码");
            }
            return false;
        }
        return true;
    }

    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isWeixinAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
