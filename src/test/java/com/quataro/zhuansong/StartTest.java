/*
 * The start: boots the app from its manifest (SystemApplication, the launcher activity) against
 * the stand-in server, follows the screens it opens up to the main screen, saves a PNG of each
 * under target/screens/ and prints the texts on it.
 */
package com.quataro.zhuansong;

import android.app.Activity;

import com.quataro.zhuansong.host.AppHost;
import com.quataro.zhuansong.host.AppTest;
import com.quataro.zhuansong.ui.activity.ActivitySplash;
import com.quataro.zhuansong.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartTest extends AppTest {

    @Test
    public void startsFromTheManifestToTheMainScreen() throws Exception {
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof ActivitySplash);
        show(splash, 1);
        MainActivity main = AppHost.startUntil(MainActivity.class, 10000);
        show(main, 2);
    }

    private static void show(Activity activity, int index) throws Exception {
        AppHost.idle();
        String name = activity.getClass().getSimpleName();
        AppHost.screenshot(activity, new File("target/screens/" + index + "-" + name + ".png"));
        System.out.println("== " + name + ": " + AppHost.texts(activity.getWindow().getDecorView()));
    }
}
