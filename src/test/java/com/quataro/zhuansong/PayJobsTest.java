/*
 * Jobs of paying an order (J18-J19): the pay screen /app/orderpay opened as the app opens it after
 * placing an order, paying from the balance with the pay password, and WeChat/Alipay through their
 * stand-ins (which answer not paid). The order is placed in each test's setup through the server.
 */
package com.quataro.zhuansong;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.module.modulebase.manager.UserManager;
import com.quataro.zhuansong.host.AppHost;
import com.quataro.zhuansong.host.AppTest;
import com.quataro.zhuansong.ui.activity.OrderPayTypeActivity;
import com.quataro.zhuansong.ui.activity.code.CheckVCodeActivity;
import com.quataro.zhuansong.ui.activity.recharge.ActivityRecharge;
import com.quataro.zhuansong.ui.activity.setting.ActivityPreSetPayPassword;
import com.quataro.zhuansong.ui.activity.setting.ActivitySetPayPwd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static com.quataro.zhuansong.host.AppHost.clickLater;
import static com.quataro.zhuansong.host.AppHost.enc;
import static com.quataro.zhuansong.host.AppHost.installWeChat;
import static com.quataro.zhuansong.host.AppHost.me;
import static com.quataro.zhuansong.host.AppHost.phone;
import static com.quataro.zhuansong.host.AppHost.text;
import static com.quataro.zhuansong.host.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Drives the order pay screen end to end against the server. Each test signs in a new user and
 * places one order through the API in newUserWithOrder, may set a pay password and top up the
 * balance, then opens OrderPayTypeActivity with the extras the placing screen passes. Payment is
 * started through the screen's rows, dialogs and password input. Results are checked on screen
 * (toasts, price text) and on the server (the order's status and the user's money). The fields
 * phone, token and orderId are shared state filled by newUserWithOrder, so it must run first in
 * each test, and again to switch to a fresh user and order.
 */
public class PayJobsTest extends AppTest {
    /**
     * Filled by newUserWithOrder and read by every helper below, so a second call mid-test moves
     * all of them to the new user and order together.
     */
    private String phone;
    private String token;
    private String orderId;

    @Test
    public void showsThePriceAndLoadsTheBalance() {
        newUserWithOrder();
        addMoney(50);
        OrderPayTypeActivity pay = openPayScreen();
        // The expected amount comes from the server's price details, not a fixed number, so the
        // assertion follows whatever the pricing gives this order.
        String payMoney = AppHost.call("GET", "order/price/details?id=" + orderId, token, null)
                .getAsJsonObject("data").get("pay_money").getAsString();
        assertEquals("支付金额 ¥" + payMoney, text(pay, R.id.tv_money_value));
        // The balance checked is the one the screen loaded into UserManager; a new user topped up
        // with addMoney(50) holds exactly 50.00.
        assertEquals("50.00", UserManager.getInstance().getUserInfo().getMoney());
    }

    @Test
    public void paysFromTheBalanceWithThePayPassword() {
        newUserWithOrder();
        setPayPassword("135790");
        addMoney(50);
        OrderPayTypeActivity pay = openPayScreen();
        // Read before paying so the balance check below can subtract it.
        String due = orderField("pay_money");
        typePayPassword(pay, "135790");
        AppHost.waitUntil("the paid toast", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isFinishing());
        // Status is compared as a string: unpaid orders report 1 in these tests, and 2 after a
        // balance payment.
        assertEquals("2", orderField("status"));
        // The expected balance is the 50 added minus the amount due, formatted to two decimals in
        // Locale.ROOT so a comma-decimal locale can't break the match; a due of 12.5 gives 37.50.
        assertEquals(String.format(Locale.ROOT, "%.2f", 50 - Double.parseDouble(due)), me(token).get("money").getAsString());
    }

    @Test
    public void wechatPayNotPaidLeavesTheOrderUnpaid() {
        newUserWithOrder();
        installWeChat();
        OrderPayTypeActivity pay = openPayScreen();
        // The WeChat row is selected before confirming, so the confirm pays that way.
        clickLater(pay.findViewById(R.id.ll_wechat_pay));
        clickLater(pay.findViewById(R.id.btn_confirm));
        AppHost.startNext(); // WeChat answers through the app's WXPayEntryActivity
        // The screen closes although nothing was paid, so the server status below is what shows
        // the order stayed unpaid.
        AppHost.waitUntil("the pay screen to close", pay::isFinishing);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("1", orderField("status"));
    }

    @Test
    public void alipayNotPaidLeavesTheOrderUnpaid() {
        newUserWithOrder();
        OrderPayTypeActivity pay = openPayScreen();
        clickLater(pay.findViewById(R.id.ll_ali_pay));
        clickLater(pay.findViewById(R.id.btn_confirm));
        AppHost.waitUntil("the pay screen to close", pay::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("1", orderField("status"));
    }

    @Test
    public void balancePayErrorsShowTheirWayOn() {
        // No pay password yet: the screen offers to set one.
        newUserWithOrder();
        addMoney(50);
        OrderPayTypeActivity pay = openPayScreen();
        // With no pay password set, confirming the balance row shows an offer dialog instead of
        // the password input.
        confirmBalance(pay);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(offer.getWindow().getDecorView()).contains("您尚未设置支付密码，请先设置！"));
        clickLater(offer.findViewById(R.id.tv_popup_confirm));
        ActivityPreSetPayPassword pre = AppHost.startUntil(ActivityPreSetPayPassword.class, 5000);
        // The pre-set screen must receive setPayPwdFromWhere 1; the 0 here is only the default for
        // a missing extra.
        assertEquals(1, pre.getIntent().getIntExtra("setPayPwdFromWhere", 0));
        clickLater(pre.findViewById(R.id.btn_confirm));
        CheckVCodeActivity check = AppHost.startUntil(CheckVCodeActivity.class, 5000);
        // The code is read back from the server's last SMS to this phone.
        firstEditText((ViewGroup) check.findViewById(R.id.et_code_view)).setText(AppHost.server().lastSmsCode(phone));
        ActivitySetPayPwd set = AppHost.startUntil(ActivitySetPayPwd.class, 5000);
        type(set, R.id.et_password, "135790");
        type(set, R.id.et_re_password, "135790");
        clickLater(set.findViewById(R.id.btn_confirm));
        // Back on the same pay screen, with its order and price.
        assertSame(pay, AppHost.startUntil(OrderPayTypeActivity.class, 5000));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("支付金额 ¥" + orderField("pay_money"), text(pay, R.id.tv_money_value));

        // A wrong pay password: the server's message, the order stays unpaid.
        typePayPassword(pay, "000000");
        AppHost.waitUntil("the server's message", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", orderField("status"));
        // The new one pays.
        String due = orderField("pay_money");
        typePayPassword(pay, "135790");
        AppHost.waitUntil("the paid toast", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", orderField("status"));
        assertEquals(String.format(Locale.ROOT, "%.2f", 50 - Double.parseDouble(due)), me(token).get("money").getAsString());

        // A balance short of the price: the recharge offer.
        newUserWithOrder();
        setPayPassword("135790");
        pay = openPayScreen();
        confirmBalance(pay);
        offer = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(offer.getWindow().getDecorView()).contains("账户余额不足！"));
        clickLater(offer.findViewById(R.id.tv_popup_confirm));
        // Accepting the offer opens the recharge screen, and the order is still unpaid.
        assertTrue(AppHost.startNext() instanceof ActivityRecharge);
        assertEquals("1", orderField("status"));
    }

    // ---------------------------------------------------------------- helpers

    /** A signed-in new user with one placed order (the fields PreOrderView.preparedOrder sends). */
    private void newUserWithOrder() {
        // The fields mirror a real placement; receivers is a JSON array holding one receiver,
        // URL-encoded by enc like the other non-ASCII values.
        phone = phone();
        token = AppHost.signIn(phone);
        String receivers = "[{\"district\":\"420106\",\"person\":\"李四\",\"tel\":\"13900001111\",\"name\":\"黄鹤楼\","
                + "\"lat\":\"30.545\",\"lng\":\"114.303\",\"formatted_address\":\"武汉市武昌区蛇山西山坡特1号\","
                + "\"format_address\":\"蛇山西山坡特1号\"}]";
        JsonObject data = AppHost.call("POST", "order", token, "express_type=1&date=" + enc("2024-01-01 10:00")
                + "&goods_type=1&weight=1&need_code=0&remark=&apply_type=1&senders_district=420103"
                + "&senders_name=" + enc("江汉路步行街") + "&senders_address=" + enc("江汉路与中山大道交叉口")
                + "&senders_formatted_address=" + enc("武汉市江汉区江汉路与中山大道交叉口")
                + "&senders_person=" + enc("张三") + "&senders_tel=" + phone
                + "&senders_lng=114.2884&senders_lat=30.5787&receivers=" + enc(receivers)).getAsJsonObject("data");
        orderId = data.get("order_id").getAsString();
    }

    /** Sets the user's pay password as the app's flow does: SMS check (type 4), then the change. */
    private void setPayPassword(String password) {
        // The SMS code is requested and then verified with the last code the server sent, both
        // with type 4, before the change is made with the token.
        AppHost.call("GET", "auth/proof?phone=" + phone + "&type=4", null, null);
        AppHost.call("POST", "auth/verify", null, "phone=" + phone + "&type=4&code=" + AppHost.server().lastSmsCode(phone));
        JsonObject answer = AppHost.call("POST", "auth/password/change", token, "password=" + password);
        // The whole answer is the assertion message, so a refused change shows the server's reply.
        assertEquals(answer.toString(), "success", answer.get("msg").getAsString());
    }

    /** Recharges the balance, the payment confirmed at the gateway (test code only). */
    private void addMoney(int yuan) {
        // A recharge order is created for the amount, and confirming its order_sn is what raises
        // the balance; addMoney(50) gives 50.00.
        String sn = AppHost.call("POST", "auth/recharge", token, "money=" + yuan + "&flag=1").get("order_sn").getAsString();
        assertTrue(AppHost.server().confirmPayment(sn));
    }

    /** Opens /app/orderpay with the extras OrderDetailActivity.publishOrderSuccess passes. */
    private OrderPayTypeActivity openPayScreen() {
        Intent intent = new Intent(AppHost.app(), OrderPayTypeActivity.class)
                .putExtra("express_type", 1).putExtra("orderId", orderId);
        OrderPayTypeActivity pay = (OrderPayTypeActivity) AppHost.start(intent);
        // The price reads ¥0.00 until the order's price arrives; waiting for any other ending
        // means tests read the real amount.
        AppHost.waitUntil("the price", () -> !text(pay, R.id.tv_money_value).endsWith("¥0.00"));
        // Balance checks depend on the user info the screen loads into UserManager.
        AppHost.waitUntil("the user info", () -> UserManager.getInstance().getUserInfo() != null);
        return pay;
    }

    /**
     * Selects the balance row, confirms, and waits for a dialog that is not the one latest before
     * the click; the identity check means the offer dialog and the password dialog both count.
     */
    private void confirmBalance(OrderPayTypeActivity pay) {
        clickLater(pay.findViewById(R.id.ll_balance));
        Dialog before = ShadowDialog.getLatestDialog();
        clickLater(pay.findViewById(R.id.btn_confirm));
        AppHost.waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != before);
    }

    private void typePayPassword(OrderPayTypeActivity pay, String password) {
        confirmBalance(pay);
        // When a pay password is set, the latest dialog is the password input, and its price must
        // equal the order's pay_money behind a ¥ sign.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("¥" + orderField("pay_money"), ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        // No confirm is clicked here: callers go on to wait for a toast, so entering the digits is
        // what sends the payment once idle runs.
        firstEditText((ViewGroup) dialog.findViewById(R.id.vcv_pay_pwd)).setText(password);
        AppHost.idle();
    }

    /**
     * Returns the first direct child that is an EditText; nested children are not searched, and a
     * group with none fails the test.
     */
    private static EditText firstEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText)
                return (EditText) child;
        }
        throw new AssertionError("no input in the code view");
    }

    /**
     * Fetches the order's detail anew on each call, so each value reflects the server's state at
     * that moment.
     */
    private String orderField(String name) {
        return AppHost.call("GET", "order/detail?id=" + orderId, token, null).getAsJsonObject("data").get(name).getAsString();
    }
}
