package com.ralberel.ShouJiShopkeeper.orders;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.utils.MD5Utils;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Predicate;

/** Helpers of the orders area's screen tests. */
abstract class OrdersTestBase extends AppTestBase {

    /** Lets the clock run, for animations and BaseActivity's delayed refresh. */
    void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger drag of dy pixels on a SpringView: down at the top refreshes, up at the bottom loads more. */
    void pull(View springView, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = springView.getWidth() / 2f, y = dy > 0 ? 10 : springView.getHeight() - 10;
        float[] ys = {y, y + dy / 2, y + dy, y + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            springView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], x, ys[i], 0));
        }
        settle(1100);
    }

    Intent waitForStart() {
        final Intent[] started = new Intent[1];
        waitUntil("a started screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    static View find(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    static View byText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    void clickText(View root, String text) {
        View view = byText(root, text);
        assertNotNull("no view shows " + text, view);
        click(view);
    }

    /** The text of view id in the list's row at position, as the adapter draws it. */
    static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    /** Signs in with every certification done, so orders may be filed. */
    String[] certifiedUser(String mobile) {
        String[] user = signIn(mobile);
        for (String only : new String[]{"IDCard", "ZFB", "Bank", "ZM", "Mobile", "Contacts"}) server.completeCert(user[3], only);
        return user;
    }

    /** Files an order of model pid with a signed loan/LoanApply call, as the offer screen does; returns its id. */
    int fileOrder(String token, int pid) throws Exception {
        String dynamic = "{\"pid\":\"" + pid + "\"}";
        String reply = post("http://api.recycle.example/loan/LoanApply", "token=" + token + "&md5="
                + MD5Utils.encode(dynamic + "|SIGN_SALT_PLACEHOLDER") + "&dynamic=" + URLEncoder.encode(dynamic, "UTF-8"));
        return Integer.parseInt(reply.replaceAll("(?s).*\"data\":\"(\\d+)\".*", "$1"));
    }

    static String post(String url, String form) throws Exception {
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
