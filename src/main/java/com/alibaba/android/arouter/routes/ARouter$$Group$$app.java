/*
 * Fills a caller-supplied map with the routes of the "app" group, so that a string path can be
 * resolved to an Android activity class and to the extras that activity accepts. The single class
 * implements IRouteGroup, and its only method, loadInto, puts one RouteMeta per path. Each
 * RouteMeta is built from RouteType.ACTIVITY, the destination class, the path, the group name
 * "app", an optional map from extra names to integer type codes, a priority of -1 and an extra
 * value of Integer.MIN_VALUE. The class keeps no state: every result lands in the passed map, so
 * the caller owns that map and decides when it gets filled.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quataro.zhuansong.ui.activity.ActivityCancelOrder;
import com.quataro.zhuansong.ui.activity.ActivityCommentOrder;
import com.quataro.zhuansong.ui.activity.ActivityInputOrderRemark;
import com.quataro.zhuansong.ui.activity.ActivityPriceDetail;
import com.quataro.zhuansong.ui.activity.ActivitySwitchCity;
import com.quataro.zhuansong.ui.activity.ActivitySysMessageDetail;
import com.quataro.zhuansong.ui.activity.ActivityTransInfo;
import com.quataro.zhuansong.ui.activity.ActivityUserAgreements;
import com.quataro.zhuansong.ui.activity.ActivityUserOrder;
import com.quataro.zhuansong.ui.activity.ActivtiySystemMessage;
import com.quataro.zhuansong.ui.activity.MainActivity;
import com.quataro.zhuansong.ui.activity.OrderDetailActivity;
import com.quataro.zhuansong.ui.activity.OrderPayTypeActivity;
import com.quataro.zhuansong.ui.activity.WebviewActivity;
import com.quataro.zhuansong.ui.activity.address.ActivityChooseLocation;
import com.quataro.zhuansong.ui.activity.address.ActivityChooseUsuallyAddress;
import com.quataro.zhuansong.ui.activity.address.ActivityCompleteAddress;
import com.quataro.zhuansong.ui.activity.address.ActivitySearchAddress;
import com.quataro.zhuansong.ui.activity.assistbuy.ActivityAssistBuyHome;
import com.quataro.zhuansong.ui.activity.assistbuy.ActivityBuyShopSearchAddress;
import com.quataro.zhuansong.ui.activity.assistbuy.ActivityPreOrderAssistBuy;
import com.quataro.zhuansong.ui.activity.code.CheckVCodeActivity;
import com.quataro.zhuansong.ui.activity.code.PhoneActivity;
import com.quataro.zhuansong.ui.activity.code.WXLoginBindPhoneActivity;
import com.quataro.zhuansong.ui.activity.coupon.ActivityCouponList;
import com.quataro.zhuansong.ui.activity.coupon.CouponOrderUseActivity;
import com.quataro.zhuansong.ui.activity.login.ActivityLogin;
import com.quataro.zhuansong.ui.activity.recharge.ActivityRecharge;
import com.quataro.zhuansong.ui.activity.recharge.RechargePayTypeActivity;
import com.quataro.zhuansong.ui.activity.setting.AccountSecuryActivity;
import com.quataro.zhuansong.ui.activity.setting.ActivityPreSetPayPassword;
import com.quataro.zhuansong.ui.activity.setting.ActivitySetPayPwd;
import com.quataro.zhuansong.ui.activity.setting.BindActivity;
import com.quataro.zhuansong.ui.activity.setting.ChangePWDActivity;
import com.quataro.zhuansong.ui.activity.setting.ChangePhoneActivity_1;
import com.quataro.zhuansong.ui.activity.setting.ChangePhoneActivity_2;
import com.quataro.zhuansong.ui.activity.setting.SettingActivity;
import com.quataro.zhuansong.ui.activity.usercenter.ActivityUserCenter;
import com.quataro.zhuansong.ui.activity.usercenter.ActivityUserWallet;

import java.util.HashMap;
import java.util.Map;

/**
 * The class has no fields, so every instance fills a map in exactly the same way. Calling loadInto
 * twice on the same map replaces each entry with an equivalent one rather than duplicating it.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Every route is added with Map.put, so an existing entry under the same key is overwritten and
   * the last writer wins. The keys are exact, case-sensitive strings. A null atlas fails with a
   * NullPointerException on the first put, before any route is stored.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key here is "/app/Login" with a capital L, while the path stored inside the RouteMeta is
    // "/app/login". A lookup therefore has to use the capitalised key, and the metadata it returns
    // reports the lowercase path.
    atlas.put("/app/Login", RouteMeta.build(RouteType.ACTIVITY, ActivityLogin.class, "/app/login", "app", null, -1, -2147483648));
    atlas.put("/app/accountsecury", RouteMeta.build(RouteType.ACTIVITY, AccountSecuryActivity.class, "/app/accountsecury", "app", null, -1, -2147483648));
    atlas.put("/app/assist_buy_home", RouteMeta.build(RouteType.ACTIVITY, ActivityAssistBuyHome.class, "/app/assist_buy_home", "app", null, -1, -2147483648));
    // The double-brace form creates an anonymous HashMap subclass whose initializer runs the puts
    // at construction time. A fresh parameter map is therefore built for this route on every
    // loadInto call. The map's keys are extra names such as orderId, and its values are the
    // integer codes paired with them.
    atlas.put("/app/assist_buy_pre_order", RouteMeta.build(RouteType.ACTIVITY, ActivityPreOrderAssistBuy.class, "/app/assist_buy_pre_order", "app", new HashMap<String, Integer>() {{put("orderId", 8); put("labelType", 10); put("status", 3); }}, -1, -2147483648));
    atlas.put("/app/bindwechatalipay", RouteMeta.build(RouteType.ACTIVITY, BindActivity.class, "/app/bindwechatalipay", "app", null, -1, -2147483648));
    // Type codes are attached per route, not per name. Here vType is paired with 3, while the
    // routes at 59, 60, 61, 68 and 91 pair it with 8. A caller has to match the entry of the route
    // it is opening, not a shared convention.
    atlas.put("/app/changeloginpwd", RouteMeta.build(RouteType.ACTIVITY, ChangePWDActivity.class, "/app/changeloginpwd", "app", new HashMap<String, Integer>() {{put("vType", 3); put("label", 3); put("key", 8); }}, -1, -2147483648));
    atlas.put("/app/changephonesetp1", RouteMeta.build(RouteType.ACTIVITY, ChangePhoneActivity_1.class, "/app/changephonesetp1", "app", new HashMap<String, Integer>() {{put("phone", 8); put("vType", 8); }}, -1, -2147483648));
    atlas.put("/app/changephonesetp2", RouteMeta.build(RouteType.ACTIVITY, ChangePhoneActivity_2.class, "/app/changephonesetp2", "app", new HashMap<String, Integer>() {{put("vType", 8); }}, -1, -2147483648));
    // This is the route with the most extras, five in all. Because they sit in a HashMap, the
    // order of the puts carries no meaning once the map is built.
    atlas.put("/app/checkverify", RouteMeta.build(RouteType.ACTIVITY, CheckVCodeActivity.class, "/app/checkverify", "app", new HashMap<String, Integer>() {{put("fromWhere", 3); put("phone", 8); put("vType", 8); put("setPayPwdFromWhere", 3); put("token", 8); }}, -1, -2147483648));
    // isStartAddress is paired with 0, a code that differs from the 3, 8 and 10 used elsewhere.
    // The same pairing repeats at 64 and 65.
    atlas.put("/app/chooseusuallyaddress", RouteMeta.build(RouteType.ACTIVITY, ActivityChooseUsuallyAddress.class, "/app/chooseusuallyaddress", "app", new HashMap<String, Integer>() {{put("isStartAddress", 0); put("express_type", 3); }}, -1, -2147483648));
    atlas.put("/app/completebuyshopsearchdaddress", RouteMeta.build(RouteType.ACTIVITY, ActivityBuyShopSearchAddress.class, "/app/completebuyshopsearchdaddress", "app", new HashMap<String, Integer>() {{put("locationModel", 10); }}, -1, -2147483648));
    // Compared with this route, the one at 65 has the same four extras plus addressId, which is
    // paired with 8.
    atlas.put("/app/completechoosedaddress", RouteMeta.build(RouteType.ACTIVITY, ActivityChooseLocation.class, "/app/completechoosedaddress", "app", new HashMap<String, Integer>() {{put("completedAddressType", 3); put("locationModel", 10); put("express_type", 3); put("isStartAddress", 0); }}, -1, -2147483648));
    atlas.put("/app/completedaddress", RouteMeta.build(RouteType.ACTIVITY, ActivityCompleteAddress.class, "/app/completedaddress", "app", new HashMap<String, Integer>() {{put("completedAddressType", 3); put("locationModel", 10); put("express_type", 3); put("addressId", 8); put("isStartAddress", 0); }}, -1, -2147483648));
    atlas.put("/app/completesearchdaddress", RouteMeta.build(RouteType.ACTIVITY, ActivitySearchAddress.class, "/app/completesearchdaddress", "app", new HashMap<String, Integer>() {{put("locationModel", 10); }}, -1, -2147483648));
    // This route and the one at 74 use 10 for their model-style extras, as do the other
    // locationModel, orderModel and model entries.
    atlas.put("/app/coupon_select", RouteMeta.build(RouteType.ACTIVITY, CouponOrderUseActivity.class, "/app/coupon_select", "app", new HashMap<String, Integer>() {{put("priceModel", 10); put("express_type", 3); }}, -1, -2147483648));
    atlas.put("/app/getverifycodephoneinput", RouteMeta.build(RouteType.ACTIVITY, PhoneActivity.class, "/app/getverifycodephoneinput", "app", new HashMap<String, Integer>() {{put("phone", 8); put("vType", 8); put("label", 3); }}, -1, -2147483648));
    // Routes that declare no extras pass null rather than an empty map. Anything reading the
    // parameter map of such a route must handle null.
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", null, -1, -2147483648));
    atlas.put("/app/modifypaypwd", RouteMeta.build(RouteType.ACTIVITY, ActivityPreSetPayPassword.class, "/app/modifypaypwd", "app", new HashMap<String, Integer>() {{put("setPayPwdFromWhere", 3); }}, -1, -2147483648));
    atlas.put("/app/order_input_remark", RouteMeta.build(RouteType.ACTIVITY, ActivityInputOrderRemark.class, "/app/order_input_remark", "app", new HashMap<String, Integer>() {{put("remark", 8); }}, -1, -2147483648));
    atlas.put("/app/orderpay", RouteMeta.build(RouteType.ACTIVITY, OrderPayTypeActivity.class, "/app/orderpay", "app", new HashMap<String, Integer>() {{put("orderId", 8); put("express_type", 3); }}, -1, -2147483648));
    // The path name and the destination class name are independent. Here "/app/preorder" resolves
    // to OrderDetailActivity, and the class is found only through this key.
    atlas.put("/app/preorder", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/app/preorder", "app", new HashMap<String, Integer>() {{put("orderId", 8); put("orderStatus", 3); put("orderModel", 10); put("express_type", 3); }}, -1, -2147483648));
    atlas.put("/app/pricedetail", RouteMeta.build(RouteType.ACTIVITY, ActivityPriceDetail.class, "/app/pricedetail", "app", new HashMap<String, Integer>() {{put("orderPriceModel", 10); put("orderModel", 10); }}, -1, -2147483648));
    // Both money and id are paired with 8, the same code this file uses for phone, token and url.
    atlas.put("/app/rechargepay", RouteMeta.build(RouteType.ACTIVITY, RechargePayTypeActivity.class, "/app/rechargepay", "app", new HashMap<String, Integer>() {{put("money", 8); put("id", 8); }}, -1, -2147483648));
    atlas.put("/app/setpaypwd", RouteMeta.build(RouteType.ACTIVITY, ActivitySetPayPwd.class, "/app/setpaypwd", "app", new HashMap<String, Integer>() {{put("code", 8); put("setPayPwdFromWhere", 3); }}, -1, -2147483648));
    // This route has no extras, like the ones at 80 and 85–89, so null is passed for its parameter
    // map.
    atlas.put("/app/switch_city", RouteMeta.build(RouteType.ACTIVITY, ActivitySwitchCity.class, "/app/switch_city", "app", null, -1, -2147483648));
    atlas.put("/app/sys_message_detail", RouteMeta.build(RouteType.ACTIVITY, ActivitySysMessageDetail.class, "/app/sys_message_detail", "app", new HashMap<String, Integer>() {{put("model", 10); }}, -1, -2147483648));
    // The sysmessage, coupon list and user order routes at 83 and 84 all declare a single extra,
    // position, paired with 3.
    atlas.put("/app/sysmessage", RouteMeta.build(RouteType.ACTIVITY, ActivtiySystemMessage.class, "/app/sysmessage", "app", new HashMap<String, Integer>() {{put("position", 3); }}, -1, -2147483648));
    atlas.put("/app/user_aggrements", RouteMeta.build(RouteType.ACTIVITY, ActivityUserAgreements.class, "/app/user_aggrements", "app", null, -1, -2147483648));
    // This route takes the same extra pair as "/app/orderpay" at 72: orderId with 8 and
    // express_type with 3.
    atlas.put("/app/user_cancel_order", RouteMeta.build(RouteType.ACTIVITY, ActivityCancelOrder.class, "/app/user_cancel_order", "app", new HashMap<String, Integer>() {{put("orderId", 8); put("express_type", 3); }}, -1, -2147483648));
    atlas.put("/app/user_comment_order", RouteMeta.build(RouteType.ACTIVITY, ActivityCommentOrder.class, "/app/user_comment_order", "app", new HashMap<String, Integer>() {{put("orderModel", 10); }}, -1, -2147483648));
    atlas.put("/app/user_coupon_list", RouteMeta.build(RouteType.ACTIVITY, ActivityCouponList.class, "/app/user_coupon_list", "app", new HashMap<String, Integer>() {{put("position", 3); }}, -1, -2147483648));
    atlas.put("/app/user_order", RouteMeta.build(RouteType.ACTIVITY, ActivityUserOrder.class, "/app/user_order", "app", new HashMap<String, Integer>() {{put("position", 3); }}, -1, -2147483648));
    atlas.put("/app/user_trans_list", RouteMeta.build(RouteType.ACTIVITY, ActivityTransInfo.class, "/app/user_trans_list", "app", null, -1, -2147483648));
    // The user center, recharge, settings and wallet routes that follow all share the same
    // priority -1 and extra value Integer.MIN_VALUE as every other route here.
    atlas.put("/app/usercenter", RouteMeta.build(RouteType.ACTIVITY, ActivityUserCenter.class, "/app/usercenter", "app", null, -1, -2147483648));
    atlas.put("/app/userrecharge", RouteMeta.build(RouteType.ACTIVITY, ActivityRecharge.class, "/app/userrecharge", "app", null, -1, -2147483648));
    atlas.put("/app/userset", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/app/userset", "app", null, -1, -2147483648));
    atlas.put("/app/userwallet", RouteMeta.build(RouteType.ACTIVITY, ActivityUserWallet.class, "/app/userwallet", "app", null, -1, -2147483648));
    // Both title and url are paired with 8 in this route.
    atlas.put("/app/web_detail", RouteMeta.build(RouteType.ACTIVITY, WebviewActivity.class, "/app/web_detail", "app", new HashMap<String, Integer>() {{put("title", 8); put("url", 8); }}, -1, -2147483648));
    // This is the last put. Once loadInto returns, the map holds 39 entries from this group, one
    // for each distinct key from 53 to 91.
    atlas.put("/app/wxloginbindmobile", RouteMeta.build(RouteType.ACTIVITY, WXLoginBindPhoneActivity.class, "/app/wxloginbindmobile", "app", new HashMap<String, Integer>() {{put("vType", 8); put("token", 8); }}, -1, -2147483648));
  }
}
