/*
 * Jobs after an order is placed: my orders by status, the order detail for each status with the
 * rider on the map, the track dialog and calling the rider, cancel with refund, comment, order
 * again and live updates over the push socket. Orders are placed, paid (by balance) and moved on
 * (the rider's side) through the stand-in server; the user's side runs from the app's own screens.
 */
package com.quataro.zhuansong;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.google.gson.JsonObject;
import com.quataro.zhuansong.host.AppHost;
import com.quataro.zhuansong.host.AppTest;
import com.quataro.zhuansong.ui.activity.ActivityCancelOrder;
import com.quataro.zhuansong.ui.activity.ActivityCommentOrder;
import com.quataro.zhuansong.ui.activity.ActivityUserOrder;
import com.quataro.zhuansong.ui.activity.MainActivity;
import com.quataro.zhuansong.ui.activity.OrderDetailActivity;
import com.quataro.zhuansong.ui.activity.assistbuy.ActivityPreOrderAssistBuy;
import com.quataro.zhuansong.ui.activity.usercenter.ActivityUserCenter;
import com.quataro.zhuansong.ui.fragments.FragmentOrderItem;
import com.quataro.zhuansong.ui.view.PreOrderView;
import com.quataro.zhuansong.ui.view.order.OrderCancelView;
import com.quataro.zhuansong.ui.view.order.OrderDoneView;
import com.quataro.zhuansong.ui.view.order.OrderDrivingView;
import com.quataro.zhuansong.ui.view.order.OrderNeedPayView;
import com.quataro.zhuansong.ui.view.order.OrderPenddingView;
import com.quataro.zhuansong.ui.view.order.OrderReservationView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import static com.quataro.zhuansong.host.AppHost.enc;
import static com.quataro.zhuansong.host.AppHost.find;
import static com.quataro.zhuansong.host.AppHost.grantStartPermissions;
import static com.quataro.zhuansong.host.AppHost.me;
import static com.quataro.zhuansong.host.AppHost.ok;
import static com.quataro.zhuansong.host.AppHost.phone;
import static com.quataro.zhuansong.host.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric tests that drive the app's order screens after an order exists. Each test first
 * builds its orders through AppHost.call against the test server: place or placeBuy creates one,
 * pay settles it from the balance, and advance moves its status on. It then opens screens, taps
 * views with real touch events and polls with AppHost.waitUntil, because loads finish
 * asynchronously. Helpers locate the detail's status panel as the first child of fl_container, the
 * list's visible tab by its user-visible hint, and map markers and lines by marker title and line
 * endpoints. The static PLACES, START and END are shared by these builders and checks.
 */
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class OrderJobsTest extends AppTest {

    /** J24: the user center's counts, a status tab with load-more, another tab, a row → its detail. */
    @Test
    public void listsOrdersByStatusAndOpensDetail() {
        // The token from signIn is passed to every server call for this user; all orders exist
        // before the app launches, so the first load already sees them.
        String token = AppHost.signIn(phone());
        // Eleven unpaid orders fill more than one page: the need-pay tab shows 10 rows at first
        // and 11 after load-more.
        for (int i = 0; i < 11; i++)
            place(token, 1, "汉口江滩");
        // Only this fetch order (type 3) is paid, so it is the single in-progress order and the
        // counts read 待支付(11) and 进行中(1).
        String paid = place(token, 3, "武汉天地");
        pay(token, paid, true);

        grantStartPermissions();
        AppHost.launch();
        MainActivity main = AppHost.startUntil(MainActivity.class, 10000);
        tap(main.findViewById(R.id.fl_toolbar_left));
        ActivityUserCenter center = AppHost.startUntil(ActivityUserCenter.class, 5000);
        // The counts arrive from a network load, so the test polls for both labels instead of
        // reading them once.
        AppHost.waitUntil("counts", () -> shows(center, "待支付(11)") && shows(center, "进行中(1)"));
        tap(center.findViewById(R.id.ll_order_need_pay));
        ActivityUserOrder orders = AppHost.startUntil(ActivityUserOrder.class, 5000);
        AppHost.waitUntil("first page", () -> rows(orders).size() == 10);
        // Load-more is triggered on the visible tab's refresh layout directly rather than by
        // scrolling the list to its end.
        tab(orders).refreshLayout.autoLoadmore();
        AppHost.waitUntil("second page", () -> rows(orders).size() == 11);
        // Index 10 is the one row that came from the second page.
        assertTrue(AppHost.texts(rows(orders).get(10)).containsAll(List.of("待支付", "汉口江滩", "取消订单", "去支付")));

        tap(find(orders.findViewById(R.id.magic_indicator), "进行中"));
        // Without settling, the pager's scroll has not finished and rows() could still read the
        // previous tab.
        settle(orders);
        AppHost.waitUntil("in progress tab", () -> rows(orders).size() == 1);
        View row = rows(orders).get(0);
        // 江汉路步行街 is the fixed sender in place(), so every row shows it next to its destination.
        assertTrue(AppHost.texts(row).containsAll(List.of("待接单", "江汉路步行街", "武汉天地")));
        // The row's start address is the tap target that opens the order's detail.
        tap(row.findViewById(R.id.tv_start_address));
        OrderDetailActivity detail = AppHost.startUntil(OrderDetailActivity.class, 5000);
        AppHost.waitUntil("pending panel", () -> panel(detail) instanceof OrderPenddingView);
        assertTrue(shows(detail, "正在为您寻找骑手"));
    }

    /** J20: each order status gets its panel on the detail screen opened as the order list opens it. */
    @Test
    public void showsThePanelOfEachStatus() {
        String token = AppHost.signIn(phone());
        String needPay = place(token, 1, "汉口江滩");
        String pending = place(token, 1, "武汉天地");
        // pending is this user's first payment, so pay() sets the password and recharges here;
        // every later pay passes false.
        pay(token, pending, true);
        // The extra form part replaces the default apply_type=1 with apply_type=2 and a time three
        // hours ahead; near midnight that time falls on the next day, which is why the check below
        // accepts 今天 or 明天.
        String reserved = place(token, 3, "中山公园", "&apply_type=2&apply_time="
                + enc(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 3 * 3600_000L))));
        pay(token, reserved, false);
        String driving = place(token, 1, "汉正街");
        pay(token, driving, false);
        // One advance step gives the driving panel and three give the done panel.
        advance(driving, 1);
        String done = place(token, 1, "汉口江滩");
        pay(token, done, false);
        advance(done, 3);
        String cancelled = place(token, 1, "汉口江滩");
        // Cancelled directly on the server while still unpaid, so no refund is involved.
        ok(AppHost.call("POST", "order/cancel", token, "id=" + cancelled + "&reason=" + enc("重复下单")));

        OrderDetailActivity a = detail(needPay);
        assertTrue(panel(a) instanceof OrderNeedPayView);
        assertTrue(shows(a, "订单已提交"));
        // The pattern accepts 14:xx or 15:xx, so a minute passing between placing the order and
        // reading the countdown does not fail the check.
        assertTrue(text(a, R.id.tv_count_down).matches("1[45]:\\d\\d"));

        a = detail(pending);
        assertTrue(panel(a) instanceof OrderPenddingView);
        assertTrue(shows(a, "正在为您寻找骑手，已等待"));

        a = detail(reserved);
        assertTrue(panel(a) instanceof OrderReservationView);
        assertTrue(shows(a, "您的订单将于今天") || shows(a, "您的订单将于明天"));

        a = detail(driving);
        assertTrue(panel(a) instanceof OrderDrivingView);
        // The pickup code and rider name come from the server's own detail, since the test does
        // not choose them.
        JsonObject order = detailOf(token, driving);
        assertTrue(shows(a, "取件码：" + order.get("code").getAsString()));
        assertTrue(shows(a, order.getAsJsonObject("express").get("realname").getAsString()));

        a = detail(done);
        assertTrue(panel(a) instanceof OrderDoneView);
        assertTrue(shows(a, "订单已送达"));

        a = detail(cancelled);
        assertTrue(panel(a) instanceof OrderCancelView);
        assertTrue(shows(a, "您已取消该订单"));
    }

    /** J20: the home bar opens the one unfinished order; its title opens the track, the rider can be called. */
    @Test
    public void homeBarOpensTrackingWithTrackDialogAndCall() {
        String token = AppHost.signIn(phone());
        String id = place(token, 1, "武汉天地");
        pay(token, id, true);
        // After two steps the rider has picked up, so the track dialog's newest step is 骑手已取件.
        advance(id, 2);

        grantStartPermissions();
        AppHost.launch();
        MainActivity main = AppHost.startUntil(MainActivity.class, 10000);
        // The bar appears only after the main screen has loaded the unfinished orders, hence the
        // wait.
        AppHost.waitUntil("unfinished-order bar", () -> main.findViewById(R.id.sll_order).getVisibility() == View.VISIBLE);
        assertEquals("1", text(main, R.id.tv_order_count));
        tap(main.findViewById(R.id.tv_show_order));
        OrderDetailActivity detail = AppHost.startUntil(OrderDetailActivity.class, 5000);
        AppHost.waitUntil("driving panel", () -> panel(detail) instanceof OrderDrivingView);
        JsonObject order = detailOf(token, id);
        // At this stage the panel shows 收货码, where one step earlier it shows 取件码.
        assertTrue(shows(detail, "收货码：" + order.get("code").getAsString()));

        tap(panel(detail).findViewById(R.id.tv_title));
        Dialog track = ShadowDialog.getLatestDialog();
        assertTrue(track.isShowing());
        // Each step is checked for presence only; their order in the dialog is not asserted.
        for (String step : List.of("骑手已取件", "已接单", "支付成功", "订单已提交"))
            assertTrue(step, shows(track.getWindow().getDecorView(), step));
        track.dismiss();

        // ACTION_CALL needs CALL_PHONE, so it is granted on the shadow application before the
        // phone is tapped.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(panel(detail).findViewById(R.id.tv_driver_phone));
        String riderPhone = order.getAsJsonObject("express").get("phone").getAsString();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(ask.getWindow().getDecorView()).contains(riderPhone));
        tap(find(ask.getWindow().getDecorView(), "呼叫"));
        // Robolectric records started activities; the call intent is the next one taken from that
        // record.
        Intent call = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + riderPhone, call.getDataString());
    }

    /** J20: the rider's position and the ride route on the map: one leg before pickup, two through the rider after. */
    @Test
    public void showsRiderAndRouteOnTheMap() throws Exception {
        String token = AppHost.signIn(phone());
        String id = place(token, 1, "武汉天地");
        pay(token, id, true);
        advance(id, 1);

        // The TestScheduler stands in for the computation scheduler, so the rider-location poll
        // can be moved a minute on without waiting.
        TestScheduler clock = new TestScheduler();
        // The handler must be set before the detail opens so the poll it creates uses the test
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        OrderDetailActivity detail;
        AMap map;
        try {
            detail = detail(id);
            map = ((TextureMapView) detail.findViewById(R.id.mv_map)).getMap();
            AppHost.waitUntil("rider marker", () -> markers(map).contains("专送员"));
            Marker first = marker(map, "专送员");
            clock.advanceTimeBy(1, TimeUnit.MINUTES);
            // A poll replaces the marker object, so a different reference shows the minute-long
            // interval fired.
            AppHost.waitUntil("rider polled after a minute", () -> marker(map, "专送员") != first);
        } finally {
            // Resetting in finally restores real schedulers for later code even when a wait above
            // fails.
            RxJavaPlugins.reset();
        }
        assertEquals(new TreeSet<>(List.of("专送员", "起点", "终点")), new TreeSet<>(markers(map)));
        // The location string holds longitude first: at[0] is compared with longitude and at[1]
        // with latitude.
        String[] at = AppHost.call("GET", "order/rider/location?id=" + id, token, null)
                .getAsJsonObject("data").get("location").getAsString().split(",");
        Marker rider = marker(map, "专送员");
        assertEquals(Double.parseDouble(at[1]), rider.getPosition().latitude, 1e-4);
        assertEquals(Double.parseDouble(at[0]), rider.getPosition().longitude, 1e-4);
        // Before pickup the route is one leg from the sender (START) to 武汉天地 (END).
        AppHost.waitUntil("route", () -> hasLine(map, START, END));
        AppHost.close(detail);

        // One more step means picked up; a fresh detail is opened because the first was closed.
        advance(id, 1);
        OrderDetailActivity picked = detail(id);
        AMap map2 = ((TextureMapView) picked.findViewById(R.id.mv_map)).getMap();
        AppHost.waitUntil("rider marker", () -> markers(map2).contains("专送员"));
        LatLng riderAt = marker(map2, "专送员").getPosition();
        // After pickup the route is drawn as two legs that meet at the rider's marker position.
        AppHost.waitUntil("two legs through the rider", () -> hasLine(map2, START, riderAt) && hasLine(map2, riderAt, END));
        assertEquals(new TreeSet<>(List.of("专送员", "起点", "终点")), new TreeSet<>(markers(map2)));
    }

    /** J21: cancel a paid order from its detail: reasons, confirm, refund to the balance, the detail shows it cancelled. */
    @Test
    public void cancelsAPaidOrderWithRefund() {
        String token = AppHost.signIn(phone());
        String id = place(token, 1, "武汉天地");
        // The first payment recharges 200, so once the refund lands the balance is back to exactly
        // 200.00.
        pay(token, id, true);

        OrderDetailActivity detail = detail(id);
        tap(panel(detail).findViewById(R.id.tv_cancel));
        ActivityCancelOrder cancel = AppHost.startUntil(ActivityCancelOrder.class, 5000);
        AppHost.waitUntil("cancel form", () -> cancel.findViewById(R.id.ll_cancel_order).getVisibility() == View.VISIBLE);
        AppHost.waitUntil("reasons", () -> shows(cancel, "重复下单"));
        tap(find(cancel.findViewById(R.id.rl_recycle), "重复下单"));
        tap(cancel.findViewById(R.id.tv_confirm));
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(sure.getWindow().getDecorView()).contains("确定取消订单?"));
        // button1 is the positive button of the confirm dialog.
        sure.findViewById(android.R.id.button1).performClick();
        AppHost.waitUntil("cancelled", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // On success the cancel screen finishes itself and returns to the detail.
        assertTrue(cancel.isFinishing());
        assertEquals("重复下单", detailOf(token, id).get("cancel_reason").getAsString());
        assertEquals("200.00", balance(token));
        // The detail left open behind the cancel screen switches to the cancel panel without being
        // reopened.
        AppHost.waitUntil("cancel panel", () -> panel(detail) instanceof OrderCancelView);
        assertTrue(shows(detail, "您已取消该订单"));
    }

    /** D7: the form follows order/isCancel (accept 1 = can cancel): once the rider has the package it stays hidden. */
    @Test
    public void cancelFormHiddenOncePickedUp() {
        String token = AppHost.signIn(phone());
        String id = place(token, 1, "武汉天地");
        pay(token, id, true);
        // Two steps put the package with the rider, the state in which the form must stay hidden.
        advance(id, 2);

        OrderDetailActivity detail = detail(id);
        tap(panel(detail).findViewById(R.id.tv_cancel));
        ActivityCancelOrder cancel = AppHost.startUntil(ActivityCancelOrder.class, 5000);
        RecyclerView reasons = cancel.findViewById(R.id.rl_recycle);
        AppHost.waitUntil("reasons", () -> reasons.getAdapter().getItemCount() > 0);
        // Reasons loading shows the screen's requests have answered; idling then runs queued UI
        // work before visibility is read.
        AppHost.idle();
        assertEquals(View.GONE, cancel.findViewById(R.id.ll_cancel_order).getVisibility());
        assertTrue(shows(cancel, "联系客服"));
        // Status 3 on the server confirms that opening the form did not change the order.
        assertEquals(3, (int) AppHost.server().orderStatus(id));
    }

    /** J22: comment a delivered order from its done panel: stars, a tag chip, submit. */
    @Test
    public void commentsADoneOrder() {
        String token = AppHost.signIn(phone());
        String id = place(token, 1, "武汉天地");
        pay(token, id, true);
        advance(id, 3);

        OrderDetailActivity detail = detail(id);
        tap(panel(detail).findViewById(R.id.tv_op_comment));
        ActivityCommentOrder comment = AppHost.startUntil(ActivityCommentOrder.class, 5000);
        String rider = detailOf(token, id).getAsJsonObject("express").get("realname").getAsString();
        assertTrue(shows(comment, rider));
        View stars = comment.findViewById(R.id.rt_rating_big);
        // A tap two pixels inside the right edge of the rating bar selects the top star, which the
        // server records as score 5.
        tapAt(stars, stars.getWidth() - 2, stars.getHeight() / 2f);
        tap(find(comment.findViewById(R.id.id_flowlayout), "服务好"));
        tap(find(comment.findViewById(R.id.id_flowlayout), "速度快"));
        // Each chip adds its text to the reason in tap order, joined by a comma.
        assertEquals("服务好,速度快", text(comment, R.id.et_reason));
        tap(comment.findViewById(R.id.btn_confirm));
        AppHost.waitUntil("commented", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject c = detailOf(token, id).getAsJsonObject("comment");
        assertEquals(5, c.get("score").getAsInt());
        assertEquals("服务好,速度快", c.get("content").getAsString());
        // Once commented, the done panel hides its comment button.
        AppHost.waitUntil("comment hidden", () -> panel(detail).findViewById(R.id.tv_op_comment).getVisibility() == View.GONE);
    }

    /** J23: order again from the done tab: a send order opens the pre-order with its places, a buy order the buy form. */
    @Test
    public void ordersAgainFromTheDoneTab() {
        String token = AppHost.signIn(phone());
        String send = place(token, 1, "武汉天地");
        pay(token, send, true);
        advance(send, 3);
        // The buy order is paid with false because the send order's payment already set the
        // password and the balance.
        String buy = placeBuy(token);
        pay(token, buy, false);
        advance(buy, 3);

        // The position extra opens the list on the done tab directly; 2 opens the in-progress tab
        // in another test.
        ActivityUserOrder orders = (ActivityUserOrder) AppHost.start(new Intent(AppHost.app(), ActivityUserOrder.class).putExtra("position", 3));
        AppHost.waitUntil("done tab", () -> rows(orders).size() == 2);
        // Rows are picked by destination text, since the test does not fix their order in the
        // list.
        tap(row(orders, "武汉天地").findViewById(R.id.tv_op_again));
        OrderDetailActivity again = AppHost.startUntil(OrderDetailActivity.class, 5000);
        AppHost.waitUntil("pre-order", () -> panel(again) instanceof PreOrderView);
        // Order again on a send order reopens the detail as a pre-order filled with the old sender
        // and receiver.
        assertTrue(shows(again, "江汉路步行街"));
        assertTrue(shows(again, "武汉天地"));

        tap(row(orders, "楚河汉街").findViewById(R.id.tv_op_again));
        ActivityPreOrderAssistBuy buyAgain = AppHost.startUntil(ActivityPreOrderAssistBuy.class, 5000);
        AppHost.waitUntil("buy form", () -> shows(buyAgain, "楚河汉街") && shows(buyAgain, "武汉大学"));
        // 一杯奶茶 is the remark placeBuy sent, so the buy form carried the old order's text over.
        assertTrue(shows(buyAgain, "一杯奶茶"));

        // Recreated by the system (rotation), the list loads its done tab again.
        ActivityUserOrder restored = AppHost.recreate(orders);
        // rows() reads the recreated activity's own tab, so two rows show the done tab was chosen
        // again.
        AppHost.waitUntil("restored done tab", () -> rows(restored).size() == 2);
    }

    /** J42: the rider's side moves the order on; the pushed "pull" refreshes the open detail and the order list. */
    @Test
    public void riderUpdatesRefreshDetailAndList() throws Exception {
        // The app launches before sign-in; the wait below checks that a push socket for this token
        // is open before the order moves.
        grantStartPermissions();
        AppHost.launch();
        AppHost.startUntil(MainActivity.class, 10000);
        String token = AppHost.signIn(phone());
        String id = place(token, 1, "武汉天地");
        pay(token, id, true);
        AppHost.waitUntil("push socket", () -> AppHost.server().openSockets(token) > 0);

        ActivityUserOrder orders = (ActivityUserOrder) AppHost.start(new Intent(AppHost.app(), ActivityUserOrder.class).putExtra("position", 2));
        AppHost.waitUntil("in progress tab", () -> rows(orders).size() == 1 && shows(rows(orders).get(0), "待接单"));
        OrderDetailActivity detail = detail(id);
        assertTrue(panel(detail) instanceof OrderPenddingView);

        // The order is moved only on the server, so only the pushed message can refresh the open
        // screens.
        AppHost.server().advanceOrder(id);
        AppHost.waitUntil("detail refreshed", () -> panel(detail) instanceof OrderDrivingView);
        assertTrue(shows(detail, "已接单"));
        // The list row flips from 待接单 to 进行中 without the user pulling to refresh.
        AppHost.waitUntil("list refreshed", () -> shows(rows(orders).get(0), "进行中"));
    }

    // ------------------------------------------------------------------ server side (test setup)

    private static final Map<String, String[]> PLACES = new HashMap<>();

    static {
        // Each entry is latitude, longitude and district code; place() looks destinations up here,
        // so an unknown name gives a NullPointerException at end[2].
        PLACES.put("汉口江滩", new String[]{"30.59500", "114.30000", "420102"});
        PLACES.put("武汉天地", new String[]{"30.60600", "114.30300", "420102"});
        PLACES.put("中山公园", new String[]{"30.59000", "114.26700", "420103"});
        PLACES.put("汉正街", new String[]{"30.57000", "114.27000", "420104"});
    }

    /** Places a send (1) or fetch (3) order from 江汉路步行街 to a place, with the fields PreOrderView sends. */
    private static String place(String token, int expressType, String to, String... more) {
        String[] end = PLACES.get(to);
        // The receivers JSON is built by string joining with no escaping, so a destination name
        // containing a quote would break it.
        String receivers = "[{\"district\":\"" + end[2] + "\",\"person\":\"李四\",\"tel\":\"13800000002\",\"name\":\"" + to
                + "\",\"lat\":\"" + end[0] + "\",\"lng\":\"" + end[1] + "\",\"formatted_address\":\"" + to
                + "\",\"format_address\":\"" + to + "\"}]";
        // Only more[0] is used; without it apply_type=1 is appended, and the date is always the
        // current minute.
        String form = "express_type=" + expressType + "&goods_type=1&weight=1&need_code=1&remark="
                + "&date=" + enc(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                + "&senders_district=420103&senders_name=" + enc("江汉路步行街") + "&senders_address=" + enc("江汉路与中山大道交叉口")
                + "&senders_formatted_address=" + enc("江汉路步行街") + "&senders_person=" + enc("张三")
                + "&senders_tel=13800000001&senders_lng=114.28840&senders_lat=30.57870&receivers=" + enc(receivers)
                + (more.length > 0 ? more[0] : "&apply_type=1");
        // The new order's id is read from data.order_id in the reply that ok returns.
        JsonObject r = ok(AppHost.call("POST", "order", token, form));
        return r.getAsJsonObject("data").get("order_id").getAsString();
    }

    /** Places a buy order at 楚河汉街 for 武汉大学, with the fields ActivityPreOrderAssistBuy sends. */
    private static String placeBuy(String token) {
        // Fixed places and the remark 一杯奶茶, which the order-again test looks for on the buy form.
        String form = "express_type=2&senders_district=420106&senders_person=" + enc("李四") + "&senders_tel=13800000002"
                + "&senders_formatted_address=" + enc("楚河汉街") + "&senders_name=" + enc("楚河汉街")
                + "&senders_lng=114.34000&senders_lat=30.55500&receivers_district=420106&receivers_person=" + enc("李四")
                + "&receivers_tel=13800000002&receivers_name=" + enc("武汉大学") + "&receivers_lng=114.36000&receivers_lat=30.54000"
                + "&receivers_formatted_address=" + enc("武汉大学") + "&remark=" + enc("一杯奶茶") + "&label=&estimate_fee=20";
        JsonObject r = ok(AppHost.call("POST", "order/help/buy", token, form));
        return r.getAsJsonObject("data").get("order_id").getAsString();
    }

    /** Pays by balance; the first time sets the pay password (SMS check type 4) and recharges 200 (confirmed). */
    private static void pay(String token, String orderId, boolean firstTime) {
        if (firstTime) {
            String phone = me(token).get("phone").getAsString();
            // Requests the SMS code with type 4; the reply is not checked, and the code is read
            // back from the server below.
            AppHost.call("GET", "auth/proof?phone=" + phone + "&type=4", null, null);
            ok(AppHost.call("POST", "auth/verify", null, "phone=" + phone + "&type=4&code=" + AppHost.server().lastSmsCode(phone)));
            // Sets 123456 as the pay password, the value every order/pay call here sends.
            ok(AppHost.call("POST", "auth/password/change", token, "type=2&password=123456"));
            JsonObject recharge = AppHost.call("POST", "auth/recharge", token, "money=200&flag=1");
            // The recharge reply gives an order_sn; confirming it on the server is what puts the
            // 200 in the balance.
            assertTrue(AppHost.server().confirmPayment(recharge.get("order_sn").getAsString()));
        }
        // The order is paid with the password set on the first payment; type=2 is payment by
        // balance.
        ok(AppHost.call("POST", "order/pay", token, "id=" + orderId + "&type=2&pay_password=123456"));
    }

    /**
     * Each step moves the order one status on the server; these tests use 1 for accepted, 2 for
     * picked up and 3 for delivered.
     */
    private static void advance(String orderId, int steps) {
        for (int i = 0; i < steps; i++)
            AppHost.server().advanceOrder(orderId);
    }

    /**
     * Returns the money field as the server formats it, e.g. "200.00", so comparisons are on
     * strings.
     */
    private static String balance(String token) {
        return me(token).get("money").getAsString();
    }

    /**
     * Reads the order as the server holds it, independent of what the app shows.
     */
    private static JsonObject detailOf(String token, String id) {
        return ok(AppHost.call("GET", "order/detail?id=" + id, token, null)).getAsJsonObject("data");
    }

    // ------------------------------------------------------------------ app side

    /** Opens the detail of an order as the order list does (/app/preorder, orderStatus 103). */
    private static OrderDetailActivity detail(String orderId) {
        // The same extras the order list sends: orderStatus 103 and the order id.
        Intent intent = new Intent(AppHost.app(), OrderDetailActivity.class)
                .putExtra("orderStatus", 103).putExtra("orderId", orderId);
        OrderDetailActivity a = (OrderDetailActivity) AppHost.start(intent);
        // Waits only for some panel to appear; callers check which panel type it is.
        AppHost.waitUntil("order panel", () -> panel(a) != null);
        return a;
    }

    /**
     * Returns null while fl_container is empty, which lets waits keep polling.
     */
    private static View panel(Activity detail) {
        FrameLayout container = detail.findViewById(R.id.fl_container);
        return container.getChildCount() == 0 ? null : container.getChildAt(0);
    }

    /** The order tab the user sees. */
    private static FragmentOrderItem tab(ActivityUserOrder orders) {
        // The visible tab is the fragment whose user-visible hint is set; with none, the
        // AssertionError fails the wait that called it.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentOrderItem && f.getUserVisibleHint())
                return (FragmentOrderItem) f;
        }
        throw new AssertionError("no visible tab");
    }

    /**
     * Walks every adapter position, scrolling to holders that are not bound yet; items without
     * tv_order_statu are skipped, and a list with no adapter gives an empty list.
     */
    private static List<View> rows(ActivityUserOrder orders) {
        RecyclerView list = tab(orders).getView().findViewById(R.id.rl_recycle);
        List<View> out = new ArrayList<>();
        if (list.getAdapter() == null)
            return out;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h == null) {
                list.scrollToPosition(i);
                AppHost.idle();
                h = list.findViewHolderForAdapterPosition(i);
            }
            if (h != null && h.itemView.findViewById(R.id.tv_order_statu) != null)
                out.add(h.itemView);
        }
        return out;
    }

    /**
     * Returns the first row whose texts contain the given text, throwing if none does.
     */
    private static View row(ActivityUserOrder orders, String text) {
        for (View r : rows(orders)) {
            if (shows(r, text))
                return r;
        }
        throw new AssertionError("no row with " + text);
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Matches substrings, so a fixed phrase is found inside longer text such as a waiting time.
     */
    private static boolean shows(View view, String text) {
        for (String t : AppHost.texts(view)) {
            if (t.contains(text))
                return true;
        }
        return false;
    }

    /** A finger tap on the middle of a view, dispatched through its window as the touch screen does. */
    private static void tap(View view) {
        // A null view fails here with a clear assertion instead of a NullPointerException in
        // tapAt.
        assertNotNull(view);
        tapAt(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A finger's tap a second after what came before (the app drops a click within 500 ms of its last one). */
    private static void tapAt(View view, float x, float y) {
        // Tapping a hidden or zero-width view would miss its target, so the test fails early
        // instead.
        assertTrue("not shown: " + view, view.isShown() && view.getWidth() > 0);
        // Letting a second pass keeps each tap outside the app's 500 ms click guard.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int[] at = new int[2];
        // The point is converted to window coordinates because the events are dispatched from the
        // root view.
        view.getLocationInWindow(at);
        float wx = at[0] + x;
        float wy = at[1] + y;
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wx, wy, 0);
        // The up event comes 50 ms after the down, at the same point, so the gesture reads as a
        // click rather than a long press or a drag.
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, wx, wy, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // Idling runs the click handling and anything it posts before the caller checks the
        // result.
        AppHost.idle();
    }

    /** Lets the pager's page scroll run out: time passes and frames are drawn (the scroll moves in draw). */
    private static void settle(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Ten rounds of 100 ms and a draw give about a second for the page scroll to complete.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Each draw goes into a fresh bitmap sized to the root; an unlaid root of zero size
            // makes createBitmap throw.
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        AppHost.idle();
    }

    /**
     * A marker without an object is listed as "null" through String.valueOf.
     */
    private static List<String> markers(AMap map) {
        List<String> out = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers())
            out.add(String.valueOf(m.getObject()));
        return out;
    }

    /**
     * Compares exact titles and throws if absent, so a caller that waits must first check
     * markers().
     */
    private static Marker marker(AMap map, String name) {
        for (Marker m : map.getMapScreenMarkers()) {
            if (name.equals(m.getObject()))
                return m;
        }
        throw new AssertionError("no marker " + name);
    }


    /**
     * START is the sender's coordinates from place(); END is 武汉天地's entry in PLACES.
     */
    private static final LatLng START = new LatLng(30.57870, 114.28840);
    private static final LatLng END = new LatLng(30.60600, 114.30300);

    /** A line drawn from one point to another. */
    private static boolean hasLine(AMap map, LatLng from, LatLng to) {
        for (Polyline line : lines(map)) {
            List<LatLng> p = line.getPoints();
            // Only the first and last points of a line are compared, so a line is matched by its
            // ends whatever it passes through.
            if (near(p.get(0), from) && near(p.get(p.size() - 1), to))
                return true;
        }
        return false;
    }

    private static boolean near(LatLng a, LatLng b) {
        // The 1e-6 degree tolerance is much tighter than the 1e-4 used for the rider marker's
        // position.
        return Math.abs(a.latitude - b.latitude) < 1e-6 && Math.abs(a.longitude - b.longitude) < 1e-6;
    }

    /** The lines drawn on the map stand-in (it keeps them for its painter). */
    @SuppressWarnings("unchecked")
    private static List<Polyline> lines(AMap map) {
        try {
            // The map's lines are reached through its non-public polylines method by reflection.
            Method m = AMap.class.getDeclaredMethod("polylines");
            m.setAccessible(true);
            // The result is copied, so callers loop over a snapshot of the lines.
            return new ArrayList<>((List<Polyline>) m.invoke(map));
        } catch (ReflectiveOperationException e) {
            // A reflection failure is rethrown unchecked so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
