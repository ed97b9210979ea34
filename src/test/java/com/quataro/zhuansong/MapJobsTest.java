/*
 * Jobs of the home map and its address screens (notes J2, J3, J5-J10), run from the app's start
 * against the stand-in server and the Amap stand-ins: locate me, move the map, choose the order
 * type, complete an address (contacts picker), pick a point on a map, keyword search, buy-shop
 * search, saved addresses (pick, edit, delete) and switch city.
 */
package com.quataro.zhuansong;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quataro.zhuansong.host.AppHost;
import com.quataro.zhuansong.host.AppTest;
import com.quataro.zhuansong.ui.activity.ActivitySwitchCity;
import com.quataro.zhuansong.ui.activity.MainActivity;
import com.quataro.zhuansong.ui.activity.address.ActivityChooseLocation;
import com.quataro.zhuansong.ui.activity.address.ActivityChooseUsuallyAddress;
import com.quataro.zhuansong.ui.activity.address.ActivityCompleteAddress;
import com.quataro.zhuansong.ui.activity.address.ActivitySearchAddress;
import com.quataro.zhuansong.ui.activity.assistbuy.ActivityAssistBuyHome;
import com.quataro.zhuansong.ui.activity.assistbuy.ActivityBuyShopSearchAddress;
import com.quataro.zhuansong.ui.activity.assistbuy.ActivityPreOrderAssistBuy;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.quataro.zhuansong.host.AppHost.enc;
import static com.quataro.zhuansong.host.AppHost.phone;
import static com.quataro.zhuansong.host.AppHost.returnResult;
import static com.quataro.zhuansong.host.AppHost.text;
import static com.quataro.zhuansong.host.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the home map and address screens from a real launch, with the device's location set
 * through system properties. Each test checks what the screens show and what they hand back to the
 * screen that opened them. Tests move forward with open(), which taps a view and waits for the
 * next activity, and pass results back with returnResult. List contents are read by binding, and
 * where needed scrolling, RecyclerView rows through rows() and waitRows(). Saved-address tests
 * create their data by placing an order over the API with placeOrder, then query the server with
 * savedAddresses. The Contacts provider answers the contact picker's queries.
 */
public class MapJobsTest extends AppTest {

    /**
     * Prompt shown under the send slot until a name and phone are added; RECEIVE_NOTICE is its
     * counterpart for the receive slot.
     */
    private static final String SEND_NOTICE = "请补充寄件人姓名和电话";
    private static final String RECEIVE_NOTICE = "请补充收件人姓名和电话";

    /**
     * Runs after each test, even a failed one.
     */
    @After
    public void leave() {
        System.clearProperty("amap.location.lat");
        System.clearProperty("amap.location.lng");
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void locateMe() {
        MainActivity main = home(30.545, 114.303, "黄鹤楼");
        // Located but not yet completed, slot 1 shows the prompt.
        assertEquals(SEND_NOTICE, text(main, R.id.tv_address_detail_1));
        assertEquals("从这里寄件", text(main, R.id.tv_marker_title));
        // Moving the map geocodes its new centre into slot 1; the locate-me button then brings
        // back the fix's address.
        moveMap(main, 30.547, 114.299);
        AppHost.waitUntil("the map centre's address", () -> "户部巷".equals(text(main, R.id.tv_address_1)));
        main.findViewById(R.id.ib_location_myself).performClick();
        AppHost.waitUntil("the fix again", () -> "黄鹤楼".equals(text(main, R.id.tv_address_1)));
    }

    @Test
    public void moveTheMap() {
        MainActivity main = home(30.578, 114.2884, "江汉路步行街");
        moveMap(main, 30.5620, 114.3650);
        AppHost.waitUntil("the new address", () -> "湖北省博物馆".equals(text(main, R.id.tv_address_1)));
        assertEquals("从这里寄件", text(main, R.id.tv_marker_title));
        assertEquals(SEND_NOTICE, text(main, R.id.tv_address_detail_1));
    }

    @Test
    public void chooseMode() {
        AppHost.signIn(phone());
        MainActivity main = home(30.545, 114.303, "黄鹤楼");
        // Switching to fetch mode moves the located address into slot 2 and leaves slot 1 showing
        // its notice.
        click(main, R.id.mstv_receive);
        assertTrue(selected(main, R.id.mstv_receive));
        assertFalse(selected(main, R.id.mstv_send));
        assertEquals("到这里取件", text(main, R.id.tv_marker_title));
        assertTrue(shown(main, R.id.tv_address_notice_1));
        assertEquals("黄鹤楼", text(main, R.id.tv_address_2));
        assertEquals(RECEIVE_NOTICE, text(main, R.id.tv_address_detail_2));
        // In fetch mode the map picks the receive point: slot 2 follows the map.
        moveMap(main, 30.547, 114.299);
        AppHost.waitUntil("slot 2 follows the map", () -> "户部巷".equals(text(main, R.id.tv_address_2)));
        // Back in send mode, the point chosen on the map in fetch mode is now in slot 1.
        click(main, R.id.mstv_send);
        assertTrue(selected(main, R.id.mstv_send));
        assertEquals("户部巷", text(main, R.id.tv_address_1));
        assertTrue(shown(main, R.id.tv_address_notice_2));
        // The buy tab opens its own screen instead of switching mode, so send stays selected.
        click(main, R.id.mstv_buy);
        assertNotNull(AppHost.startUntil(ActivityAssistBuyHome.class, 5000));
        assertTrue(selected(main, R.id.mstv_send));
    }

    @Test
    public void completeAnAddress() {
        AppHost.signIn(phone());
        MainActivity main = home(30.545, 114.303, "黄鹤楼");
        ActivityCompleteAddress form = open(main, R.id.rl_address_1, ActivityCompleteAddress.class);
        assertEquals("黄鹤楼", text(form, R.id.tv_address));
        // Registers the Contacts provider under the contacts authority and grants the contact and
        // phone-state permissions before the picker is used.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(AppHost.app()).grantPermissions(android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.READ_PHONE_STATE);
        click(form, R.id.tv_contact);
        // The tap must start a pick intent; its results are delivered straight to the form below.
        Intent pick = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A landline without a dash switches to landline entry.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "8")));
        assertEquals("02787654321", text(form, R.id.et_tel));
        // Picking contact 7 afterwards fills the name and the mobile number.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("王小明", text(form, R.id.et_name));
        assertEquals("13912345678", text(form, R.id.et_phone));
        type(form, R.id.et_street_address, "东门");
        click(form, R.id.btn_confirm);
        // returnResult hands the form's result back to the main screen, which shows the place and
        // a 'name phone' line in slot 1.
        returnResult(main, form);
        assertEquals("黄鹤楼", text(main, R.id.tv_address_1));
        assertEquals("王小明 13912345678", text(main, R.id.tv_address_detail_1));
    }

    @Test
    public void pickOnMap() {
        AppHost.signIn(phone());
        MainActivity main = home(30.545, 114.303, "黄鹤楼");
        ActivityCompleteAddress form = open(main, R.id.rl_address_2, ActivityCompleteAddress.class);
        ActivityChooseLocation map = open(form, R.id.tv_address, ActivityChooseLocation.class);
        // The choose-location list first shows places near the fix.
        RecyclerView list = map.findViewById(R.id.rl_recycle);
        AppHost.waitUntil("places near the fix", () -> rows(list, R.id.tv_address).contains("黄鹤楼"));
        moveMap(map, 30.5787, 114.2884);
        waitRows(list, R.id.tv_address, "江汉路步行街", "江汉路百货大楼", "江汉路地铁站");
        assertEquals("送到这里", text(map, R.id.tv_marker_title));
        // Row 2 is the third place, the metro station, which becomes the form's address.
        clickRow(list, 2);
        returnResult(form, map);
        assertEquals("江汉路地铁站", text(form, R.id.tv_address));
        type(form, R.id.et_name, "李四");
        type(form, R.id.et_phone, "13987654321");
        click(form, R.id.btn_confirm);
        returnResult(main, form);
        assertEquals("江汉路地铁站", text(main, R.id.tv_address_2));
        assertEquals("李四 13987654321", text(main, R.id.tv_address_detail_2));
    }

    @Test
    public void keywordSearch() {
        AppHost.signIn(phone());
        MainActivity main = home(30.545, 114.303, "黄鹤楼");
        ActivityCompleteAddress form = open(main, R.id.rl_address_2, ActivityCompleteAddress.class);
        ActivityChooseLocation map = open(form, R.id.tv_address, ActivityChooseLocation.class);
        AppHost.waitUntil("the map's address", () -> rows(map.findViewById(R.id.rl_recycle), R.id.tv_address).contains("黄鹤楼"));
        ActivitySearchAddress search = open(map, R.id.tv_search_address, ActivitySearchAddress.class);
        type(search, R.id.et_search_address, "博物馆");
        RecyclerView list = search.findViewById(R.id.rl_recycle);
        // Limited to the city of the map's address: 湖南省博物馆 is left out.
        waitRows(list, R.id.tv_address, "江汉关博物馆", "湖北省博物馆");
        // Row 1 is the second result; its choice passes back through the map screen to the form.
        clickRow(list, 1);
        returnResult(map, search);
        returnResult(form, map);
        assertEquals("湖北省博物馆", text(form, R.id.tv_address));
    }

    @Test
    public void buyShopSearch() {
        AppHost.signIn(phone());
        MainActivity main = home(30.545, 114.303, "黄鹤楼");
        ActivityAssistBuyHome buyHome = open(main, R.id.mstv_buy, ActivityAssistBuyHome.class);
        ActivityPreOrderAssistBuy buy = open(buyHome, R.id.sll_assist_buy_goodtype_input, ActivityPreOrderAssistBuy.class);
        assertEquals("指定购买店铺", text(buy, R.id.tv_assign_destination));
        ActivityBuyShopSearchAddress search = open(buy, R.id.ll_assign_destination, ActivityBuyShopSearchAddress.class);
        type(search, R.id.et_search_address, "步行街");
        RecyclerView list = search.findViewById(R.id.rl_recycle);
        // Within 50 km of the device, nearest first, with the distance shown.
        waitRows(list, R.id.tv_address, "江汉路步行街");
        // The distance is read from the first and only expected row.
        assertEquals("4.0公里", rows(list, R.id.tv_address_distance).get(0));
        clickRow(list, 0);
        returnResult(buy, search);
        assertEquals("江汉路步行街", text(buy, R.id.tv_assign_destination));
    }

    @Test
    public void pickASavedAddress() {
        // The order saves a sender, which the type 1 list returns, and a receiver, which the type
        // 2 list returns, for this account.
        placeOrder(AppHost.signIn(phone()));
        MainActivity main = home(30.545, 114.303, "黄鹤楼");
        ActivityChooseUsuallyAddress saved = open(main, R.id.tv_choose_address_1, ActivityChooseUsuallyAddress.class);
        RecyclerView list = saved.findViewById(R.id.rl_recycle);
        waitRows(list, R.id.tv_title, "江汉路步行街");
        clickRow(list, 0);
        returnResult(main, saved);
        assertEquals("江汉路步行街", text(main, R.id.tv_address_1));
        assertEquals("钱七 13933334444", text(main, R.id.tv_address_detail_1));
    }

    @Test
    public void editASavedAddress() {
        String token = AppHost.signIn(phone());
        placeOrder(token);
        MainActivity main = home(30.545, 114.303, "黄鹤楼");
        ActivityChooseUsuallyAddress saved = open(main, R.id.tv_choose_address_1, ActivityChooseUsuallyAddress.class);
        RecyclerView list = saved.findViewById(R.id.rl_recycle);
        waitRows(list, R.id.tv_title, "江汉路步行街");
        // The toolbar's right button toggles edit mode: its label changes and the rows show their
        // edit and delete icons.
        click(saved, R.id.fl_toolbar_right);
        assertEquals("完成", text(saved, R.id.tv_toolbar_right));
        assertTrue(row(list, 0).findViewById(R.id.iv_edit).isShown());
        row(list, 0).findViewById(R.id.iv_edit).performClick();
        ActivityCompleteAddress editor = AppHost.startUntil(ActivityCompleteAddress.class, 5000);
        assertEquals("钱七", text(editor, R.id.et_name));
        type(editor, R.id.et_name, "孙八");
        click(editor, R.id.btn_confirm);
        // The editor finishes only after the server accepts the change, which the API query below
        // then confirms.
        AppHost.waitUntil("the server's answer", editor::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = savedAddresses(token, 1).get(0).getAsJsonObject();
        assertEquals("孙八", stored.get("person").getAsString());
        assertEquals("江汉路步行街", stored.get("name").getAsString());
        // Both screens are closed so that the list reopens from the main screen and loads again
        // from the server.
        AppHost.close(editor);
        AppHost.close(saved);
        ActivityChooseUsuallyAddress again = open(main, R.id.tv_choose_address_1, ActivityChooseUsuallyAddress.class);
        // The reopened list shows the new name with the phone unchanged.
        waitRows(again.findViewById(R.id.rl_recycle), R.id.tv_subtitle, "孙八 13933334444");
    }

    @Test
    public void deleteASavedAddress() {
        String token = AppHost.signIn(phone());
        placeOrder(token);
        MainActivity main = home(30.545, 114.303, "黄鹤楼");
        // Slot 2's list holds receivers, so only the order's receiver is expected.
        ActivityChooseUsuallyAddress saved = open(main, R.id.tv_choose_address_2, ActivityChooseUsuallyAddress.class);
        RecyclerView list = saved.findViewById(R.id.rl_recycle);
        waitRows(list, R.id.tv_title, "黄鹤楼");
        click(saved, R.id.fl_toolbar_right);
        assertTrue(row(list, 0).findViewById(R.id.iv_delete).isShown());
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).contains("确定删除地址？"));
        // button1 is the positive button that confirms the delete.
        confirm.findViewById(android.R.id.button1).performClick();
        // With no expected texts, this waits until the list is empty.
        waitRows(list, R.id.tv_title);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Only the receiver list is emptied; the sender saved under type 1 remains.
        assertEquals(0, savedAddresses(token, 2).size());
        assertEquals(1, savedAddresses(token, 1).size());
    }

    @Test
    @Config(qualifiers = "w360dp-h200dp")
    public void switchCity() {
        AppHost.signIn(phone());
        MainActivity main = home(30.545, 114.303, "黄鹤楼");
        ActivitySwitchCity cities = open(main, R.id.toolbar_top_title_llayout, ActivitySwitchCity.class);
        RecyclerView list = cities.findViewById(R.id.recycler_view);
        // Headers and cities alternate, so the headers C, H and W sit at positions 0, 2 and 4.
        waitRows(list, R.id.tv_city_adapter_name, "C", "长沙市", "H", "杭州市", "W", "武汉市");
        View bar = cities.findViewById(R.id.side_view);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        touchLetter(bar, 'W');
        assertAtLetter(list, 4);
        int atW = layout.findFirstVisibleItemPosition();
        // Position 0 no longer being the first visible row shows that the list scrolled.
        assertTrue(atW > 0);
        // No city under Q: the list stays.
        touchLetter(bar, 'Q');
        assertEquals(atW, layout.findFirstVisibleItemPosition());
        touchLetter(bar, 'H');
        // H's header at position 2 becomes the first visible row.
        assertEquals(2, layout.findFirstVisibleItemPosition());
        assertAtLetter(list, 2);
        touchLetter(bar, 'C');
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void completeAddressChecksItsFields() {
        AppHost.signIn(phone());
        MainActivity main = home(30.545, 114.303, "黄鹤楼");
        ActivityCompleteAddress form = open(main, R.id.rl_address_2, ActivityCompleteAddress.class);
        // Slot 2 has no address chosen yet, so even with a name and phone the form refuses and
        // stays open.
        type(form, R.id.et_name, "李四");
        type(form, R.id.et_phone, "13987654321");
        click(form, R.id.btn_confirm);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        AppHost.close(form);

        // Slot 1 carries the located address, so its checks run name, then phone presence, then
        // phone format, in that order.
        form = open(main, R.id.rl_address_1, ActivityCompleteAddress.class);
        click(form, R.id.btn_confirm);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "王五");
        click(form, R.id.btn_confirm);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_phone, "1234");
        click(form, R.id.btn_confirm);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // A landline with an extension instead.
        click(form, R.id.tv_change_mobile_phone);
        // The toggle's label now offers switching back to a mobile.
        assertEquals("换手机", text(form, R.id.tv_change_mobile_phone));
        type(form, R.id.et_tel, "02787654321");
        type(form, R.id.et_tel_sec, "801");
        click(form, R.id.btn_confirm);
        returnResult(main, form);
        // The extension is joined to the landline with a dash.
        assertEquals("王五 02787654321-801", text(main, R.id.tv_address_detail_1));
    }

    // ------------------------------------------------------------------ helpers

    /** Stands the device at a point, starts the app and waits on the home screen for its address. */
    private static MainActivity home(double lat, double lng, String place) {
        // These two properties set the location fix for this test; leave() clears them again.
        System.setProperty("amap.location.lat", String.valueOf(lat));
        System.setProperty("amap.location.lng", String.valueOf(lng));
        AppHost.launch();
        MainActivity main = AppHost.startUntil(MainActivity.class, 10000);
        // Waits until slot 1 shows the geocoded fix, so each test starts from a located map.
        AppHost.waitUntil("the located address " + place, () -> place.equals(text(main, R.id.tv_address_1)));
        return main;
    }

    private static void moveMap(Activity activity, double lat, double lng) {
        MapView map = activity.findViewById(R.id.mv_map);
        // Moves the camera to the point at zoom 15, then runs the main looper so the move's
        // callbacks are delivered.
        map.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15f));
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        click(from, viewId);
        return AppHost.startUntil(type, 5000);
    }

    private static void click(Activity activity, int id) {
        AppHost.clickLater(activity.findViewById(id));
    }

    private static boolean shown(Activity activity, int id) {
        // Checks only the view's own visibility, not whether its parents show it.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A type tab is selected when its indicator shows. */
    private static boolean selected(Activity activity, int id) {
        // Looks up v_indicate inside the given tab, so each tab answers with its own indicator.
        return activity.findViewById(id).findViewById(R.id.v_indicate).getVisibility() == View.VISIBLE;
    }

    /** The texts of a list's rows in adapter order, scrolling each into view. */
    private static List<String> rows(RecyclerView list, int textId) {
        List<String> out = new ArrayList<>();
        // A list with no adapter yet counts as empty.
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            TextView text = row(list, i).findViewById(textId);
            // Rows lacking a view with that id are left out of the result.
            if (text != null)
                out.add(text.getText().toString());
        }
        return out;
    }

    private static View row(RecyclerView list, int position) {
        // Lets pending layout run first; a row not yet bound is scrolled to and laid out again
        // before its view holder is read.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        AppHost.idle();
    }

    /** Waits for a list to show these rows, telling what it shows if it does not. */
    private static void waitRows(RecyclerView list, int textId, String... expected) {
        try {
            // Polls until the texts match exactly, in order and in count.
            AppHost.waitUntil("rows " + Arrays.toString(expected), () -> rows(list, textId).equals(Arrays.asList(expected)));
        } catch (AssertionError e) {
            // On timeout, repeating the comparison as assertEquals replaces the bare wait failure
            // with one that shows the expected and actual rows.
            assertEquals(Arrays.asList(expected), rows(list, textId));
        }
    }

    /** The letter's header is at the top of the list, or the list has reached its end showing it. */
    private static void assertAtLetter(RecyclerView list, int position) {
        View header = list.getLayoutManager().findViewByPosition(position);
        assertNotNull(header);
        // Passes when the header is at the very top, or when it sits lower but wholly inside a
        // list that cannot scroll any further down.
        assertTrue("header top " + header.getTop(), header.getTop() == 0
                || header.getTop() > 0 && header.getBottom() <= list.getHeight() && !list.canScrollVertically(1));
    }

    /** Touches the side bar on a letter as a finger does, and lets the list lay out. */
    private static void touchLetter(View bar, char letter) {
        // The bar's inner height is split into 27 equal slots, and the touch aims at the middle of
        // slot index; for 'C', index 2, with 270 px inside and no padding, y = 270 / 27 * 2.5 =
        // 25.
        int index = letter - 'A';
        float y = bar.getPaddingTop() + (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) / 27f * (index + 0.5f);
        // Two pixels in from the right edge, inside the bar's width.
        float x = bar.getWidth() - 2;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0);
        // The down event must be consumed, or the bar has ignored the touch.
        assertTrue(bar.dispatchTouchEvent(down));
        bar.dispatchTouchEvent(up);
        // Runs 50 ms of main-thread work so the scroll and layout happen before the test reads
        // positions.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** Places a send order, after which the server remembers its sender and receiver. */
    private static void placeOrder(String token) {
        // A single receiver as a JSON array, sent URL-encoded in the receivers field.
        String receivers = "[{\"district\":\"420106\",\"person\":\"赵六\",\"tel\":\"13911112222\",\"name\":\"黄鹤楼\","
                + "\"lat\":\"30.545\",\"lng\":\"114.303\",\"formatted_address\":\"湖北省武汉市武昌区蛇山西山坡特1号\","
                + "\"format_address\":\"东门\"}]";
        // Text values are URL-encoded with enc; this sender is what the saved-address tests expect
        // back.
        String form = "express_type=1&goods_type=1&weight=1&apply_type=1&senders_district=420103"
                + "&senders_name=" + enc("江汉路步行街") + "&senders_formatted_address=" + enc("湖北省武汉市江汉区江汉路")
                + "&senders_address=" + enc("3号门") + "&senders_person=" + enc("钱七") + "&senders_tel=13933334444"
                + "&senders_lat=30.5787&senders_lng=114.2884&receivers=" + enc(receivers);
        JsonObject answer = AppHost.call("POST", "order", token, form);
        // The reply's text serves as the failure message, so a refused order shows the server's
        // answer.
        assertEquals(answer.toString(), 10000, answer.get("code").getAsInt());
    }

    private static JsonArray savedAddresses(String token, int type) {
        // Type 1 lists saved senders and type 2 saved receivers, as the tests above confirm.
        return AppHost.call("GET", "auth/address?page=1&type=" + type, token, null).getAsJsonArray("data");
    }

    /** The phone's contacts as the picker's provider answers them: 7 with a mobile, 8 with a landline. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Nothing to set up; true reports a successful start.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Contact lookups come with a path under /contacts/ and get one row: the fixed name,
            // with the id taken from the URI's last segment.
            if (uri.getPath().startsWith("/contacts/")) {
                MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID});
                cursor.addRow(new Object[]{"王小明", uri.getLastPathSegment()});
                return cursor;
            }
            // Any other query is treated as the phone lookup: the number depends on whether the
            // selection ends with =7 or =8, and any other selection gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            if (selection != null && selection.endsWith("=7"))
                cursor.addRow(new Object[]{"13912345678"});
            if (selection != null && selection.endsWith("=8"))
                cursor.addRow(new Object[]{"02787654321"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
