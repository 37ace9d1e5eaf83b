package com.ralberel.ShouJiShopkeeper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.ralberel.ShouJiShopkeeper.utils.MD5Utils;
import com.ralberel.ShouJiShopkeeper.utils.PrefsUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apistub.ApiServer;
import okhttp3.tls.HandshakeCertificates;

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
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.getPort()));
        }
        // the phone trusts the stand-in's certificate, as it would the API's own
        HandshakeCertificates trust = new HandshakeCertificates.Builder()
                .addTrustedCertificate(ApiServer.CERTIFICATE.certificate()).build();
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder()
                .sslSocketFactory(trust.sslSocketFactory(), trust.trustManager()).build());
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
        for (String scheme : new String[]{"http", "https"}) {
            System.clearProperty(scheme + ".proxyHost");
            System.clearProperty(scheme + ".proxyPort");
        }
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

    /** Lets the clock run, for animations and BaseActivity's delayed refresh. */
    protected static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger drag of dy pixels on a SpringView: down at the top refreshes, up at the bottom loads more. */
    protected void pull(View springView, float dy) {
        settle(100);
        long t = SystemClock.uptimeMillis();
        float x = springView.getWidth() / 2f, y = dy > 0 ? 10 : springView.getHeight() - 10;
        float[] ys = {y, y + dy / 2, y + dy, y + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            springView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], x, ys[i], 0));
        }
        settle(1100);
    }

    protected static View find(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    protected static View byText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    protected void clickText(View root, String text) {
        View view = byText(root, text);
        assertNotNull("no view shows " + text, view);
        click(view);
    }

    protected static Intent next(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of view id in the list's row at position, as the adapter draws it. */
    protected static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    protected Intent waitForStart() {
        final Intent[] started = new Intent[1];
        waitUntil("a started screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Signs in with every certification done, so orders may be filed. */
    protected String[] certifiedUser(String mobile) {
        String[] user = signIn(mobile);
        for (String only : new String[]{"IDCard", "ZFB", "Bank", "ZM", "Mobile", "Contacts"}) server.completeCert(user[3], only);
        return user;
    }

    /** Files an order of model pid with a signed loan/LoanApply call, as the offer screen does; returns its id. */
    protected int fileOrder(String token, int pid) throws Exception {
        String dynamic = "{\"pid\":\"" + pid + "\"}";
        String reply = post("http://api.recycle.example/loan/LoanApply", "token=" + token + "&md5="
                + MD5Utils.encode(dynamic + "|SIGN_SALT_PLACEHOLDER") + "&dynamic=" + URLEncoder.encode(dynamic, "UTF-8"));
        return Integer.parseInt(reply.replaceAll("(?s).*\"data\":\"(\\d+)\".*", "$1"));
    }

    protected static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
