/*
 * Jobs of a send order from the home form: the pre-order screen quotes it (goods type, receive
 * time, tip, remark, coupon, price breakdown) and places it, which opens the pay screen.
 */
package com.quataro.zhuansong;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quataro.zhuansong.host.AppHost;
import com.quataro.zhuansong.host.AppTest;
import com.quataro.zhuansong.ui.activity.ActivityInputOrderRemark;
import com.quataro.zhuansong.ui.activity.ActivityPriceDetail;
import com.quataro.zhuansong.ui.activity.MainActivity;
import com.quataro.zhuansong.ui.activity.OrderPayTypeActivity;
import com.quataro.zhuansong.ui.activity.OrderDetailActivity;
import com.quataro.zhuansong.ui.activity.address.ActivityChooseLocation;
import com.quataro.zhuansong.ui.activity.address.ActivityCompleteAddress;
import com.quataro.zhuansong.ui.activity.coupon.CouponOrderUseActivity;
import com.quataro.zhuansong.ui.view.ChooseGoodTypeDialog;
import com.quataro.zhuansong.ui.view.ChooseReceiveTimeDialog;
import com.quataro.zhuansong.ui.view.FeeDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.quataro.zhuansong.host.AppHost.clickLater;
import static com.quataro.zhuansong.host.AppHost.enc;
import static com.quataro.zhuansong.host.AppHost.phone;
import static com.quataro.zhuansong.host.AppHost.returnResult;
import static com.quataro.zhuansong.host.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Drives the home form through the pre-order screen on a fixed screen size and density, which the
 * wheel taps by share of height rely on. Each test calls preOrder first: it signs in a new user,
 * launches the app, completes both address slots on MainActivity and lands on OrderDetailActivity
 * with its goods dialog shown. Choices are made by clicking views, tapping wheels and returning
 * results from child activities. The shown price is compared with what order/price returns for the
 * same points, weight and time, so no price is hard-coded. The fields token and main are shared
 * state set by preOrder.
 */
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SendOrderJobsTest extends AppTest {

    /**
     * token serves quote and direct server reads; main is the home screen that complete clicks
     * into and hands results back to.
     */
    private String token;
    private MainActivity main;

    @Test
    public void eachChoiceOnThePreOrderScreenIsQuotedByTheServer() {
        OrderDetailActivity pre = preOrder();
        // D22: the receiver filled as consignee is read back as the receiver.
        assertEquals("江汉路地铁站", text(pre, R.id.tv_end_address));
        assertEquals("李四 13987654321", text(pre, R.id.tv_end_address_detail));

        chooseGoodType(pre, 1, 2);
        assertEquals("食品饮料/7公斤", text(pre, R.id.tv_good_type));
        // Row 1 with 2 kilograms added to the starting 5 gives 7, the weight the quote asks for;
        // no tip yet, so the tip term is 0.
        assertPrice(pre, quote(7, null), 0);

        clickLater(pre.findViewById(R.id.ll_receive_time));
        ChooseReceiveTimeDialog time = dialog(ChooseReceiveTimeDialog.class);
        // A tap at 1 moves the day wheel two rows, from today to the day after, which the label
        // shows with the 00:00 start.
        tap(time.findViewById(R.id.wheel_day), 1);
        clickLater(time.findViewById(R.id.btn_confirm));
        assertEquals("后天00:00取件", text(pre, R.id.tv_receive_time));
        // The server takes apply_time as yyyy-M-d without zero padding plus 00:00; two days ahead
        // is now plus 2 × 86,400,000 ms, so a run on day 5 of a month asks for day 7.
        String applyTime = new SimpleDateFormat("yyyy-M-d").format(
                new Date(System.currentTimeMillis() + 2 * 86400000L)) + " 00:00";
        // Picking a time re-quotes the order, so the shown price must come to the quote for the
        // booked time.
        AppHost.waitUntil("the booked quote", () -> price(pre) == amount(quote(7, applyTime)));

        clickLater(pre.findViewById(R.id.sll_tip));
        FeeDialog fee = dialog(FeeDialog.class);
        TypedValue background = new TypedValue(); // its theme is the dialog style
        // Resolving through the dialog's own context checks the theme it was built with, whose
        // window background must be the transparent colour.
        fee.getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        assertEquals(android.R.color.transparent, background.resourceId);
        // Row 2 of the tip list is checked; the label then reads 5元 and the price rises by 5 over
        // the same quote.
        clickRow(fee.findViewById(R.id.rl_recycle), 2, R.id.cb_good_item);
        clickLater(fee.findViewById(R.id.tv_sure));
        assertEquals("5元", text(pre, R.id.tv_tip));
        assertPrice(pre, quote(7, applyTime), 5);

        clickLater(pre.findViewById(R.id.et_remark));
        ActivityInputOrderRemark remark = AppHost.startUntil(ActivityInputOrderRemark.class, 5000);
        ((EditText) remark.findViewById(R.id.et_remark)).setText("轻拿轻放");
        clickLater(remark.findViewById(R.id.btn_confirm));
        // The remark's result is delivered back to pre before its text is read.
        returnResult(pre, remark);
        assertEquals("轻拿轻放", text(pre, R.id.et_remark));
    }

    @Test
    public void aCouponCanBeChosenAndRefused() {
        OrderDetailActivity pre = preOrder();
        chooseGoodType(pre, 0, 0);
        JsonObject quote = quote(5, null);
        assertPrice(pre, quote, 0);
        // With no coupon chosen, the coupon row shows the quote's count of usable coupons.
        assertEquals(quote.get("coupon_count").getAsString() + "张可用", text(pre, R.id.tv_coupon));

        CouponOrderUseActivity coupons = openCoupons(pre);
        RecyclerView list = coupons.findViewById(R.id.rl_recycle);
        assertTrue(AppHost.texts(list).contains("新人无门槛券"));
        // Row 1 is the first coupon; row 0 holds the not-use checkbox used below, which is why
        // openCoupons waits for more than one child.
        clickRow(list, 1, R.id.rl_coupon_item);
        returnResult(pre, coupons);
        assertEquals("已优惠5.00元", text(pre, R.id.tv_coupon));
        // The 5.00 coupon lowers the shown price by exactly 5 against the unchanged quote, within
        // 0.001 for the parsed text.
        assertEquals(amount(quote) - 5, price(pre), 0.001);

        coupons = openCoupons(pre);
        // Checking row 0's cb_use_coupon drops the coupon, so the count and the full quoted price
        // come back.
        clickRow(coupons.findViewById(R.id.rl_recycle), 0, R.id.cb_use_coupon);
        returnResult(pre, coupons);
        assertEquals(quote.get("coupon_count").getAsString() + "张可用", text(pre, R.id.tv_coupon));
        assertPrice(pre, quote, 0);
    }

    @Test
    public void thePriceBreakdownShowsTheQuote() {
        OrderDetailActivity pre = preOrder();
        // Row 2 plus 3 kilograms gives 8, so the breakdown must list 8公斤 and the 8 kg quote's
        // start, overweight and total amounts.
        chooseGoodType(pre, 2, 3);
        clickLater(pre.findViewById(R.id.tv_price_detail));
        ActivityPriceDetail detail = AppHost.startUntil(ActivityPriceDetail.class, 5000);
        List<String> rows = AppHost.texts(detail.findViewById(R.id.rl_recycle));
        JsonObject quote = quote(8, null);
        // containsAll ignores order and extra rows; the rows' toString is the failure message so
        // it shows what was listed.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("起步价",
                quote.get("start_price").getAsString() + "元", "总重量", "8公斤", "超重费",
                quote.get("weight_money").getAsString() + "元", "总计", quote.get("total_money").getAsString() + "元")));
        assertEquals(text(pre, R.id.tv_price), text(detail, R.id.tv_price));
    }

    @Test
    public void placingTheOrderOpensThePayScreenAndClearsTheHomeForm() {
        OrderDetailActivity pre = preOrder();
        chooseGoodType(pre, 3, 0);
        clickLater(pre.findViewById(R.id.bt_confirm));
        OrderPayTypeActivity pay = AppHost.startUntil(OrderPayTypeActivity.class, 10000);
        String orderId = pay.getIntent().getStringExtra("orderId");
        // Status 1 on the server means the order exists and is unpaid; the pay screen's intent
        // carries its id.
        assertEquals(Integer.valueOf(1), AppHost.server().orderStatus(orderId));
        JsonObject order = AppHost.call("GET", "order/detail?id=" + orderId, token, null).getAsJsonObject("data");
        assertEquals("蛋糕", order.get("goods_type").getAsString());
        assertEquals("李四", order.getAsJsonObject("receiver").get("person").getAsString());
        // The amount appears after loading, so the pay screen's whole view tree is searched for
        // pay_money until it shows.
        AppHost.waitUntil("the pay amount", () -> AppHost.texts(pay.getWindow().getDecorView())
                .toString().contains(order.get("pay_money").getAsString()));
        // Checked on main, not the pay screen: after placing, this notice on the home form must be
        // visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_address_notice_2).getVisibility());
    }

    @Test
    public void placingWithoutAGoodsTypeIsRefusedAndTheNextOrderReadsTheCachedTypes() {
        OrderDetailActivity pre = preOrder();
        // The goods dialog opened by preOrder is closed without a choice, and the coupon click
        // leaves the type unset too.
        clickLater(dialog(ChooseGoodTypeDialog.class).findViewById(R.id.ib_close));
        clickLater(pre.findViewById(R.id.sll_coupon));
        clickLater(pre.findViewById(R.id.bt_confirm));
        assertEquals("请选择商品类型", ShadowToast.getTextOfLatestToast());

        // D32: a second pre-order reads the goods types back from the preferences as typed models.
        AppHost.close(pre);
        complete(R.id.rl_address_2, "王五", "13911112222");
        OrderDetailActivity again = AppHost.startUntil(OrderDetailActivity.class, 5000);
        // Row 4 with no added weight gives 5 kilograms.
        chooseGoodType(again, 4, 0);
        assertEquals("数码产品/5公斤", text(again, R.id.tv_good_type));
        assertPrice(again, quote(5, null), 0);
    }

    @Test
    public void theTimeAndGoodsDialogsStartFromWhatTheySend() {
        OrderDetailActivity pre = preOrder();
        // The goods dialog opens at its 5 kg minimum, which its confirm sends.
        ChooseGoodTypeDialog goods = dialog(ChooseGoodTypeDialog.class);
        // Before any add the label reads 5公斤, the same weight chooseGoodType confirms with
        // moreKilos 0.
        assertEquals("5公斤", ((TextView) goods.findViewById(R.id.tv_height_lable)).getText().toString());
        chooseGoodType(pre, 0, 0);
        assertEquals("文件/5公斤", text(pre, R.id.tv_good_type));

        // Confirming the receive time at once keeps immediate pickup.
        clickLater(pre.findViewById(R.id.ll_receive_time));
        clickLater(dialog(ChooseReceiveTimeDialog.class).findViewById(R.id.btn_confirm));
        assertEquals("立即取件", text(pre, R.id.tv_receive_time));

        // Tomorrow at the clock's hour offers all of that hour's minutes.
        clickLater(pre.findViewById(R.id.ll_receive_time));
        ChooseReceiveTimeDialog time = dialog(ChooseReceiveTimeDialog.class);
        // A tap at 0.75 moves one row, from today to tomorrow.
        tap(time.findViewById(R.id.wheel_day), 0.75f);
        // One tap per hour moves the hour wheel from its first row to the current hour: 14 taps at
        // 14:00, none at midnight.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (int i = 0; i < hour; i++)
            tap(time.findViewById(R.id.wheel_hour), 0.75f);
        // The confirm button's own text carries the chosen time; %02d pads, so hour 9 reads 09.
        assertEquals(String.format("明天%02d:00取件", hour),
                ((TextView) time.findViewById(R.id.btn_confirm)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** A signed-in user fills both ends on the home form, which opens the pre-order screen. */
    private OrderDetailActivity preOrder() {
        // Each call signs in a fresh phone, so every test starts with a new user.
        token = AppHost.signIn(phone());
        AppHost.launch();
        main = AppHost.startUntil(MainActivity.class, 10000);
        // Slot 1 is completed only after its address text has been filled from the map.
        AppHost.waitUntil("the map's point", () -> !text(main, R.id.tv_address_1).isEmpty());
        complete(R.id.rl_address_1, "张三", "13912345678");
        complete(R.id.rl_address_2, "李四", "13987654321");
        OrderDetailActivity pre = AppHost.startUntil(OrderDetailActivity.class, 5000);
        // The pre-order screen shows its goods dialog by itself, and chooseGoodType relies on one
        // having been shown.
        AppHost.waitUntil("the goods types", () -> dialog(ChooseGoodTypeDialog.class) != null);
        return pre;
    }

    /** Opens the address form from a home slot, picks a point on its map if it has none, types the contact. */
    private void complete(int slot, String name, String phone) {
        clickLater(main.findViewById(slot));
        ActivityCompleteAddress form = AppHost.startUntil(ActivityCompleteAddress.class, 5000);
        // An empty address means no point yet, so one is picked from the map; the third place is
        // clicked, so more than two rows must have loaded.
        if (text(form, R.id.tv_address).isEmpty()) {
            clickLater(form.findViewById(R.id.tv_address));
            ActivityChooseLocation map = AppHost.startUntil(ActivityChooseLocation.class, 5000);
            RecyclerView places = map.findViewById(R.id.rl_recycle);
            AppHost.waitUntil("nearby places", () -> places.getChildCount() > 2);
            clickLater(places.getChildAt(2));
            returnResult(form, map);
        }
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        clickLater(form.findViewById(R.id.btn_confirm));
        // The form's result goes back to main, which fills the slot.
        returnResult(main, form);
    }

    /** Picks a goods type in the open dialog, adds kilograms to the 5 it starts at and confirms. */
    private static void chooseGoodType(OrderDetailActivity pre, int type, int moreKilos) {
        // The dialog is reopened through its row only when not showing; a goods dialog must have
        // been shown already, or dialog() returns null and this line fails.
        if (!dialog(ChooseGoodTypeDialog.class).isShowing())
            clickLater(pre.findViewById(R.id.sll_choose_good_type));
        Dialog dialog = dialog(ChooseGoodTypeDialog.class);
        AppHost.idle();
        clickRow(dialog.findViewById(R.id.rl_recycle), type, R.id.cb_good_item);
        for (int i = 0; i < moreKilos; i++)
            clickLater(dialog.findViewById(R.id.bt_add));
        clickLater(dialog.findViewById(R.id.btn_confirm));
        // The price info panel becomes visible once the quote answers.
        AppHost.waitUntil("the quote", () -> pre.findViewById(R.id.cl_price_info).getVisibility() == View.VISIBLE);
    }

    private static CouponOrderUseActivity openCoupons(OrderDetailActivity pre) {
        clickLater(pre.findViewById(R.id.sll_coupon));
        CouponOrderUseActivity coupons = AppHost.startUntil(CouponOrderUseActivity.class, 5000);
        RecyclerView list = coupons.findViewById(R.id.rl_recycle);
        // More than one child means the not-use row and at least one coupon are bound.
        AppHost.waitUntil("the coupons", () -> list.getChildCount() > 1);
        return coupons;
    }

    /**
     * Clicks the row itself when its id is the target, else the view with that id inside it;
     * position is the index among laid-out children, not the adapter position, so idle first lets
     * the list lay out.
     */
    private static void clickRow(View list, int position, int id) {
        AppHost.idle();
        View row = ((RecyclerView) list).getChildAt(position);
        clickLater(row.getId() == id ? row : row.findViewById(id));
    }

    /** Taps a wheel at this share of its height: 1 scrolls it two rows on, 0.75 one row. */
    private static void tap(View wheel, float at) {
        AppHost.idle();
        long now = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        // The minus 1 keeps the touch inside the view at a share of 1, where y equal to the height
        // would fall just outside.
        float y = wheel.getHeight() * at - 1;
        // A down and an up at the same time and point make a tap with no movement, landing on the
        // row under it.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the main looper for a second so the wheel's scroll and what it posts can finish
        // before the next step.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The last dialog of this type the app showed, or null. */
    private static <T extends Dialog> T dialog(Class<T> type) {
        // Searches from the newest shown dialog backwards, so a type shown twice returns its
        // latest instance.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (type.isInstance(shown.get(i)))
                return type.cast(shown.get(i));
        return null;
    }

    /** The server's quote for this order's two points. */
    private JsonObject quote(int weight, String applyTime) {
        // Tip and coupon are not sent: assertPrice adds the tip, and the coupon test subtracts its
        // 5 itself.
        String form = "express_type=1&weight=" + weight + "&senders_lat=30.5787&senders_lng=114.2884"
                + "&receivers=" + enc("[{\"lat\":\"30.5782\",\"lng\":\"114.287\"}]")
                + (applyTime == null ? "" : "&apply_time=" + enc(applyTime));
        return AppHost.call("POST", "order/price", token, form).getAsJsonObject("data");
    }

    private static void assertPrice(Activity pre, JsonObject quote, double tip) {
        // The shown price must be the quote's total plus the tip, within 0.001.
        assertEquals(amount(quote) + tip, price(pre), 0.001);
    }

    private static double amount(JsonObject quote) {
        return Double.parseDouble(quote.get("total_money").getAsString());
    }

    private static double price(Activity pre) {
        // The price text carries a ¥ sign that is stripped before parsing, so ¥23.50 reads as
        // 23.5.
        return Double.parseDouble(text(pre, R.id.tv_price).replace("¥", ""));
    }
}
