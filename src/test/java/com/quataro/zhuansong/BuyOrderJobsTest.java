/*
 * Jobs of the buy-for-me flow (express_type 2), run from the app's start against the stand-in
 * server: the buy home and its entries, filling and quoting the buy form, and placing the order
 * (once, however fast the button is tapped).
 */
package com.quataro.zhuansong;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quataro.zhuansong.host.AppHost;
import com.quataro.zhuansong.host.AppTest;
import com.quataro.zhuansong.ui.activity.MainActivity;
import com.quataro.zhuansong.ui.activity.OrderPayTypeActivity;
import com.quataro.zhuansong.ui.activity.WebviewActivity;
import com.quataro.zhuansong.ui.activity.address.ActivityChooseUsuallyAddress;
import com.quataro.zhuansong.ui.activity.address.ActivityCompleteAddress;
import com.quataro.zhuansong.ui.activity.assistbuy.ActivityAssistBuyHome;
import com.quataro.zhuansong.ui.activity.assistbuy.ActivityBuyShopSearchAddress;
import com.quataro.zhuansong.ui.activity.assistbuy.ActivityPreOrderAssistBuy;
import com.quataro.zhuansong.ui.activity.coupon.CouponOrderUseActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.quataro.zhuansong.host.AppHost.find;
import static com.quataro.zhuansong.host.AppHost.phone;
import static com.quataro.zhuansong.host.AppHost.returnResult;
import static com.quataro.zhuansong.host.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs on a fixed 360 by 720 dp xhdpi screen, drives the app through AppHost and reads
 * the server through AppHost.call to check what the screens sent.
 */
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class BuyOrderJobsTest extends AppTest {
    /** J16: a grid entry of the buy home opens the form with that entry's goods labels as chips. */
    @Test
    public void buyHomeGridItemOpensTheFormWithItsLabels() {
        // Each test signs in first; the returned token is kept only where the test calls the
        // server itself.
        AppHost.signIn(phone());
        ActivityAssistBuyHome home = openBuyHome();
        // The grid labels are looked up among all texts under the decor view, so their order and
        // position don't matter.
        assertTrue(AppHost.texts(decor(home)).containsAll(Arrays.asList("买早餐", "买药品", "买水果", "日用品")));
        ActivityPreOrderAssistBuy form = openForm(home, "买药品");
        assertTrue(AppHost.texts(decor(form)).containsAll(Arrays.asList("感冒药", "创可贴", "口罩")));
        tap(find(form, "创可贴"));
        // The assertion expects a chip tap to append its label and a full-width semicolon to the
        // remark, which starts empty here.
        assertEquals("创可贴；", text(form, R.id.et_remark));
    }

    /** J16: a banner with a link opens that web page; the bottom input opens an empty form. */
    @Test
    public void bannerLinkOpensItsPageAndTheInputAnEmptyForm() {
        AppHost.signIn(phone());
        ActivityAssistBuyHome home = openBuyHome();
        // The banner's first child is its pager; the wait covers pages that are added after the
        // screen opens.
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.xbanner)).getChildAt(0);
        AppHost.waitUntil("the banner", () -> pager.getChildCount() > 0);
        tap(pager.getChildAt(0));
        Activity web = AppHost.startNext();
        assertTrue(web instanceof WebviewActivity);
        assertEquals("帮我买", web.getIntent().getStringExtra("title"));
        // The expected address is built from the server's own base url, so it follows whatever
        // port that server runs on.
        assertEquals(AppHost.server().url() + "/stub/h5/buy_guide.html", web.getIntent().getStringExtra("url"));
        AppHost.close(web);

        // Opened from the bottom input instead of a grid entry, the form has no label list and
        // shows the default shop hint.
        tap(home.findViewById(R.id.sll_assist_buy_goodtype_input));
        Activity form = AppHost.startNext();
        assertTrue(form instanceof ActivityPreOrderAssistBuy);
        assertEquals(View.GONE, form.findViewById(R.id.recyclerView_label).getVisibility());
        assertEquals("指定购买店铺", text(form, R.id.tv_assign_destination));
    }

    /** J17: shop, receiver, goods, estimated goods price and tip; the total is the server's quote plus the tip. */
    @Test
    public void fillTheFormAndGetTheServersQuote() {
        // The token is kept so the test can ask the server for the same quote the form received.
        String token = AppHost.signIn(phone());
        ActivityPreOrderAssistBuy form = openForm(openBuyHome(), "买药品");
        tap(find(form, "感冒药"));
        pickShop(form, "江汉路", "江汉路百货大楼");
        assertEquals("江汉路百货大楼", text(form, R.id.tv_assign_destination));
        fillReceiver(form, "李四", "13912345678");
        assertEquals("李四 13912345678", text(form, R.id.tv_address_detail_1));
        waitForQuote(form);
        // This call has to carry the same fields the form sends (express type 2, weight 5, the
        // sender position and receiverJson's receiver), or its total_money would not match the
        // price shown.
        JsonObject quote = AppHost.call("POST", "order/price", token, "express_type=2&weight=5"
                + "&senders_lat=30.5795&senders_lng=114.2876&receivers=" + receiverJson()).getAsJsonObject("data");
        // Before any tip the shown price is the quote's total_money exactly as the server returns
        // it, with a ¥ prefix.
        assertEquals("¥" + quote.get("total_money").getAsString(), text(form, R.id.tv_price));

        tap(form.findViewById(R.id.sll_predict_price));
        Dialog price = ShadowDialog.getLatestDialog();
        ((TextView) price.findViewById(R.id.et_money)).setText("30");
        tap(price.findViewById(R.id.tv_sure));
        assertEquals("预估30元", text(form, R.id.tv_predict_price));
        tap(form.findViewById(R.id.sll_tip));
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip dialog lists preset amounts; 5元 is found and tapped by its text.
        tap(find(tip.getWindow().getDecorView(), "5元"));
        tap(tip.findViewById(R.id.tv_sure));
        assertEquals("5元", text(form, R.id.tv_tip));
        // %.2f keeps two decimals, e.g. a total_money of 12.5 plus the 5 tip must read ¥17.50.
        assertEquals(String.format("¥%.2f", quote.get("total_money").getAsDouble() + 5), text(form, R.id.tv_price));
    }

    /**
     * J17: a saved address as receiver, typed goods and a coupon; two fast taps on 立即下单 place
     * one order, which opens the pay screen for it and closes the form.
     */
    @Test
    public void placeTheOrderOnceAndOpenThePayScreen() {
        String token = AppHost.signIn(phone());
        // This earlier order gives the account the saved address 汉口江滩 to pick below, and it is the
        // other one of the two orders counted at the end.
        AppHost.call("POST", "order", token, "express_type=1&goods_type=1&weight=1&senders_name=汉口江滩"
                + "&senders_person=王五&senders_tel=13911112222&senders_lat=30.595&senders_lng=114.3"
                + "&senders_district=420102&receivers=" + receiverJson());
        ActivityPreOrderAssistBuy form = openForm(openBuyHome(), "买药品");
        ((TextView) form.findViewById(R.id.et_remark)).setText("两盒感冒药");
        pickShop(form, "江汉路", "江汉路百货大楼");
        tap(form.findViewById(R.id.tv_choose_address_1));
        Activity saved = AppHost.startNext();
        assertTrue(saved instanceof ActivityChooseUsuallyAddress);
        AppHost.waitUntil("saved addresses", () -> find(saved, "汉口江滩") != null);
        // itemOf climbs from the matched text to its RecyclerView row, so the whole row receives
        // the tap.
        tap(itemOf(find(saved, "汉口江滩")));
        // returnResult hands the picker's result back to the form, which fills the receiver line
        // from it.
        returnResult(form, saved);
        assertEquals("王五 13911112222", text(form, R.id.tv_address_detail_1));
        waitForQuote(form);
        // The pre-coupon total is kept; the placed order is expected to store this figure, not the
        // discounted one.
        String total = text(form, R.id.tv_price);

        tap(form.findViewById(R.id.sll_coupon));
        Activity coupons = AppHost.startNext();
        assertTrue(coupons instanceof CouponOrderUseActivity);
        AppHost.waitUntil("coupons", () -> find(coupons, "新人无门槛券") != null);
        tap(itemOf(find(coupons, "新人无门槛券")).findViewById(R.id.rl_coupon_item));
        returnResult(form, coupons);
        assertEquals("已优惠5.00元", text(form, R.id.tv_coupon));
        // substring(1) drops the ¥ sign; e.g. ¥20.00 less the 5.00 coupon must read ¥15.00.
        assertEquals(String.format("¥%.2f", Double.parseDouble(total.substring(1)) - 5), text(form, R.id.tv_price));

        tap(form.findViewById(R.id.bt_confirm));
        // With the agreement box unticked the tap only shows this toast and places nothing.
        assertEquals("请先阅读并同意帮买服务协议", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.cb_agreement));
        // Two direct performClick calls back to back stand for a double tap; exactly one order and
        // one pay screen must result.
        form.findViewById(R.id.bt_confirm).performClick();
        form.findViewById(R.id.bt_confirm).performClick();
        Activity pay = AppHost.startNext();
        assertTrue(pay instanceof OrderPayTypeActivity);
        assertTrue(form.isFinishing());
        // After the looper idles no second pay screen may be queued.
        AppHost.idle();
        assertNull("a second order screen", shadowOf(AppHost.app()).getNextStartedActivity());
        // The list for status 0 is expected newest first: two entries mean the earlier order plus
        // exactly one buy order at index 0.
        JsonArray orders = AppHost.call("GET", "order/list?page=1&status=0", token, null).getAsJsonArray("data");
        assertEquals(2, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals(order.get("order_id").getAsString(), pay.getIntent().getStringExtra("orderId"));
        assertEquals(2, pay.getIntent().getIntExtra("express_type", 0));
        assertEquals("两盒感冒药", order.get("remark").getAsString());
        assertEquals("江汉路百货大楼", order.getAsJsonObject("shipper").get("name").getAsString());
        assertEquals("汉口江滩", order.getAsJsonObject("receiver").get("name").getAsString());
        // The order stores the pre-coupon total and, separately, the id of the coupon used.
        assertEquals(total.substring(1), order.get("total_money").getAsString());
        assertTrue(order.get("user_coupon_id").getAsString().length() > 0);
    }

    /** J17: the form's own checks stop an order without goods, shop or receiver; nothing is placed. */
    @Test
    public void theFormsChecksStopAnIncompleteOrder() {
        String token = AppHost.signIn(phone());
        tap(openBuyHome().findViewById(R.id.sll_assist_buy_goodtype_input));
        Activity form = AppHost.startNext();
        // The form checks goods, shop and receiver in that order, and each tap shows only the
        // first one missing.
        tap(form.findViewById(R.id.bt_confirm));
        assertEquals("请输入想要购买的商品", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.et_remark)).setText("一束花");
        tap(form.findViewById(R.id.bt_confirm));
        assertEquals("请选择店铺", ShadowToast.getTextOfLatestToast());
        System.setProperty("amap.location.lat", "-"); // no fix before the picker pauses
        pickShop(form, "江汉路", "江汉路地铁站");
        tap(form.findViewById(R.id.ll_assign_destination));
        Activity again = AppHost.startNext();
        // Reopening the picker shows the chosen place in its search field, so the choice was kept
        // by the form.
        assertEquals("江汉路地铁站", text(again, R.id.et_search_address));
        AppHost.close(again);
        tap(form.findViewById(R.id.bt_confirm));
        assertEquals("请完善收货地址", ShadowToast.getTextOfLatestToast());
        // Nothing reached the server: this user's order list is still empty.
        assertEquals(0, AppHost.call("GET", "order/list?page=1&status=0", token, null).getAsJsonArray("data").size());
    }

    private static String receiverJson() {
        // One receiver, written as the JSON array the order and price calls take in receivers.
        return "[{\"name\":\"江汉路步行街\",\"lat\":\"30.5787\",\"lng\":\"114.2884\",\"district\":\"420103\","
                + "\"person\":\"李四\",\"tel\":\"13912345678\"}]";
    }

    private static ActivityAssistBuyHome openBuyHome() {
        AppHost.launch();
        // Waits for the main screen with a limit of 10000 before going on.
        MainActivity main = AppHost.startUntil(MainActivity.class, 10000);
        AppHost.idle();
        while (shadowOf(AppHost.app()).getNextStartedActivity() != null) ;  // the home's permission request
        tap(main.findViewById(R.id.mstv_buy));
        ActivityAssistBuyHome home = AppHost.startUntil(ActivityAssistBuyHome.class, 5000);
        AppHost.waitUntil("the grid", () -> find(home, "买药品") != null);
        return home;
    }

    private static ActivityPreOrderAssistBuy openForm(ActivityAssistBuyHome home, String label) {
        // The label text sits inside its grid cell, and the tap goes to that parent cell.
        tap((View) find(home, label).getParent());
        Activity form = AppHost.startNext();
        assertTrue(form instanceof ActivityPreOrderAssistBuy);
        return (ActivityPreOrderAssistBuy) form;
    }

    private static void pickShop(Activity form, String search, String place) {
        tap(form.findViewById(R.id.ll_assign_destination));
        Activity shops = AppHost.startNext();
        assertTrue(shops instanceof ActivityBuyShopSearchAddress);
        // Clearing the property between pause and resume means the picker resumes with it unset,
        // whatever the caller set before.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(shops); // a dialog over it
        System.clearProperty("amap.location.lat");
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(shops);
        ((TextView) shops.findViewById(R.id.et_search_address)).setText(search);
        // The wait ends once the typed search has brought up a row whose text is the wanted place.
        AppHost.waitUntil("shops", () -> find(shops, place) != null);
        tap(itemOf(find(shops, place)));
        returnResult(form, shops);
    }

    private static void fillReceiver(Activity form, String name, String tel) {
        tap(form.findViewById(R.id.rl_address_1));
        Activity address = AppHost.startNext();
        assertTrue(address instanceof ActivityCompleteAddress);
        // The map picker is used only to take its first place; the name and phone typed after it
        // are what the form shows on its receiver line.
        tap(address.findViewById(R.id.tv_address));
        Activity map = AppHost.startNext();
        RecyclerView places = map.findViewById(R.id.rl_recycle);
        AppHost.waitUntil("places", () -> places.getChildCount() > 0);
        tap(places.getChildAt(0));
        returnResult(address, map);
        ((TextView) address.findViewById(R.id.et_name)).setText(name);
        ((TextView) address.findViewById(R.id.et_phone)).setText(tel);
        tap(address.findViewById(R.id.btn_confirm));
        // Results travel back in order: map to the address screen, then the address screen to the
        // form.
        returnResult(form, address);
    }

    private static void waitForQuote(Activity form) {
        // The price block turning visible is taken as the sign that the form's quote arrived.
        AppHost.waitUntil("the quote", () -> form.findViewById(R.id.cl_price_info).getVisibility() == View.VISIBLE);
    }

    private static void tap(View view) {
        // All taps in these tests go through AppHost.clickLater; only the double tap on confirm
        // calls performClick directly.
        AppHost.clickLater(view);
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static View itemOf(View view) {
        // Walks up until the parent is a RecyclerView; a view outside any list climbs past the
        // root and ends in an exception.
        while (!(view.getParent() instanceof RecyclerView))
            view = (View) view.getParent();
        return view;
    }
}
