/*
 * Static helpers that interpret a BaseResponse by its numeric code: 10000 counts as success, and
 * 20001 counts as an expired login that also logs the user out through UserManager. showErrorToast
 * picks the text to show from the response's error, then its msg, then the caller's msgContent,
 * then a fixed per-code fallback, and shows a toast only when asked to. toLogin clears the session
 * and routes to the login screen, closing the calling Activity once the route arrives.
 */
package com.module.modulebase.http.engine;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.modulebase.external.arouter.ARouterConstants;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.manager.UserManager;
import com.module.modulebase.utils.ToastUtils;

public class RxUtils {


    /**
     * A null response is treated as a failure rather than throwing; otherwise the result is
     * isSuccess applied to the code.
     */
    public static boolean isResponseSuccess(BaseResponse response) {
        if (response == null) {
            return false;
        }
        if (isSuccess(response.getCode())) {
            return true;
        }
        return false;
    }

    /**
     * Not a pure check: for code 20001 it calls logoutUser before returning true, so checking a
     * response also clears the stored user. Null and every other code return false with no side
     * effect.
     */
    public static boolean isLoginOuter(BaseResponse response) {
        if (response != null && response.getCode() == 20001) {
            UserManager.getInstance().logoutUser();
        }
        if (response != null && response.getCode() == 20001) {
            return true;
        }
        return false;
    }

    /**
     * @param response
     * @param isShowErrorToast 是否显示错误吐司提示
     * @param msgContent       自定义错误提示语
     */
    public static void showErrorToast(BaseResponse response, boolean isShowErrorToast, String msgContent) {
        // Stays empty unless a branch below fills it, and an empty result means no toast is shown.
        String errorMsg = "";
        if (null != response) {
            String msg = response.getMsg();  //后台错误描述
            String error = response.getError();
            // When toasts are off, msg is blanked, so every case below leaves errorMsg empty and
            // nothing is shown. When toasts are on, a non-empty error field overrides msg.
            if (isShowErrorToast) {
                if (!TextUtils.isEmpty(error)) {
                    msg = error;
                } else if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
            } else {
                msg = "";
            }

            switch (response.getCode()) {
                // Unlike the failure codes, the caller's msgContent takes precedence over the
                // server text here, and the generic success text is used only when both are empty.
                case 10000:
                    // 请求成功，显示成功的吐司提示语,如果自定义提示了则显示自定义的吐司
                    if (isShowErrorToast) {
                        if (!TextUtils.isEmpty(msgContent)) {
                            errorMsg = msgContent;
                        } else {
                            errorMsg = !TextUtils.isEmpty(msg) ? msg : "请求成功";
                        }
                    }
                    break;
                case 20000:
                    // Uses the server text unless toasts are on and that text is empty. Example
                    // for code 20001 with toasts on, empty error, empty msg and empty msgContent:
                    // the condition is false, so the fixed login-expired text is chosen; a
                    // non-empty msg would have won over msgContent.
                    if (!(isShowErrorToast && TextUtils.isEmpty(msg))) {
                        errorMsg = msg;
                    } else
                        errorMsg = TextUtils.isEmpty(msgContent) ? "操作失败，请稍后再试" : msgContent;
                    break;
                case 20001:
                    if (!(isShowErrorToast && TextUtils.isEmpty(msg))) {
                        errorMsg = msg;
                    } else {
                        errorMsg = TextUtils.isEmpty(msgContent) ? "登录失效，请重新登录" : msgContent;
                    }
                    break;
                case 40001:
                case 40002:
                    if (!(isShowErrorToast && TextUtils.isEmpty(msg))) {
                        errorMsg = msg;
                    } else
                        errorMsg = TextUtils.isEmpty(msgContent) ? "网络开小差，请稍后再试" : msgContent;
                    break;
                case 50001:
                    if (!(isShowErrorToast && TextUtils.isEmpty(msg))) {
                        errorMsg = msg;
                    } else
                        errorMsg = TextUtils.isEmpty(msgContent) ? "网络开小差，请稍后再试" : msgContent;
                    break;
                case 50002:
                    if (!(isShowErrorToast && TextUtils.isEmpty(msg))) {
                        errorMsg = msg;
                    } else {
                        errorMsg = TextUtils.isEmpty(msgContent) ? "尝试次数过多，您的账号已被锁定，请稍后再试" : msgContent;
                    }
                    break;
                case 50003:
                    if (!(isShowErrorToast && TextUtils.isEmpty(msg))) {
                        errorMsg = msg;
                    } else
                        errorMsg = TextUtils.isEmpty(msgContent) ? "网络开小差，请稍后再试" : msgContent;
                    break;
                case 50004:
                    if (!(isShowErrorToast && TextUtils.isEmpty(msg))) {
                        errorMsg = msg;
                    } else
                        errorMsg = TextUtils.isEmpty(msgContent) ? "网络开小差，请稍后再试" : msgContent;
                    break;
                // Unlisted codes get the same handling as the 4xxxx and 5xxxx network cases.
                default:
                    if (!(isShowErrorToast && TextUtils.isEmpty(msg))) {
                        errorMsg = msg;
                    } else
                        errorMsg = TextUtils.isEmpty(msgContent) ? "网络开小差，请稍后再试" : msgContent;
                    break;
            }
        }
        if (!TextUtils.isEmpty(errorMsg) && isShowErrorToast) {
            ToastUtils.showShortToast(errorMsg);
        }
    }

    private static boolean isSuccess(int code) {
        if (code == 10000) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * The toast and logout happen before navigation starts, so the session is cleared even if the
     * route is missing. The context must be an Activity, because onArrival casts it in order to
     * finish the screen that triggered the redirect.
     */
    public static void toLogin(final Context context) {
        ToastUtils.showShortToast("登录失效，请重新登录");
        UserManager.getInstance().logoutUser();
        ARouter.getInstance().build(ARouterConstants.ACTIVITY_URL_LOGIN).navigation(context, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        // Reached when no route is registered for the path; the path and group are
                        // shown so the missing registration is visible.
                        ToastUtils.showShortToast("There's no route matched!\n" +
                                " Path = [" + postcard.getPath() + "]\n" +
                                " Group = [" + postcard.getGroup() + "]");
                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                        ((Activity) context).finish();
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {

                    }
                }
        );
    }
}
