/*
 * Base of the tests that run the app: the stand-in server starts before the first app of the JVM,
 * and the static state the app's libraries keep is renewed for each test's app.
 */
package com.quataro.zhuansong.host;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Before
    public void attachApp() {
        AppHost.attach();
    }

    @After
    public void detachApp() {
        AppHost.detach();
    }
}
