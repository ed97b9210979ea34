/*
 * The host's part of running the app under Robolectric, shared by the start and the tests: it
 * starts the stand-in server and points the app at it (system property courier.server), starts
 * the launcher activity that the manifest names, starts each activity the app asks for, runs the
 * main looper while background work finishes, and reads or saves what is on screen. It also holds
 * the steps the tests share: a user's clicks and typing, finding a text on screen, handing a result
 * back, new phone numbers, the start permissions, WeChat on the phone, and the server's auth/me.
 * The app's own classes do everything else.
 */
package com.quataro.zhuansong.host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.modulebase.http.engine.RxJava2RetrofitClient;
import com.module.modulebase.manager.UserManager;
import com.quataro.zhuansong.application.SystemApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import courierstub.CourierServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public final class AppHost {
    private static CourierServer server;
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private static final Random random = new Random();
    private static final Set<String> phones = new HashSet<>();

    private AppHost() {
    }

    /** Starts the stand-in server once per JVM and points the app at it. */
    public static CourierServer server() {
        if (server == null) {
            server = new CourierServer();
            try {
                server.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("courier.server", server.url());
        }
        return server;
    }

    /**
     * Signs a user in for a test whose job needs one, as a finished SMS-code login leaves the app:
     * the server's account (made on first login) and the token saved by UserManager. Answers the token.
     */
    public static String signIn(String phone) {
        call("GET", "auth/proof?phone=" + phone + "&type=3", null, null);
        JsonObject data = call("POST", "auth/appLogin", null,
                "type=2&phone=" + phone + "&code=" + server().lastSmsCode(phone)).getAsJsonObject("data");
        String token = data.get("token").getAsString();
        UserManager.getInstance().saveToken(token);
        return token;
    }

    /** A phone number not handed out before in this JVM (the server's lifetime): a new account's. */
    public static synchronized String phone() {
        String phone;
        do {
            phone = "139" + String.format("%08d", random.nextInt(100000000));
        } while (!phones.add(phone));
        return phone;
    }

    /** The user's data as auth/me answers it for this token. */
    public static JsonObject me(String token) {
        return ok(call("GET", "auth/me", token, null)).getAsJsonObject("data");
    }

    /** Fails unless the server's reply says success (code 10000); answers the reply. */
    public static JsonObject ok(JsonObject reply) {
        assertEquals(reply.toString(), 10000, reply.get("code").getAsInt());
        return reply;
    }

    /** A value URL-encoded (UTF-8) for a query or form. */
    public static String enc(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the stand-in server directly (test setup), with a form body or none; answers the reply. */
    public static JsonObject call(String method, String path, String token, String form) {
        Request.Builder request = new Request.Builder().url(server().url() + "/api/" + path);
        if (token != null)
            request.header("Authorization", "Bearer " + token);
        request.method(method, form == null ? null
                : RequestBody.create(MediaType.get("application/x-www-form-urlencoded"), form));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity that the manifest marks as the launcher. */
    public static Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    /**
     * Starts an activity as the system would for this intent: created, started, resumed, visible.
     * An intent with FLAG_ACTIVITY_CLEAR_TOP to a screen already open under a launch mode other
     * than standard finishes the screens above it and hands the intent to that screen (onNewIntent).
     */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && launchMode(intent) != ActivityInfo.LAUNCH_MULTIPLE) {
            for (int i = started.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> open = started.get(i);
                if (open.get().getClass().getName().equals(intent.getComponent().getClassName()) && !open.get().isFinishing()) {
                    while (started.size() > i + 1) {
                        Activity above = started.get(started.size() - 1).get();
                        above.finish();
                        close(above);
                    }
                    open.pause().stop().newIntent(intent).restart().resume();
                    idle();
                    return open.get();
                }
            }
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int launchMode(Intent intent) {
        try {
            return app().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the latest activity the app asked for (Robolectric hands it back first), or answers null when it asked for none. */
    public static Activity startNext() {
        idle();
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** Starts every activity the app asks for until it asks for one of the given type. */
    public static <T extends Activity> T startUntil(Class<T> type, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            Activity activity = startNext();
            if (type.isInstance(activity))
                return type.cast(activity);
            if (activity == null)
                pause(20);
        }
        throw new AssertionError("the app did not open " + type.getSimpleName());
    }

    /** Finishes an activity through its lifecycle, as the system does after finish(). */
    public static void close(Activity activity) {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
                started.remove(controller);
                break;
            }
        }
        idle();
    }

    /** Closes a screen and builds it again from its saved state, as the system does after a rotation. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        Bundle state = new Bundle();
        new Instrumentation().callActivityOnSaveInstanceState(activity, state);
        close(activity);
        ActivityController<T> controller = Robolectric.buildActivity((Class<T>) activity.getClass(), activity.getIntent()).setup(state);
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Hands a finished screen's result to the screen that started it for one, as the system does, and closes it. */
    public static void returnResult(Activity caller, Activity finished) {
        idle();
        assertTrue(finished.getClass().getSimpleName() + " finished; toast: " + ShadowToast.getTextOfLatestToast(),
                finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        close(finished);
    }

    /** Grants what MainActivity asks for at start (location, storage), as the user did on an earlier start. */
    public static void grantStartPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Puts WeChat on the phone (the app asks the package manager for com.tencent.mm before using it). */
    public static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(wechat);
    }

    /** Runs what is due on the main looper, giving background threads a moment to post. */
    public static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pause(5);
        }
    }

    /** Runs the main looper until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            ShadowLooper.idleMainLooper();
            pause(20);
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * A user's click on a view a second after what came before, then what the click posts runs: the
     * clock moves only when the main looper is run for a time, and the app drops a click within
     * 500 ms of its last one (ButtonUtils). Fails on a view that is missing or disabled, or that
     * takes no click (a listener takes it, or a checkable toggles itself).
     */
    public static void clickLater(View view) {
        assertNotNull(view);
        assertTrue("disabled: " + view, view.isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("not handled: " + view, view.performClick() || view instanceof Checkable);
        idle();
    }

    /** Types into the input with this id under a view, and lets the app react. */
    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        idle();
    }

    /** Types into the activity's input with this id, and lets the app react. */
    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** The text that the activity's text view with this id shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first visible view on the activity's screen that shows exactly this text, or null. */
    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The first view under this one (itself included), visible down to it, that shows exactly this text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Texts of the visible text views under a view, hints of empty inputs in brackets. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0)
                out.add(text.getText().toString());
            else if (view instanceof EditText && text.getHint() != null)
                out.add("[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collect(group.getChildAt(i), out);
        }
    }

    /** Draws the activity's window into a PNG file (needs Robolectric's native graphics mode). */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Robolectric makes a new Application for each test in the same JVM, while ARouter keeps the
     * first one in static fields and initialises only once: this starts it again on this test's app.
     * ButtonUtils and ButterKnife's click debouncing likewise keep click state from the last test.
     */
    public static void attach() {
        try {
            setStatic(Class.forName("com.alibaba.android.arouter.launcher.ARouter"), "hasInit", false);
            setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(app());
        try {
            // Each test's clock starts again, so a click time kept from an earlier test is forgotten.
            setStatic(Class.forName("com.module.modulebase.utils.ButtonUtils"), "lastClickTime", 0L);
            setStatic(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Ends the test's app: its push socket closes and the requests it still runs finish and reach
     * it now, for what is posted to the main looper between two tests runs while Robolectric makes
     * the next test's app, before there is one. Then forgets the test's activities and the
     * subscribers its app left on the default EventBus.
     */
    public static void detach() {
        ((SystemApplication) app()).closeWebSocket();
        OkHttpClient client = (OkHttpClient) RxJava2RetrofitClient.getInstance().getClient().callFactory();
        waitUntil("the app's requests to end", () -> {
            idle();
            return client.dispatcher().runningCallsCount() == 0;
        });
        idle();
        started.clear();
        try {
            setStatic(Class.forName("org.greenrobot.eventbus.EventBus"), "defaultInstance", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
