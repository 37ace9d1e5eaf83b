package com.ralberel.ShouJiShopkeeper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralberel.ShouJiShopkeeper.utils.PrefsUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apistub.ApiServer;

/**
 * Runs each test against a fresh in-process stand-in of the shop's API, reached through the JVM's
 * proxy settings so that the app's own URLs stay as written.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiServer server;

    private final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Destroys what the test launched, so that no screen stays registered on the EventBus. */
    @After
    public void stopServer() {
        idle();
        for (int i = launched.size() - 1; i >= 0; i--) {
            try {
                launched.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen the test already finished or destroyed
            }
        }
        idle();
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most; each round also moves
     * the looper's clock on by 100 ms, so that delayed posts run.
     */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Creates the user on the server and stores the login as LoginActivity does; password 123456. */
    protected String[] signIn(String mobile) {
        String[] user = server.addUser(mobile, "123456");
        PrefsUtil.setString(context(), "token", user[0]);
        PrefsUtil.setString(context(), "head", user[1]);
        PrefsUtil.setString(context(), "mobile", user[2]);
        PrefsUtil.setString(context(), "uid", user[3]);
        return user;
    }

    protected <T extends Activity> T launch(Class<T> activityClass) {
        return launch(null, activityClass);
    }

    protected <T extends Activity> T launch(Intent intent, Class<T> activityClass) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
        launched.add(controller);
        return controller.setup().get();
    }

    /** Clicks and idles, so that ButterKnife's debouncer lets the next click through. */
    protected void click(View view) {
        assertTrue("click not handled", view.performClick());
        idle();
    }
}
