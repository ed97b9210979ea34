/*
 * Static helpers that build and immediately show the app's modal dialogs: a permission-settings
 * prompt, generic confirm/cancel prompts, a recharge amount entry, a six-digit pay password entry,
 * a promotion image and a pre-order code notice. Alert-style prompts go through
 * AlertDialog.Builder with setCancelable(false), so back presses and outside taps cannot close
 * them and only their buttons do. Custom dialogs inflate a layout into a Dialog styled
 * DefaultDialog, wire their own views and return nothing. Results reach callers only through the
 * DialogInterface or IOnDialogClickListener callbacks passed in, and no state is kept between
 * calls.
 */
package com.quataro.zhuansong.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.module.modulebase.manager.AppImageLoader;
import com.module.modulebase.utils.StringsUtils;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.HomeActivitiesBean;
import com.quataro.zhuansong.listener.IOnDialogClickListener;
import com.tuo.customview.VerificationCodeView;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class DialogUtils {

    /**
     * Permission.transformText turns the permission list into readable names, which are joined one
     * per line and formatted into message_permission_always_failed; both button clicks go straight
     * to the caller's listeners, and the positive button is labelled R.string.setting.
     */
    public static void showSettingDialog(final Context context, final List<String> permissions, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener) {
        final String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(context, permissions)));

        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, listener)
                .setNegativeButton(R.string.cancel, cancelListener)
                .show();
    }

    /**
     * A null or empty title falls back to 提示. A null listener still shows its button, which then
     * only closes the dialog.
     */
    public static void showNormalDialog(final Context context, String title, String message, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(TextUtils.isEmpty(title) ? "提示" : title)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, listener)
                .setNegativeButton(R.string.cancel, cancelListener)
                .show();
    }

    /**
     * Same as the overload above, but the caller supplies the button captions instead of the
     * confirm and cancel string resources.
     */
    public static void showNormalDialog(final Context context, String title, String message, String confirm, DialogInterface.OnClickListener listener, String cancel, DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(TextUtils.isEmpty(title) ? "提示" : title)
                .setMessage(message)
                .setPositiveButton(confirm, listener)
                .setNegativeButton(cancel, cancelListener)
                .show();
    }

    /**
     * A call with an Activity argument resolves to the more specific Activity overload at the end
     * of this class, so this AlertDialog version runs only for a plain Context. Its body is the
     * notice layout inflated by ViewUtils, and its single button only closes it.
     */
    public static void showPreOrderNeedCodeDialog(Context context) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setView(ViewUtils.loadPreOrderNeedCodeView(context))
                .setPositiveButton(R.string.iknow, null)
                .show();
    }

    /**
     * 用户充值
     * @param context
     */
    public static void showRechargeDialog(final Context context, final IOnDialogClickListener clickListener){
        // Unlike the AlertDialog prompts, this Dialog keeps the default cancelable behaviour, so
        // back can close it without any callback.
        final Dialog dialog = new Dialog(context, R.style.DefaultDialog);
        View rootView = View.inflate(context, R.layout.dialog_user_recharge, null);
        dialog.setContentView(rootView);
        final EditText et_money = rootView.findViewById(R.id.et_money);
        Button bt_recharge = rootView.findViewById(R.id.bt_recharge);
        bt_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String money = et_money.getText().toString();
                // Only text that StringsUtils.isNumber accepts closes the dialog and is passed
                // unchanged to onClickConfirm. Any other input shows a toast and leaves the dialog
                // open for another try.
                if(StringsUtils.isNumber(money)){
                    dialog.dismiss();
                    if(clickListener != null){
                        clickListener.onClickConfirm(money);
                    }
                }else{
                    ToastUtils.showShortToast("请输入数字金额");
                }
            }
        });
        dialog.show();
    }

    public static void showPayPasswordDialog(final Context context, String price, final IOnDialogClickListener clickListener){
        final Dialog dialog = new Dialog(context, R.style.DefaultDialog);
        View rootView = View.inflate(context, R.layout.dialog_user_pay_password, null);
        dialog.setContentView(rootView);
        TextView tv_price = rootView.findViewById(R.id.tv_price);
        // The price string is shown as given after a ¥ sign, with no formatting or rounding here.
        tv_price.setText("¥"+price);
        final VerificationCodeView vcv_pay_pwd = rootView.findViewById(R.id.vcv_pay_pwd);
        vcv_pay_pwd.setPwdMode(true);
        vcv_pay_pwd.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // The dialog closes and hands the raw input to onClickConfirm only when the
                // content is exactly six characters; otherwise nothing happens and the dialog
                // stays open.
                if(!TextUtils.isEmpty(vcv_pay_pwd.getInputContent()) && vcv_pay_pwd.getInputContent().length() == 6){
                    dialog.dismiss();
                    if(clickListener != null){
                        clickListener.onClickConfirm(vcv_pay_pwd.getInputContent());
                    }
                }
            }

            @Override
            public void deleteContent() {

            }
        });
        dialog.show();
    }


    public static void showHomeActivitiesDialog(Context context, HomeActivitiesBean bean){
        final Dialog dialog = new Dialog(context, R.style.DefaultDialog);
        View rootView = View.inflate(context, R.layout.dialog_home_activities, null);
        dialog.setContentView(rootView);
        ImageView imageView = rootView.findViewById(R.id.iv_promotion);
        // bean must be non-null, because getImage is called immediately.
        AppImageLoader.getInstance().displayImage(bean.getImage(), imageView, R.mipmap.icon_image_load_default);
       // Tapping the promotion image only dismisses the dialog; no callback or navigation follows.
       imageView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               dialog.dismiss();
           }
       });
        dialog.show();

    }


    /**
     * 展示采购订单验证码提示Dialog
     */
    public static void showPreOrderNeedCodeDialog(Activity activity) {
        // MaterialDialog variant of the notice, with an empty title, text from
        // ft_text_preorder_code_notice and a single 确定 button that closes it.
        new MaterialDialog
                .Builder(activity)
                .title("")
                .content(R.string.ft_text_preorder_code_notice)
                .positiveText("确定")
                .show();
    }

}
