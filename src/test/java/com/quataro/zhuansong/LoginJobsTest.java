/*
 * The account jobs from the app's own screens against the stand-in server: log in with a password,
 * with an SMS code and with WeChat (binding a phone), register, reset a forgotten password, log out,
 * stay logged in across a new start, and the login gate / expired session.
 */
package com.quataro.zhuansong;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.module.modulebase.manager.UserManager;
import com.quataro.zhuansong.host.AppHost;
import com.quataro.zhuansong.host.AppTest;
import com.quataro.zhuansong.ui.activity.MainActivity;
import com.quataro.zhuansong.ui.activity.code.CheckVCodeActivity;
import com.quataro.zhuansong.ui.activity.code.PhoneActivity;
import com.quataro.zhuansong.ui.activity.code.WXLoginBindPhoneActivity;
import com.quataro.zhuansong.ui.activity.login.ActivityLogin;
import com.quataro.zhuansong.ui.activity.setting.ChangePWDActivity;
import com.quataro.zhuansong.ui.activity.setting.SettingActivity;
import com.quataro.zhuansong.ui.activity.usercenter.ActivityUserCenter;
import com.tuo.customview.VerificationCodeView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.quataro.zhuansong.host.AppHost.clickLater;
import static com.quataro.zhuansong.host.AppHost.find;
import static com.quataro.zhuansong.host.AppHost.phone;
import static com.quataro.zhuansong.host.AppHost.text;
import static com.quataro.zhuansong.host.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the account flows through the app's own screens under Robolectric against the test
 * server, then checks the outcome both inside the app and on the server. Inside the app it checks
 * UserManager state, toasts and the next started activity; on the server it checks API logins and
 * open push sockets. Most tests reach a screen with home() or loginScreen(), act through typed
 * text and clickLater taps, and wait for each following screen with AppHost.startUntil. loggedIn()
 * is the shared finish: it requires the main screen, the user's phone in the loaded info and one
 * push socket for the stored token. Accounts needing a password are created directly over the API
 * by register().
 */
public class LoginJobsTest extends AppTest {

    @Before
    public void grantHomePermissions() {
        // As on every start after the first, where the user granted what the home screen asks for.
        AppHost.grantStartPermissions();
    }

    @Test
    public void passwordLogin() {
        String phone = phone();
        // The account is created over the API, so only the login itself goes through the screens.
        register(phone, "abc12345");
        passwordLoginFromScreen(phone, "abc12345");
        // The toast is checked as soon as the main screen opens, before user info and the push
        // socket are awaited.
        loggedIn(phone, "登录成功");
        // The login screen's first request shows the loading dialog.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.pb_loading) != null));
    }

    @Test
    public void smsCodeLogin() {
        String phone = phone();
        ActivityLogin login = loginScreen();
        // The right toolbar button switches the login screen to its SMS-code panel; the assertion
        // below proves that panel is visible before anything is typed into it.
        clickLater(login.findViewById(R.id.fl_toolbar_right));
        View panel = login.findViewById(R.id.v_verify_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        type(panel, R.id.et_phone, phone);
        clickLater(panel.findViewById(R.id.cb_agreement));
        clickLater(panel.findViewById(R.id.btn_confirm));
        // Confirming asks the server for a code and opens the code screen; lastSmsCode then reads
        // back the code the server issued for this phone.
        CheckVCodeActivity check = AppHost.startUntil(CheckVCodeActivity.class, 10000);
        enterCode(check, AppHost.server().lastSmsCode(phone));
        loggedIn(phone, "登录成功");
    }

    @Test
    public void wechatLoginBindsPhoneOfNewAccount() {
        String phone = phone();
        // The WeChat account name is built from the phone, so the bind and the later login refer
        // to the same account; withWechatAccount puts the property back afterwards.
        withWechatAccount("wx_" + phone, () -> {
            ActivityLogin login = loginScreen();
            clickLater(login.findViewById(R.id.v_login_view).findViewById(R.id.ib_wechat_login));
            WXLoginBindPhoneActivity bind = AppHost.startUntil(WXLoginBindPhoneActivity.class, 10000);
            type(bind.getWindow().getDecorView(), R.id.et_phone, phone);
            clickLater(bind.findViewById(R.id.btn_confirm));
            CheckVCodeActivity check = AppHost.startUntil(CheckVCodeActivity.class, 10000);
            enterCode(check, AppHost.server().lastSmsCode(phone));
            // A new account's first WeChat login ends with the bind toast rather than the login
            // one.
            loggedIn(phone, "绑定成功");
            // Bound now: the next WeChat login, from the code panel, needs no phone.
            UserManager.getInstance().logoutUser();
            ActivityLogin again = loginScreen();
            clickLater(again.findViewById(R.id.fl_toolbar_right));
            // No bind or code screen is expected this time: loggedIn waits for the main screen
            // directly.
            clickLater(again.findViewById(R.id.v_verify_view).findViewById(R.id.ib_wechat_login));
            loggedIn(phone, "登录成功");
        });
    }

    @Test
    public void register() {
        String phone = phone();
        ActivityLogin login = loginScreen();
        // The register link opens the phone-entry screen that the forgotten-password flow also
        // uses; the title assertion tells the two flows apart.
        clickLater(login.findViewById(R.id.v_login_view).findViewById(R.id.tv_goto_register));
        PhoneActivity input = AppHost.startUntil(PhoneActivity.class, 10000);
        assertEquals("账号注册", text(input, R.id.tv_title));
        CheckVCodeActivity check = sendCode(input, phone);
        enterCode(check, AppHost.server().lastSmsCode(phone));
        ChangePWDActivity password = AppHost.startUntil(ChangePWDActivity.class, 10000);
        setPassword(password, "abc12345");
        // A null toast skips the toast check in loggedIn.
        loggedIn(phone, null);
        // The password set on the screen must work for an API login, which answers code 10000 on
        // success.
        assertEquals(10000, login(phone, "abc12345").get("code").getAsInt());
    }

    @Test
    public void resetForgottenPassword() {
        String phone = phone();
        register(phone, "abc12345");
        ActivityLogin login = loginScreen();
        clickLater(login.findViewById(R.id.v_login_view).findViewById(R.id.tv_forgot_pwd));
        PhoneActivity input = AppHost.startUntil(PhoneActivity.class, 10000);
        assertEquals("忘记密码", text(input, R.id.tv_title));
        CheckVCodeActivity check = sendCode(input, phone);
        enterCode(check, AppHost.server().lastSmsCode(phone));
        ChangePWDActivity password = AppHost.startUntil(ChangePWDActivity.class, 10000);
        // After the reset the app lands on the login screen with the user logged out, not on the
        // home screen.
        setPassword(password, "xyz98765");
        AppHost.startUntil(ActivityLogin.class, 10000);
        assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isUserAuth());
        // The new password logs in, while the old one now gets the wrong-credentials message.
        assertEquals(10000, login(phone, "xyz98765").get("code").getAsInt());
        assertEquals("手机号或密码错误", login(phone, "abc12345").get("msg").getAsString());
    }

    @Test
    public void logout() {
        String phone = phone();
        // signIn stores a login for this phone and returns its token, which the server uses to
        // count this user's push sockets.
        String token = AppHost.signIn(phone);
        MainActivity main = home();
        // The socket is awaited before logging out, so the later drop to zero shows that logout
        // closed it.
        AppHost.waitUntil("the push socket", () -> AppHost.server().openSockets(token) == 1);
        clickLater(main.findViewById(R.id.fl_toolbar_left));
        ActivityUserCenter center = AppHost.startUntil(ActivityUserCenter.class, 10000);
        // row waits until the user center's list shows the settings entry and returns its whole
        // row, which takes the click.
        clickLater(row(center, "设置", R.id.ll_menu_item));
        SettingActivity setting = AppHost.startUntil(SettingActivity.class, 10000);
        clickLater(setting.findViewById(R.id.btn_confirm));
        android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("确认退出登录?"));
        // button1 is the dialog's positive button, confirming the logout.
        clickLater(dialog.findViewById(android.R.id.button1));
        // Logout lands back on the main screen with both the auth flag and the cached user info
        // cleared.
        AppHost.startUntil(MainActivity.class, 10000);
        assertFalse(UserManager.getInstance().isUserAuth());
        assertNull(UserManager.getInstance().getUserInfo());
        AppHost.waitUntil("the push socket to close", () -> AppHost.server().openSockets(token) == 0);
    }

    @Test
    public void loginStateKeptAcrossRestart() {
        String phone = phone();
        AppHost.signIn(phone);
        MainActivity first = home();
        // Waiting for the user info lets the first start finish its login setup before the
        // activity is closed.
        AppHost.waitUntil("user info", () -> UserManager.getInstance().getUserInfo() != null);
        AppHost.close(first);
        // A new start reads the login state that the preferences keep.
        MainActivity main = home();
        assertTrue(UserManager.getInstance().isUserAuth());
        clickLater(main.findViewById(R.id.fl_toolbar_left));
        ActivityUserCenter center = AppHost.startUntil(ActivityUserCenter.class, 10000);
        // The user center must show the phone after the restart; row fails the wait if it never
        // appears.
        row(center, phone, R.id.tv_phone);
    }

    @Test
    public void expiredSessionLogsOutAndLeadsToLogin() {
        // A session the server no longer knows: its 20001 reply logs the user out.
        UserManager.getInstance().saveToken("Bearer 0000expired");
        // Starting the app sends the unknown token to the server; the wait below passes only once
        // the app has logged itself out.
        MainActivity main = home();
        AppHost.waitUntil("logout", () -> !UserManager.getInstance().isUserAuth());
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // Logged out now, the user center's button leads to the login screen instead.
        clickLater(main.findViewById(R.id.fl_toolbar_left));
        // Exactly one screen is started, the login screen, with nothing queued after it.
        assertEquals(ActivityLogin.class.getName(), nextScreen());
        assertNull(nextScreen());
    }

    /**
     * The login gate on the home screen: logged out, each gated tap leads straight to the login
     * screen and to nothing else; a second tap within 500 ms of the first is dropped.
     */
    @Test
    public void loggedOutHomeTapsLeadStraightToLogin() {
        MainActivity main = home();
        AppHost.idle();
        while (nextScreen() != null) ;  // what the home screen asked for at start
        // Each gated view is tapped in turn; the two assertions after the tap demand exactly one
        // started screen per tap.
        for (int id : new int[]{R.id.fl_toolbar_left, R.id.toolbar_top_title_llayout, R.id.fl_toolbar_right,
                R.id.rl_address_1, R.id.rl_address_2, R.id.tv_choose_address_1, R.id.mstv_buy}) {
            clickLater(main.findViewById(id));
            assertEquals(ActivityLogin.class.getName(), nextScreen());
            assertNull(nextScreen());
        }
        clickLater(main.findViewById(R.id.rl_address_1));
        // performClick right after clickLater makes a second tap at once, so a single login screen
        // must follow.
        main.findViewById(R.id.rl_address_1).performClick();
        AppHost.idle();
        assertEquals(ActivityLogin.class.getName(), nextScreen());
        assertNull(nextScreen());
        // The dropped tap shows no toast either.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCredentialsAndEmptyPhone() {
        String phone = phone();
        register(phone, "abc12345");
        ActivityLogin login = loginScreen();
        View panel = login.findViewById(R.id.v_login_view);
        clickLater(panel.findViewById(R.id.cb_agreement));
        clickLater(panel.findViewById(R.id.btn_confirm));
        // With no phone typed, the check fails in the app and the toast is there at once, with no
        // wait for the server.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(panel, R.id.et_phone, phone);
        type(panel, R.id.et_password, "abc99999");
        clickLater(panel.findViewById(R.id.btn_confirm));
        // A wrong password reaches the server, so its toast is awaited rather than checked at
        // once.
        AppHost.waitUntil("the server's message", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        clickLater(login.findViewById(R.id.fl_toolbar_right));
        View code = login.findViewById(R.id.v_verify_view);
        clickLater(code.findViewById(R.id.cb_agreement));
        clickLater(code.findViewById(R.id.btn_confirm));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(code, R.id.et_phone, phone);
        clickLater(code.findViewById(R.id.btn_confirm));
        CheckVCodeActivity check = AppHost.startUntil(CheckVCodeActivity.class, 10000);
        String right = AppHost.server().lastSmsCode(phone);
        // Enters a code sure to differ from the issued one: if the server sent 000000 the test
        // types 111111, otherwise 000000.
        enterCode(check, right.equals("000000") ? "111111" : "000000");
        AppHost.waitUntil("the server's message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves the user logged out.
        assertFalse(UserManager.getInstance().isUserAuth());
    }

    // ------------------------------------------------------------------ helpers

    /** Runs the job while the WeChat stand-in answers for this account. */
    private static void withWechatAccount(String account, Runnable job) {
        // Keeps the previous value, possibly null, so the finally block can restore it even when
        // the job throws.
        String before = System.getProperty("wechat.account");
        System.setProperty("wechat.account", account);
        try {
            job.run();
        } finally {
            // A property that was absent before is cleared again rather than set to some value.
            if (before == null)
                System.clearProperty("wechat.account");
            else
                System.setProperty("wechat.account", before);
        }
    }

    /** Sets up an account with a password on the server (test setup). */
    private static void register(String phone, String password) {
        // Registration takes three calls in order: request a code with type 2, trade the issued
        // code for a key, then register the password with that key.
        AppHost.call("GET", "auth/proof?phone=" + phone + "&type=2", null, null);
        String key = AppHost.call("POST", "auth/verify", null, "phone=" + phone + "&type=2&code="
                + AppHost.server().lastSmsCode(phone)).getAsJsonObject("data").get("key").getAsString();
        AppHost.call("POST", "auth/appRegister", null, "password=" + password + "&key=" + key);
    }

    private static JsonObject login(String phone, String password) {
        // type=1 selects password login; callers read code or msg from the JSON reply.
        return AppHost.call("POST", "auth/appLogin", null, "type=1&phone=" + phone + "&password=" + password);
    }

    /** The app from its launcher to the main screen. */
    private static MainActivity home() {
        AppHost.launch();
        return AppHost.startUntil(MainActivity.class, 10000);
    }

    /** The class of the next screen the app asked for, or null when it asked for none. */
    private static String nextScreen() {
        // Each call consumes the next recorded started intent, so repeated calls walk through them
        // in order and return null once none remain.
        Intent next = shadowOf(AppHost.app()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The login screen as the app opens it (/app/Login, no extras) over the main screen. */
    private static ActivityLogin loginScreen() {
        home();
        return (ActivityLogin) AppHost.start(new Intent(AppHost.app(), ActivityLogin.class));
    }

    private static void passwordLoginFromScreen(String phone, String password) {
        View panel = loginScreen().findViewById(R.id.v_login_view);
        type(panel, R.id.et_phone, phone);
        type(panel, R.id.et_password, password);
        clickLater(panel.findViewById(R.id.cb_agreement));
        // The agreement box is ticked before confirming, as in every login and code flow here.
        clickLater(panel.findViewById(R.id.btn_confirm));
    }

    /** The main screen opens for the logged-in user, loads the user's info and opens the push socket. */
    private static void loggedIn(String phone, String toast) {
        AppHost.startUntil(MainActivity.class, 10000);
        if (toast != null)
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(UserManager.getInstance().isUserAuth());
        // User info arrives asynchronously, so it is awaited before its phone is compared.
        AppHost.waitUntil("user info", () -> UserManager.getInstance().getUserInfo() != null);
        assertEquals(phone, UserManager.getInstance().getUserInfo().getPhone());
        // The socket is counted for the token now stored in UserManager, whichever flow produced
        // it.
        String token = UserManager.getInstance().getToken();
        AppHost.waitUntil("the push socket", () -> AppHost.server().openSockets(token) == 1);
    }

    /**
     * Shared by the register and forgotten-password flows: types the phone, ticks the agreement,
     * confirms and waits for the code screen.
     */
    private static CheckVCodeActivity sendCode(PhoneActivity input, String phone) {
        type(input.getWindow().getDecorView(), R.id.et_phone, phone);
        clickLater(input.findViewById(R.id.cb_agreement));
        clickLater(input.findViewById(R.id.btn_confirm));
        return AppHost.startUntil(CheckVCodeActivity.class, 10000);
    }

    private static void setPassword(ChangePWDActivity screen, String password) {
        View root = screen.getWindow().getDecorView();
        type(root, R.id.et_password_1, password);
        type(root, R.id.et_password_2, password);
        clickLater(screen.findViewById(R.id.btn_confirm));
    }

    private static void enterCode(CheckVCodeActivity check, String code) {
        // A null code means the server recorded no SMS for this phone, so the test fails with this
        // message instead of typing null.
        assertNotNull("no SMS code was sent", code);
        VerificationCodeView view = check.findViewById(R.id.et_code_view);
        // The whole code is set on every EditText child of the code view; children of other types
        // are skipped.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof EditText)
                ((EditText) view.getChildAt(i)).setText(code);
        }
        // Idling runs the main-thread work that the text change queued.
        AppHost.idle();
    }

    /**
     * Advances the main looper by 100 ms and then idles, so delayed posts such as list loading can
     * run on each poll made by row().
     */
    private static void settle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        AppHost.idle();
    }

    /** The list row (the view with this id) that shows this text, once the list has loaded. */
    private static View row(Activity screen, String text, int id) {
        View root = screen.getWindow().getDecorView();
        // Polls, settling the looper each time, until some view under the window shows the text.
        AppHost.waitUntil(text, () -> {
            settle();
            return find(root, text) != null;
        });
        View found = find(root, text);
        // Climbs from the view showing the text through its parents up to the view with the given
        // id, which is the row itself.
        while (found.getId() != id)
            found = (View) found.getParent();
        return found;
    }
}
