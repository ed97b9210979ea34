/*
 * Jobs of the user center and the wallet (notes J35-J39), run from the home screen against the
 * stand-in server as a logged-in user: the user center with its order counts, the wallet balance,
 * a recharge that is not paid, the balance records after a balance payment, and my coupons.
 */
package com.quataro.zhuansong;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quataro.zhuansong.host.AppHost;
import com.quataro.zhuansong.host.AppTest;
import com.quataro.zhuansong.ui.activity.ActivityTransInfo;
import com.quataro.zhuansong.ui.activity.ActivityUserOrder;
import com.quataro.zhuansong.ui.activity.MainActivity;
import com.quataro.zhuansong.ui.activity.WebviewActivity;
import com.quataro.zhuansong.ui.activity.coupon.ActivityCouponList;
import com.quataro.zhuansong.ui.activity.recharge.ActivityRecharge;
import com.quataro.zhuansong.ui.activity.recharge.RechargePayTypeActivity;
import com.quataro.zhuansong.ui.activity.usercenter.ActivityUserCenter;
import com.quataro.zhuansong.ui.activity.usercenter.ActivityUserWallet;
import com.quataro.zhuansong.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.quataro.zhuansong.host.AppHost.clickLater;
import static com.quataro.zhuansong.host.AppHost.enc;
import static com.quataro.zhuansong.host.AppHost.installWeChat;
import static com.quataro.zhuansong.host.AppHost.me;
import static com.quataro.zhuansong.host.AppHost.ok;
import static com.quataro.zhuansong.host.AppHost.phone;
import static com.quataro.zhuansong.host.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletJobsTest extends AppTest {

    /**
     * Creates one unpaid order through the API and opens the user center from the home screen. It
     * waits for the to-pay count, opens the orders at that tab, and then checks that menu row 3
     * places a phone call after confirmation.
     */
    @Test
    public void userCenterShowsPhoneAndCountsAndOpensMyOrdersAtTab() {
        String phone = phone();
        String token = AppHost.signIn(phone);
        // One unpaid order makes the to-pay entry read (1).
        AppHost.call("POST", "order", token, orderForm());
        ActivityUserCenter center = openUserCenter();
        AppHost.waitUntil("order counts", () -> texts(center).contains("待支付(1)"));
        assertTrue(texts(center).contains(phone));
        clickLater(center.findViewById(R.id.ll_order_need_pay));
        ActivityUserOrder orders = AppHost.startUntil(ActivityUserOrder.class, 5000);
        // The to-pay entry has to open the orders screen at pager index 1.
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.view_pager)).getCurrentItem());
        // The orders screen is closed so that the next clicks go to the user center again.
        AppHost.close(orders);
        // CALL_PHONE is granted in advance, so the call does not wait on a permission prompt.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        clickLater(menuRow(center, 3));
        clickLater(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // After confirmation the dialog has to have started an ACTION_CALL intent for the service
        // number.
        Intent call = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000123456", call.getDataString());
    }

    @Test
    public void walletShowsTheBalance() {
        String token = AppHost.signIn(phone());
        recharge(token, "2"); // 100 yuan and 10 given
        ActivityUserWallet wallet = openWallet();
        // The balance is shown with two decimals, so 110 appears as 110.00.
        AppHost.waitUntil("balance", () -> "110.00".equals(text(wallet, R.id.tv_balance)));
    }

    /**
     * Goes from the wallet to recharge with the default ¥50 option. It picks the pay type, and the
     * pay screen reports a cancel. The cancel toast shows on both screens, and the balance stays
     * at 0.00 on screen and on the server.
     */
    @Test
    public void rechargeThatIsNotPaidLeavesTheBalance() {
        String token = AppHost.signIn(phone());
        ActivityUserWallet wallet = openWallet();
        clickLater(wallet.findViewById(R.id.bt_recharge));
        ActivityRecharge recharge = AppHost.startUntil(ActivityRecharge.class, 5000);
        AppHost.waitUntil("options", () -> texts(recharge).contains("¥50"));
        assertTrue(texts(recharge).toString(), texts(recharge).contains("当前余额 ¥0.00"));
        clickLater(recharge.findViewById(R.id.bt_recharge));
        // peek reads the for-result intent without removing it, so its money extra can be checked
        // here.
        Intent asked = shadowOf(recharge).peekNextStartedActivityForResult().intent;
        RechargePayTypeActivity pay = AppHost.startUntil(RechargePayTypeActivity.class, 5000);
        // The amount travels as the string extra money, and "50" is the default option.
        assertEquals("50", asked.getStringExtra("money"));
        // installWeChat is called before the pay row is tapped.
        installWeChat();
        clickLater(pay.findViewById(R.id.ll_wechat_pay));
        clickLater(pay.findViewById(R.id.btn_confirm));
        AppHost.startUntil(WXPayEntryActivity.class, 5000);
        AppHost.waitUntil("pay screen closes", pay::isFinishing);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        // The pay screen finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        // returnResult hands the pay screen's result back to the recharge screen, which shows the
        // cancel toast again.
        AppHost.returnResult(recharge, pay);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(recharge).contains("当前余额 ¥0.00"));
        assertEquals("0.00", me(token).get("money").getAsString());
    }

    @Test
    public void recordsShowABalancePayment() {
        String phone = phone();
        String token = AppHost.signIn(phone);
        // These three calls (code request, verify, password change) set the password that the
        // balance payment below gives as pay_password, 135790.
        AppHost.call("GET", "auth/proof?phone=" + phone + "&type=4", null, null);
        AppHost.call("POST", "auth/verify", null, "phone=" + phone + "&type=4&code=" + AppHost.server().lastSmsCode(phone));
        ok(AppHost.call("POST", "auth/password/change", token, "password=135790"));
        // Option 2 pays 100 and gives 10, so the balance becomes 110.
        recharge(token, "2");
        String orderId = AppHost.call("POST", "order", token, orderForm()).getAsJsonObject("data").get("order_id").getAsString();
        // type=2 pays the order from the balance, and it needs the pay password set above.
        ok(AppHost.call("POST", "order/pay", token, "id=" + orderId + "&type=2&pay_password=135790"));
        // The amount paid is worked out from the balance; for example, a balance of 98.5 gives
        // 11.5.
        double paid = 110 - me(token).get("money").getAsDouble();
        ActivityUserWallet wallet = openWallet();
        clickLater(wallet.findViewById(R.id.ll_trans_info));
        ActivityTransInfo records = AppHost.startUntil(ActivityTransInfo.class, 5000);
        AppHost.waitUntil("records", () -> texts(records).contains("下单"));
        List<String> shown = texts(records);
        // The record shows the amount as String.valueOf of the negative double, so a payment of
        // 11.5 shows as -11.5 and a payment of 12 as -12.0.
        assertTrue(shown.toString(), shown.contains(String.valueOf(-paid)));
        // The gift and the recharge rows show their amounts with one decimal and a plus sign, as
        // +10.0 and +100.0.
        assertTrue(shown.toString(), shown.contains("赠送") && shown.contains("+10.0"));
        assertTrue(shown.toString(), shown.contains("充值") && shown.contains("+100.0"));
    }

    /**
     * Uses the welcome coupon on an order through the API. It then checks each coupon tab's page,
     * opens the rule page from the usable page's header, and follows the use button to the main
     * screen. Last, it checks that a recreated screen loads the usable coupons again.
     */
    @Test
    public void couponsByTabAndTheRulePage() {
        String token = AppHost.signIn(phone());
        String couponId = null;
        // Picks the id of the coupon with this name from the user's type=1 coupons, so the new
        // user has to hold that coupon.
        for (JsonElement c : AppHost.call("GET", "auth/coupons?page=1&type=1", token, null).getAsJsonArray("data"))
            if ("新人无门槛券".equals(c.getAsJsonObject().get("name").getAsString()))
                couponId = c.getAsJsonObject().get("id").getAsString();
        // An order that uses the coupon moves it from the usable page to the used page.
        ok(AppHost.call("POST", "order", token, orderForm() + "&user_coupon_id=" + couponId));
        ActivityUserWallet wallet = openWallet();
        clickLater(wallet.findViewById(R.id.ll_my_couponn));
        ActivityCouponList coupons = AppHost.startUntil(ActivityCouponList.class, 5000);
        ViewPager pager = coupons.findViewById(R.id.view_pager);
        // Page 0 holds the usable coupons, page 1 the used ones and page 2 the expired ones.
        AppHost.waitUntil("usable coupons", () -> texts(page(pager, 0)).contains("满30减8"));
        assertFalse(texts(page(pager, 0)).contains("新人无门槛券"));
        clickLater(tabTitle(coupons, "已使用"));
        AppHost.waitUntil("used coupons", () -> texts(page(pager, 1)).contains("新人无门槛券"));
        clickLater(tabTitle(coupons, "已过期"));
        AppHost.waitUntil("expired coupons", () -> texts(page(pager, 2)).contains("满20减3"));
        assertFalse(texts(page(pager, 2)).contains("满30减8"));
        clickLater(tabTitle(coupons, "待使用"));
        // The usable page's header opens the coupon rule page.
        clickLater(page(pager, 0).findViewById(R.id.ll_header_coupon));
        WebviewActivity web = AppHost.startUntil(WebviewActivity.class, 5000);
        assertTrue(texts(web).contains("优惠券使用说明"));
        // The use button goes on to the main screen to place an order.
        clickLater(page(pager, 0).findViewById(R.id.tv_use));
        AppHost.startUntil(MainActivity.class, 5000);

        // Recreated by the system (rotation), the list asks for the usable coupons again.
        ViewPager restored = AppHost.recreate(coupons).findViewById(R.id.view_pager);
        // Both the coupon name and its use button text have to come back on the restored page 0.
        AppHost.waitUntil("restored usable coupons", () -> texts(page(restored, 0)).containsAll(List.of("满30减8", "去使用")));
    }

    /** D41: order counts that cannot load say so (they said "支付失败", though nothing is paid). */
    @Test
    public void userCenterWithoutNetworkShowsTheNetworkError() {
        AppHost.signIn(phone());
        MainActivity main = openMain();
        withoutNetwork(() -> {
            // The toast count is taken first, so the wait below reacts only to a toast shown after
            // the click.
            int toasts = ShadowToast.shownToastCount();
            clickLater(main.findViewById(R.id.fl_toolbar_left));
            AppHost.startUntil(ActivityUserCenter.class, 5000);
            AppHost.waitUntil("a toast", () -> ShadowToast.shownToastCount() > toasts);
            assertEquals(AppHost.app().getString(R.string.st_net_error), ShadowToast.getTextOfLatestToast());
        });
    }

    /** A recharge request that cannot reach the server hides its progress dialog again. */
    @Test
    public void rechargeWithoutNetworkHidesTheProgress() {
        AppHost.signIn(phone());
        Activity pay = AppHost.start(new Intent(AppHost.app(), RechargePayTypeActivity.class).putExtra("money", "50").putExtra("id", "1"));
        clickLater(pay.findViewById(R.id.ll_ali_pay));
        withoutNetwork(() -> {
            clickLater(pay.findViewById(R.id.btn_confirm));
            AppHost.waitUntil("the error", () -> AppHost.app().getString(R.string.st_net_error).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
    }

    // ---------------------------------------------------------------- helpers

    /** Runs the steps with the app pointed at a port where nothing answers: the network is gone. */
    private static void withoutNetwork(Runnable steps) {
        // Saves the current server address, and the finally block restores it; it has to be set
        // beforehand, because System.setProperty refuses a null value.
        String server = System.getProperty("courier.server");
        // Port 1 on the loopback address has nothing listening, so every request fails to connect.
        System.setProperty("courier.server", "http://127.0.0.1:1");
        try {
            steps.run();
        } finally {
            System.setProperty("courier.server", server);
        }
    }

    /** Home screen → toolbar left → user center, as a user opens it. */
    private static ActivityUserCenter openUserCenter() {
        clickLater(openMain().findViewById(R.id.fl_toolbar_left));
        return AppHost.startUntil(ActivityUserCenter.class, 5000);
    }

    private static MainActivity openMain() {
        // Launches through the app's start path and waits up to 10000 for the main screen.
        AppHost.launch();
        return AppHost.startUntil(MainActivity.class, 10000);
    }

    /** User center → the first menu row (wallet). */
    private static ActivityUserWallet openWallet() {
        // Menu row 1 is the wallet.
        ActivityUserCenter center = openUserCenter();
        clickLater(menuRow(center, 1));
        return AppHost.startUntil(ActivityUserWallet.class, 5000);
    }

    /** The menu row of the given id (1 wallet … 5 settings), after the header and order rows. */
    private static View menuRow(ActivityUserCenter center, int id) {
        RecyclerView list = center.findViewById(R.id.rl_recycle);
        // Adapter position is 1 + id because the header and the order row come first, so id 1
        // (wallet) is position 2 and id 3 is position 4. The row has to be laid out already, or
        // the view holder is null.
        return list.findViewHolderForAdapterPosition(1 + id).itemView.findViewById(R.id.ll_menu_item);
    }

    /** A recharge of the given option, paid as the payment gateway's notice would mark it. */
    private static void recharge(String token, String optionId) {
        // money=0 with flag=1 and an option id asks for that option's amount, and the returned
        // order_sn lets the server mark the recharge as paid.
        JsonObject paid = AppHost.call("POST", "auth/recharge", token, "money=0&flag=1&source=app&id=" + optionId);
        // confirmPayment has to return true, or the balance the tests expect is never credited.
        assertTrue(AppHost.server().confirmPayment(paid.get("order_sn").getAsString()));
    }

    /** The view of the pager's page at the given position (pages sit side by side). */
    private static View page(ViewPager pager, int position) {
        // Pages sit side by side, each one pager width wide, so the page at position p has its
        // left edge at p times the width; with a 720 px pager, page 2 is the child whose left is
        // 1440. A page that is not laid out ends in an AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth())
                return pager.getChildAt(i);
        throw new AssertionError("no page " + position);
    }

    private static TextView tabTitle(Activity activity, String title) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches any view whose text contains the title, ignoring case, and the
        // first match is taken; if there is no match, get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }

    private static List<String> texts(Activity activity) {
        // Collects the texts of the whole window, dialogs excluded, through AppHost.texts.
        return AppHost.texts(activity.getWindow().getDecorView());
    }

    private static List<String> texts(View view) {
        return AppHost.texts(view);
    }

    /** A send order as PreOrderView places it (POST order). */
    private static String orderForm() {
        // The fields of a single order with one receiver, given as a JSON array that enc processes
        // before it joins the form.
        return "express_type=1&goods_type=1&weight=1&need_code=0&remark=&apply_type=1"
                + "&senders_name=江汉路步行街&senders_address=江汉路与中山大道交叉口&senders_formatted_address=江汉路步行街"
                + "&senders_person=张三&senders_tel=13900001111&senders_district=420103"
                + "&senders_lat=30.57870&senders_lng=114.28840&receivers="
                + enc("[{\"name\":\"黄鹤楼\",\"person\":\"李四\",\"tel\":\"13900002222\","
                + "\"district\":\"420106\",\"formatted_address\":\"黄鹤楼\",\"format_address\":\"蛇山西山坡特1号\","
                + "\"lat\":\"30.54500\",\"lng\":\"114.30300\"}]");
    }
}
