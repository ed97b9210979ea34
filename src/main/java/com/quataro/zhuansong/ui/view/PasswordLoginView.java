/*
 * Provides a password login form: phone and password fields, a show-password eye icon and an
 * agreement checkbox. Every click on its buttons arrives at onClickViews, which branches on view
 * id. The eye toggles password visibility. Confirm validates the input before passing phone and
 * password to the listener. Register, forgot password and ib_wechat_login only forward to the
 * listener, and the agreement link opens a web page route through ARouter. The view holds no login
 * logic itself, so with no listener set those clicks do nothing. showPassword is its only state.
 */
package com.quataro.zhuansong.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.modulebase.utils.AppUtils;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;

/**
 * description: 密码登录视图
 */

public class PasswordLoginView extends LinearLayout {
    private Context mContext;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.iv_eye)
    ImageView iv_eye;
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;
    /**
     * Starts false, so the first tap on the eye switches the field to visible text.
     */
    private boolean showPassword;
    /**
     * Optional; every forwarding branch checks it for null, so clicks are simply dropped until a
     * listener is set.
     */
    private IPasswordLoginViewListener iPasswordLoginViewListener;

    public PasswordLoginView(Context context) {
        this(context, null);
    }

    public PasswordLoginView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the layout's children to this view and returns this view, so the
        // bind below fills this instance's fields.
        View view = inflater.inflate(R.layout.layout_login_password, this, true);
        ButterKnife.bind(view);

        initViews();
    }


    public void initViews() {

    }

    /**
     * 密码登录监听
     */
    public void setiPasswordLoginViewListener(IPasswordLoginViewListener iPasswordLoginViewListener) {
        this.iPasswordLoginViewListener = iPasswordLoginViewListener;
    }

    @DoubleClickAuth
    @OnClick({R.id.iv_eye, R.id.btn_confirm, R.id.tv_goto_register, R.id.tv_forgot_pwd, R.id.ib_wechat_login, R.id.tv_pro_service_agreemennt})
    public void onClickViews(View v) {
        switch (v.getId()) {
            case R.id.iv_eye: {
                //眼睛
                checkPasswordStatus();
                break;
            }
            case R.id.btn_confirm: {
                //确定
                String phone = et_phone.getText().toString();
                String password = et_password.getText().toString();
                if (!AppUtils.isMobileValid(phone, true)) return;
                // TextUtils.isEmpty is true only for a zero-length string, so a password of spaces
                // passes this check and is forwarded untrimmed.
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShortToast("请输入密码");
                    return;
                }
                if (!cb_agreement.isChecked()) {
                    ToastUtils.showShortToast(getContext().getString(R.string.ft_text_aggrement_notice));
                    return;
                }
                // Validation has already passed here, but without a listener the confirmed login
                // goes nowhere.
                if (null != iPasswordLoginViewListener) {
                    iPasswordLoginViewListener.onPasswordLogin(phone, password);
                }
                break;
            }
            case R.id.tv_goto_register: {
                //跳转注册
                if (null != iPasswordLoginViewListener) {
                    iPasswordLoginViewListener.onClickRegister();
                }
                break;
            }
            case R.id.tv_forgot_pwd: {
                //忘记密码
                if (null != iPasswordLoginViewListener) {
                    iPasswordLoginViewListener.onClickForgetPassword();
                }
                break;
            }
            case R.id.ib_wechat_login: {
                //微信登录
                if (null != iPasswordLoginViewListener) {
                    iPasswordLoginViewListener.onPasswordWechatLogin();
                }
                break;
            }
            // The title and address are fixed, and navigation starts from mContext, the context
            // this view was built with.
            case R.id.tv_pro_service_agreemennt: {
                //跳转专送服务协议
                ARouter.getInstance()
                        .build("/app/web_detail")
                        .withString("title", "专送服务协议")
                        .withString("url", "https://res.company.example/h5/rule_service.html")
                        .navigation(mContext);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 检查密码状态
     */
    private void checkPasswordStatus() {
        // Each call flips the flag and applies the matching icon and transformation; for example,
        // false becomes true and the text is shown as typed.
        showPassword = !showPassword;
        if (showPassword) {
            iv_eye.setImageResource(R.mipmap.ic_login_eye_open);
            // HideReturnsTransformationMethod shows characters as typed, replacing only carriage
            // returns.
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            iv_eye.setImageResource(R.mipmap.ic_login_eye_close);
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Callbacks for the host: onPasswordLogin receives the already validated phone and raw
     * password text, and the other three are plain click notifications with no data.
     */
    public interface IPasswordLoginViewListener {
        void onPasswordLogin(String phone, String password);

        void onClickRegister();

        void onClickForgetPassword();

        void onPasswordWechatLogin();
    }
}
