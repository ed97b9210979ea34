/*
 * Route paths handed to ARouter to open activities. Each value must equal the path in the target
 * activity's @Route annotation character for character, or navigation finds no destination.
 * ARouter takes the first segment as the group, so all of these fall into the app group.
 */
package com.module.modulebase.external.arouter;

public class ARouterConstants
{
    // launcher
    public static final String ACTIVITY_URL_MAIN = "/app/main";
    //get verify phone
    public static final String ACTIVITY_URL_PHONE = "/app/getverifycodephoneinput";
    /**
     * Values are matched as exact strings, so spellings such as checkverify and changephonesetp
     * must stay the same in callers and annotations.
     */
    public static final String ACTIVITY_URL_CHECK_VERIFY = "/app/checkverify";
    public static final String ACTIVITY_URL_CHANGE_PHONE_STEP_1 = "/app/changephonesetp1";
    public static final String ACTIVITY_URL_CHANGE_PHONE_STEP_2 = "/app/changephonesetp2";
    /**
     * Paths are case-sensitive; this one has a capital L and must be used exactly as written.
     */
    public static final String ACTIVITY_URL_LOGIN = "/app/Login";
    public static final String ACTIVITY_URL_WXLOGIN_BIND_PHONE = "/app/wxloginbindmobile";//绑定手机号
    public static final String ACTIVITY_URL_COMPLETED_ADDRESS = "/app/completedaddress";
    public static final String ACTIVITY_URL_COMPLETED_SEARCH_ADDRESS = "/app/completesearchdaddress";
    /**
     * Separate route from ACTIVITY_URL_COMPLETED_SEARCH_ADDRESS, so the same search can be opened
     * from a different flow.
     */
    public static final String ACTIVITY_URL_COMPLETED_BUY_SHOP_SEARCH_ADDRESS = "/app/completebuyshopsearchdaddress";
    //地址编辑
    public static final String ACTIVITY_URL_COMPLETED_CHOOSE_ADDRESS = "/app/completechoosedaddress";
    public static final String ACTIVITY_URL_USER_CENTER = "/app/usercenter";
    public static final String ACTIVITY_URL_USER_SET = "/app/userset";
    public static final String ACTIVITY_URL_USER_ACCOUNT_SECURITY = "/app/accountsecury";
    public static final String ACTIVITY_URL_BIND = "/app/bindwechatalipay";
    public static final String ACTIVITY_URL_CHANGE_LOGIN_PWD = "/app/changeloginpwd";
    public static final String ACTIVITY_URL_USER_SET_PAY_PASSWORD = "/app/setpaypwd";
    public static final String ACTIVITY_URL_USER_MODIFY_PAY_PASSWORD = "/app/modifypaypwd";
    /**
     * Uses underscores, unlike the paths above; both styles must be used exactly as written.
     */
    public static final String ACTIVITY_URL_USER_ORDER = "/app/user_order";

    public static final String ACTIVITY_URL_USER_CANCEL_ORDER = "/app/user_cancel_order";
    public static final String ACTIVITY_URL_USER_WALLET = "/app/userwallet";

    public static final String ACTIVITY_URL_USER_WALLET_TRANS_LIST = "/app/user_trans_list";
    public static final String ACTIVITY_URL_USER_COUPON_LIST = "/app/user_coupon_list";
    public static final String ACTIVITY_URL_ASSIST_BUY_HOME = "/app/assist_buy_home";
    public static final String ACTIVITY_URL_ASSIST_BUY_PRE_ORDER = "/app/assist_buy_pre_order";


    public static final String ACTIVITY_URL_USER_RECHARGE = "/app/userrecharge";
    public static final String ACTIVITY_URL_RECHARGE_PAY = "/app/rechargepay";
    //订单
    public static final String ACTIVITY_URL_ORDER_DETAIL = "/app/preorder";
    //价格明细
    public static final String ACTIVITY_URL_ORDER_PRICE_DETAIL = "/app/pricedetail";
    //订单的支付方式
    public static final String ACTIVITY_URL_ORDER_PAY = "/app/orderpay";
    public static final String ACTIVITY_URL_MAIN_CHOOSE_USUALLY_ADDRESS = "/app/chooseusuallyaddress";
    //订单的备注
    public static final String ACTIVITY_URL_ORDER_INPUT_REMARK = "/app/order_input_remark";

    public static final String ACTIVITY_URL_COUPON_SELECT = "/app/coupon_select";

    public static final String ACTIVITY_URL_ORDER_COMMENT = "/app/user_comment_order";
    public static final String ACTIVITY_URL_SYSTEM_MESSAGE = "/app/sysmessage";
    public static final String ACTIVITY_URL_SYS_MSG_DETAIL = "/app/sys_message_detail";
    //协议
    public static final String ACTIVITY_URL_AGREEMENTS = "/app/user_aggrements";
    //WEb
    public static final String ACTIVITY_URL_WEBDETAIL = "/app/web_detail";

    /**
     * Last route constant.
     */
    public static final String ACTIVITY_URL_SWITCH_CITY = "/app/switch_city";
}
