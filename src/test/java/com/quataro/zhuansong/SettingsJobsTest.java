/*
 * Jobs of messages, settings, web pages, home promotions and the update check, run from the app's
 * own screens against the stand-in server.
 */
package com.quataro.zhuansong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quataro.zhuansong.host.AppHost;
import com.quataro.zhuansong.host.AppTest;
import com.quataro.zhuansong.ui.activity.ActivitySysMessageDetail;
import com.quataro.zhuansong.ui.activity.ActivityUserAgreements;
import com.quataro.zhuansong.ui.activity.ActivtiySystemMessage;
import com.quataro.zhuansong.ui.activity.MainActivity;
import com.quataro.zhuansong.ui.activity.WebviewActivity;
import com.quataro.zhuansong.ui.activity.code.CheckVCodeActivity;
import com.quataro.zhuansong.ui.activity.code.PhoneActivity;
import com.quataro.zhuansong.ui.activity.setting.AccountSecuryActivity;
import com.quataro.zhuansong.ui.activity.setting.ActivityPreSetPayPassword;
import com.quataro.zhuansong.ui.activity.setting.ActivitySetPayPwd;
import com.quataro.zhuansong.ui.activity.setting.BindActivity;
import com.quataro.zhuansong.ui.activity.setting.ChangePWDActivity;
import com.quataro.zhuansong.ui.activity.setting.ChangePhoneActivity_1;
import com.quataro.zhuansong.ui.activity.setting.ChangePhoneActivity_2;
import com.quataro.zhuansong.ui.activity.setting.SettingActivity;
import com.quataro.zhuansong.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

import static com.quataro.zhuansong.host.AppHost.clickLater;
import static com.quataro.zhuansong.host.AppHost.find;
import static com.quataro.zhuansong.host.AppHost.me;
import static com.quataro.zhuansong.host.AppHost.phone;
import static com.quataro.zhuansong.host.AppHost.text;
import static com.quataro.zhuansong.host.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Every test in this class runs under one fixed screen of 360 by 720 dp at xhdpi density, so
 * layouts measure the same way on each run.
 */
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SettingsJobsTest extends AppTest {
    /**
     * Creates a help-buy order through the API first, so the order tab has a message to show. Then
     * it opens messages from the main screen's right toolbar button, checks that each tab title
     * moves the pager, and opens a system message's detail.
     */
    @Test
    public void messagesShowSystemAndOrderTabsAndOpenADetail() {
        String phone = phone();
        String token = AppHost.signIn(phone);
        // The order is posted straight to the server with the signed-in token, and this phone is
        // given as the receiver's phone; the screens only read it back afterwards.
        AppHost.call("POST", "order/help/buy", token, "senders_name=便利店&senders_lat=30.5787&senders_lng=114.2884"
                + "&receivers_name=江汉路&receivers_lat=30.5800&receivers_lng=114.2900&receivers_person=张三"
                + "&receivers_tel=" + phone + "&remark=矿泉水");
        // The main screen is started directly by intent, not through the launcher, so no start-up
        // screens come first.
        MainActivity main = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        clickLater(main.findViewById(R.id.fl_toolbar_right));
        // startUntil is given 5000 as its time limit for the messages screen to appear after the
        // click.
        ActivtiySystemMessage messages = AppHost.startUntil(ActivtiySystemMessage.class, 5000);
        ViewPager pager = messages.findViewById(R.id.view_pager);
        // The system list must have its row before the tabs are switched, so that the row click
        // further down finds it.
        AppHost.waitUntil("system messages", () -> find(messages, "夜间配送说明") != null);
        clickLater(find(messages, "订单消息"));
        // The order tab sits at pager index 1 and the system tab at index 0, so each title click
        // is checked by the index it leaves.
        assertEquals(1, pager.getCurrentItem());
        AppHost.waitUntil("order messages", () -> find(messages, "订单已提交") != null);
        clickLater(find(messages, "系统消息"));
        assertEquals(0, pager.getCurrentItem());
        // The row's title text is not clickable itself; clickRow climbs from it to the row that
        // holds the listener.
        clickRow(find(messages, "夜间配送说明"));
        ActivitySysMessageDetail detail = AppHost.startUntil(ActivitySysMessageDetail.class, 5000);
        assertEquals("夜间配送说明", text(detail, R.id.tv_title));
        // The content is trimmed of leading and trailing whitespace before it is compared.
        assertEquals("22:00 至次日 06:00 下单将加收夜间费 5 元。", text(detail, R.id.tv_content).trim());
    }

    /**
     * An account signed in only by SMS has no login password, so its security screen offers the
     * set row. The flow runs through phone confirmation, the code check and password entry, and
     * the result is proved by a password login through the API.
     */
    @Test
    public void setsTheLoginPasswordOfAnAccountWithoutOne() {
        String phone = phone();
        AppHost.signIn(phone);
        // openAccountSecurity returns only after this row text is on screen, so it can be clicked
        // straight away.
        AccountSecuryActivity secury = openAccountSecurity("设置登录密码");
        clickRow(find(secury, "设置登录密码"));
        PhoneActivity phoneScreen = AppHost.startUntil(PhoneActivity.class, 5000);
        // The phone screen comes filled with the signed-in user's phone.
        assertEquals(phone, text(phoneScreen, R.id.et_phone));
        clickLater(phoneScreen.findViewById(R.id.btn_confirm));
        CheckVCodeActivity check = AppHost.startUntil(CheckVCodeActivity.class, 5000);
        // The code is read from the server's record of the last SMS for this phone, sent when
        // confirm was clicked on the phone screen.
        typeCode(check, AppHost.server().lastSmsCode(phone));
        ChangePWDActivity password = AppHost.startUntil(ChangePWDActivity.class, 5000);
        assertEquals("设置登录密码", text(password, R.id.tv_title));
        type(password, R.id.et_password_1, "abc12345");
        type(password, R.id.et_password_2, "abc12345");
        clickLater(password.findViewById(R.id.btn_confirm));
        // On success the app goes back to the main screen, and the toast is checked only after
        // that screen has appeared.
        AppHost.startUntil(MainActivity.class, 5000);
        assertEquals("修改成功", toast());
        // 10000 is the response code of a successful password login, read by the login helper.
        assertEquals(10000, login(phone, "abc12345"));
    }

    /**
     * Gives the account a password through the API first, so that its row reads as a change, not a
     * set. This takes a code request, a verify call that returns a key, and a register call with
     * that key. The password is then changed on screen.
     */
    @Test
    public void changesTheLoginPasswordWithTheOldOne() {
        String phone = phone();
        String token = AppHost.signIn(phone);
        // type=4 makes the server send a code of that kind; the test reads the code from the
        // server's record instead of from a message.
        AppHost.call("GET", "auth/proof?phone=" + phone + "&type=4", token, null);
        // verify trades the phone and code for a key in data.key; the register call below needs
        // that key, not the token.
        String key = AppHost.call("POST", "auth/verify", null, "type=4&phone=" + phone + "&code="
                + AppHost.server().lastSmsCode(phone)).getAsJsonObject("data").get("key").getAsString();
        AppHost.call("POST", "auth/appRegister", null, "password=abc12345&key=" + key);
        AccountSecuryActivity secury = openAccountSecurity("修改登录密码");
        clickRow(find(secury, "修改登录密码"));
        ChangePWDActivity password = AppHost.startUntil(ChangePWDActivity.class, 5000);
        assertEquals("修改登录密码", text(password, R.id.tv_title));
        type(password, R.id.et_password_1, "abc12345");
        // The first box takes the old password and the second the new one, while in the set flow
        // both boxes hold the same value.
        type(password, R.id.et_password_2, "xyz67890");
        clickLater(password.findViewById(R.id.btn_confirm));
        AppHost.startUntil(MainActivity.class, 5000);
        assertEquals("修改成功", toast());
        assertEquals(10000, login(phone, "xyz67890"));
        // The old password must no longer log in, and any code other than 10000 counts as refused.
        assertTrue(10000 != login(phone, "abc12345"));
    }

    /**
     * The pay password flow is confirm phone, check the SMS code, then enter the password twice.
     * The profile's pay_password field then proves that it was stored.
     */
    @Test
    public void setsThePayPasswordAfterAnSmsCheck() {
        String phone = phone();
        String token = AppHost.signIn(phone);
        AccountSecuryActivity secury = openAccountSecurity("设置支付密码");
        clickRow(find(secury, "设置支付密码"));
        ActivityPreSetPayPassword pre = AppHost.startUntil(ActivityPreSetPayPassword.class, 5000);
        // The first screen comes filled with the signed-in user's phone.
        assertEquals(phone, text(pre, R.id.et_phone));
        clickLater(pre.findViewById(R.id.btn_confirm));
        CheckVCodeActivity check = AppHost.startUntil(CheckVCodeActivity.class, 5000);
        typeCode(check, AppHost.server().lastSmsCode(phone));
        ActivitySetPayPwd pay = AppHost.startUntil(ActivitySetPayPwd.class, 5000);
        type(pay, R.id.et_password, "135790");
        type(pay, R.id.et_re_password, "135790");
        clickLater(pay.findViewById(R.id.btn_confirm));
        AppHost.startUntil(MainActivity.class, 5000);
        assertEquals("修改成功", toast());
        // pay_password in the profile reads 1 once a pay password is set.
        assertEquals(1, me(token).get("pay_password").getAsInt());
    }

    /**
     * Changes the phone in two steps, each confirmed by a code sent to that step's phone. It then
     * logs in by code with the new phone and checks that the same user id comes back.
     */
    @Test
    public void changesThePhoneAndLogsInWithTheNewOne() {
        String phone = phone();
        String fresh = phone();
        String token = AppHost.signIn(phone);
        // The id is kept so that the login with the new phone can be matched to this same account.
        long id = me(token).get("id").getAsLong();
        AccountSecuryActivity secury = openAccountSecurity("修改手机号");
        clickRow(find(secury, "修改手机号"));
        ChangePhoneActivity_1 step1 = AppHost.startUntil(ChangePhoneActivity_1.class, 5000);
        // The current phone is shown masked as its first three digits, four asterisks, then
        // everything from the eighth digit on; for 13812345678 that gives 138****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(step1, R.id.et_phone));
        // Tapping the code button has the server send a code to the old phone, and that code is
        // typed into the box next.
        clickLater(step1.findViewById(R.id.tv_code));
        type(step1, R.id.et_code, AppHost.server().lastSmsCode(phone));
        clickLater(step1.findViewById(R.id.btn_confirm));
        ChangePhoneActivity_2 step2 = AppHost.startUntil(ChangePhoneActivity_2.class, 5000);
        type(step2, R.id.et_phone, fresh);
        // The second code goes to the new phone, so it is read from the server's record for fresh,
        // not for phone.
        clickLater(step2.findViewById(R.id.tv_code));
        type(step2, R.id.et_code, AppHost.server().lastSmsCode(fresh));
        clickLater(step2.findViewById(R.id.btn_confirm));
        AppHost.startUntil(MainActivity.class, 5000);
        assertEquals("修改成功", toast());
        // type=3 asks for a login code for the new phone, and it is requested without a token, as
        // a logged-out user would.
        AppHost.call("GET", "auth/proof?phone=" + fresh + "&type=3", null, null);
        // type=2 logs in by phone and code instead of by password.
        JsonObject login = AppHost.call("POST", "auth/appLogin", null,
                "type=2&phone=" + fresh + "&code=" + AppHost.server().lastSmsCode(fresh));
        assertEquals(id, me(login.getAsJsonObject("data").get("token").getAsString()).get("id").getAsLong());
    }

    /**
     * Binds from the third-party account screen, confirms the binding through the profile, and
     * then unbinds through a confirmation dialog.
     */
    @Test
    public void bindsAndUnbindsWeChat() {
        String phone = phone();
        String token = AppHost.signIn(phone);
        // Sets the wechat.account property to a value made from this phone; the finally block
        // clears it however the test ends.
        System.setProperty("wechat.account", "wx_" + phone);
        try {
            AccountSecuryActivity secury = openAccountSecurity("第三方账号绑定");
            clickRow(find(secury, "第三方账号绑定"));
            BindActivity bind = AppHost.startUntil(BindActivity.class, 5000);
            AppHost.waitUntil("bind row", () -> find(bind, "去绑定") != null);
            clickRow(find(bind, "去绑定"));
            // The binding opens the entry activity, and the bind screen then has to switch its row
            // to the unbind text.
            AppHost.startUntil(WXEntryActivity.class, 5000);
            AppHost.waitUntil("bound", () -> find(bind, "去解绑") != null);
            assertEquals("绑定成功", toast());
            // is_band_wechat in the profile reads 1 after binding and 0 after unbinding.
            assertEquals(1, me(token).get("is_band_wechat").getAsInt());
            clickRow(find(bind, "去解绑"));
            // Unbinding first asks for confirmation, so the confirm view of the latest shown
            // dialog is clicked.
            clickLater(ShadowDialog.getLatestDialog().findViewById(R.id.tv_popup_confirm));
            AppHost.waitUntil("unbound", () -> find(bind, "去绑定") != null);
            assertEquals("解绑成功", toast());
            assertEquals(0, me(token).get("is_band_wechat").getAsInt());
        } finally {
            System.clearProperty("wechat.account");
        }
    }

    /**
     * This test needs no sign-in. It goes from settings to the agreements screen to the privacy
     * item, then checks the web screen's title text and the URL its WebView last loaded.
     */
    @Test
    public void showsTheAgreementPage() {
        SettingActivity settings = (SettingActivity) AppHost.start(new Intent(AppHost.app(), SettingActivity.class));
        clickLater(settings.findViewById(R.id.ll_user_aggrement));
        ActivityUserAgreements agreements = AppHost.startUntil(ActivityUserAgreements.class, 5000);
        clickLater(agreements.findViewById(R.id.ll_user_aggrement_secret));
        WebviewActivity web = AppHost.startUntil(WebviewActivity.class, 5000);
        assertNotNull(find(web, "专送隐私协议"));
        // Robolectric's WebView shadow records the last URL given to the WebView, and that URL is
        // compared here.
        assertEquals("https://res.courier.example/h5/rule_privacy.html",
                Shadows.shadowOf((WebView) web.findViewById(R.id.wv_webview_activity)).getLastLoadedUrl());
    }

    /**
     * Signs in, then launches the app through its start path so that the main screen loads its
     * home data, including the member banner.
     */
    @Test
    public void memberBannerOpensTheActivityPage() {
        String token = AppHost.signIn(phone());
        AppHost.launch();
        MainActivity main = AppHost.startUntil(MainActivity.class, 10000);
        View banner = main.findViewById(R.id.iv_activities);
        // The banner is clicked only once it is visible.
        AppHost.waitUntil("the banner", () -> banner.getVisibility() == View.VISIBLE);
        clickLater(banner);
        WebviewActivity web = AppHost.startUntil(WebviewActivity.class, 5000);
        assertNotNull(find(web, "活动详情"));
        // The expected URL is the server's base URL, then the member page path, with type=App and
        // the sign-in token added as query parameters.
        assertEquals(AppHost.server().url() + "/stub/h5/member.html?type=App&token=" + token,
                Shadows.shadowOf((WebView) web.findViewById(R.id.wv_webview_activity)).getLastLoadedUrl());
    }

    @Test
    public void promotionPopupShowsWhenALoggedInUserStartsTheApp() {
        AppHost.signIn(phone());
        // As on every start after the first, where the user granted what the home screen asks for.
        AppHost.grantStartPermissions();
        AppHost.launch();
        AppHost.startUntil(MainActivity.class, 10000);
        // The popup is recognised as the latest dialog that holds the promotion image view, not as
        // simply any latest dialog.
        AppHost.waitUntil("the popup", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_promotion) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        clickLater(popup.findViewById(R.id.iv_promotion));
        // Clicking the promotion image must dismiss the popup.
        assertFalse(popup.isShowing());
    }

    /**
     * Makes two launches. The first uses the server's default version and must reach the main
     * screen with no update dialog. Before the second, the server reports 103 / 1.2.0, not forced;
     * the question must appear, and its negative button goes on to the main screen with a cancel
     * toast.
     */
    @Test
    public void launchGoesOnToTheMainScreenWithNoUpdateOrAfterLater() {
        Activity splash = AppHost.launch();
        AppHost.startUntil(MainActivity.class, 10000);
        // The splash screen finishes itself after starting the main screen.
        assertTrue(splash.isFinishing());
        assertNull(updateQuestion());
        // The arguments are version code 103, version name 1.2.0, not forced, and the note the
        // dialog shows.
        AppHost.server().setLatestVersion(103, "1.2.0", false, "新增订单消息");
        try {
            AppHost.launch();
            AppHost.waitUntil("the update question", () -> updateQuestion() != null);
            // The dialog text joins the version line and the note with a blank line between them.
            assertNotNull(find(updateQuestion().getWindow().getDecorView(), "发现新版本 V1.2.0\n\n新增订单消息"));
            // android.R.id.button2 is an AlertDialog's negative button.
            clickLater(updateQuestion().findViewById(android.R.id.button2));
            AppHost.startUntil(MainActivity.class, 5000);
            assertEquals("更新被取消！1.2.0", toast());
        } finally {
            // Puts the server back to version 102, so later tests start with no update to offer.
            resetVersion();
        }
    }

    /**
     * Accepts the update, then checks the two activity starts the app asks for: an install intent
     * whose content URI reports the downloaded file, and the main screen.
     */
    @Test
    public void updateDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        AppHost.server().setLatestVersion(103, "1.2.0", false, "新增订单消息");
        try {
            AppHost.launch();
            AppHost.waitUntil("the update question", () -> updateQuestion() != null);
            // android.R.id.button1 is the positive button, which starts the download.
            clickLater(updateQuestion().findViewById(android.R.id.button1));
            // The app asks for the installer, then goes on to the main screen (Robolectric hands
            // the started intents back last first).
            List<Intent> asked = new ArrayList<>();
            AppHost.waitUntil("the installer and the main screen", () -> {
                // Each drained intent goes in at index 0, which turns the order around, so index 0
                // ends up as the installer and index 1 as the main screen.
                for (Intent next; (next = Shadows.shadowOf(AppHost.app()).getNextStartedActivity()) != null; )
                    asked.add(0, next);
                // Draining repeats on every wait check until both starts have been collected.
                return asked.size() >= 2;
            });
            Intent install = asked.get(0);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The download is stored under the app's files directory as apk/update_ plus the
            // version code, so 103 gives apk/update_103.apk.
            File file = new File(AppHost.app().getFilesDir(), "apk/update_103.apk");
            // The install intent's URI is queried through the content resolver, and it must report
            // the file's display name and its exact byte size.
            try (Cursor shared = AppHost.app().getContentResolver().query(install.getData(), null, null, null, null)) {
                assertTrue(shared.moveToFirst());
                assertEquals("update_103.apk", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                assertEquals(file.length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
            }
            // The downloaded file has to open as a zip whose first entry is the expected one, with
            // content that names versionCode=103.
            try (ZipInputStream apk = new ZipInputStream(new FileInputStream(file))) {
                assertEquals("META-INF/stand-in.txt", apk.getNextEntry().getName());
                assertTrue(new String(apk.readAllBytes(), "UTF-8").contains("versionCode=103"));
            }
            // The second asked-for intent has to start the main screen.
            assertTrue(AppHost.start(asked.get(1)) instanceof MainActivity);
        } finally {
            resetVersion();
        }
    }

    /**
     * When the update is forced, refusing it must leave the app: the negative button is
     * relabelled, a toast says the update is required, and nothing else starts.
     */
    @Test
    public void refusedForcedUpdateLeavesTheApp() {
        AppHost.server().setLatestVersion(103, "1.2.0", true, "必须更新");
        try {
            Activity splash = AppHost.launch();
            AppHost.waitUntil("the update question", () -> updateQuestion() != null);
            Button leave = updateQuestion().findViewById(android.R.id.button2);
            // With a forced update the negative button carries the leave-the-app label instead of
            // the later option.
            assertEquals("退出应用", leave.getText().toString());
            clickLater(leave);
            assertEquals("您必须升级后才能继续使用！1.2.0", toast());
            assertTrue(splash.isFinishing());
            // startNext returns null, so the splash started no other screen after it finished.
            assertNull(AppHost.startNext());
        } finally {
            resetVersion();
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Clicks the nearest clickable view that holds this one, as a tap on a list row does. */
    private static void clickRow(View view) {
        // A text that was not found fails here with a clear assertion, not later in the loop.
        assertNotNull(view);
        // Climbs parents until one has a click listener, so the caller has to pass a view that
        // sits inside a clickable row.
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        clickLater(view);
    }

    /**
     * Opens settings by intent, taps account security, and returns only once the given row text is
     * shown.
     */
    private static AccountSecuryActivity openAccountSecurity(String row) {
        SettingActivity settings = (SettingActivity) AppHost.start(new Intent(AppHost.app(), SettingActivity.class));
        clickLater(settings.findViewById(R.id.ll_account_secret));
        AccountSecuryActivity secury = AppHost.startUntil(AccountSecuryActivity.class, 5000);
        AppHost.waitUntil("the rows", () -> find(secury, row) != null);
        return secury;
    }

    /**
     * Returns the code field of the login response, not a token; the tests read 10000 as success.
     */
    private static int login(String phone, String password) {
        return AppHost.call("POST", "auth/appLogin", null, "type=1&phone=" + phone + "&password=" + password)
                .get("code").getAsInt();
    }

    /** Types into the six code boxes, whose input is the EditText inside the code view. */
    private static void typeCode(Activity activity, String code) {
        ViewGroup boxes = activity.findViewById(R.id.et_code_view);
        // The whole code is set in every EditText child of the code view, and children of other
        // types are skipped.
        for (int i = 0; i < boxes.getChildCount(); i++)
            if (boxes.getChildAt(i) instanceof EditText)
                ((EditText) boxes.getChildAt(i)).setText(code);
        // Idling lets the app react to the typed code before the caller waits for the next screen.
        AppHost.idle();
    }

    /** The update question on screen, or null. */
    private static Dialog updateQuestion() {
        // Returns the first shown dialog that is still showing and holds the update title text, or
        // null if there is none.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), "版本更新") != null)
                return dialog;
        return null;
    }

    private static void resetVersion() {
        // 102 / 1.1.1, not forced, is the version state every update test restores in its finally
        // block.
        AppHost.server().setLatestVersion(102, "1.1.1", false, "修复已知问题，提升稳定性");
    }

    private static String toast() {
        // The text of the latest toast shown in this test.
        return ShadowToast.getTextOfLatestToast();
    }
}
