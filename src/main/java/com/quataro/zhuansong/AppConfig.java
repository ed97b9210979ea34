/*
 * Holds fixed client settings: the source code that identifies this courier Android client, the
 * web pages for the service terms, privacy policy, fee standard, delivery card rules and the
 * buy-service agreement, and the platform hotline number.
 */
package com.quataro.zhuansong;

/**
 * 关于app协议
 */

public class AppConfig {
    public static final String APP_SOURCE = "3";  // 骑士来源 Android  跑腿接单端标识

    public static final String APP_AGREEMENT_URL_SEND="https://res.courier.example/h5/rule_service.html" ;   //服务条款
    public static final String APP_AGREEMENT_URL_SECRET="https://res.courier.example/h5/rule_privacy.html" ;   //隐私协议
    public static final String APP_FEE_STANDARD = "https://res.courier.example/h5/rule_charge.html";  //费用标准

    public static final String APP_AGREEMENT_COUPON_USE = "https://res.courier.example/h5/rule_coupon.html";  //配送卡使用规则

    public static final String APP_BUY_SERVICE_AGREEMENT = "https://res.courier.example/h5/rule_help_buy.html";  //帮买切配送帮扶协议

    public static final String APP_SERVICE_PHONE = "400-000-0000"; //平台服务热线电话
}
