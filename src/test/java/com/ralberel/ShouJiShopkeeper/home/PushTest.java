/*
 * Drives push messages end to end: pushAndTap builds a message whose custom field is a JSON object
 * of type and value, hands it to the PushAgent message handler as a delivered push, then fires the
 * first notification's content intent and returns the activity that tap started, or null. The
 * first test checks that each type opens its own screen while signed in, and that no type opens
 * anything once the token pref is removed. The second makes the activity manager report
 * MessageActivity as the top task and checks that only a tap for that screen is dropped.
 */
package com.ralberel.ShouJiShopkeeper.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.activity.MainActivity;
import com.ralberel.ShouJiShopkeeper.activity.assess.AssessDetailActivity;
import com.ralberel.ShouJiShopkeeper.activity.person.MessageActivity;
import com.ralberel.ShouJiShopkeeper.activity.person.RecycleDetailActivity;
import com.ralberel.ShouJiShopkeeper.base.BaseWebActivity;
import com.ralberel.ShouJiShopkeeper.utils.PrefsUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.Collections;

import org.junit.Test;

/** Push messages through the push stand-in, and isForeground that the clicks rest on. */
public class PushTest extends AppTestBase {

    /**
     * Set by each test before its first pushAndTap; it is the context for the notification service
     * and the activity whose started intents are read.
     */
    private MainActivity main;

    /** Delivers a message as the push service does, then taps its notification (the only one shown). */
    private Intent pushAndTap(String type, String value) throws PendingIntent.CanceledException {
        UMessage msg = new UMessage();
        msg.title = "通知";
        msg.text = type;
        msg.custom = "{\"type\":\"" + type + "\",\"value\":\"" + value + "\"}";
        // Clearing earlier started intents and cancelling every notification makes get(0) the
        // notification posted by this call and the returned intent this tap's alone; without it a
        // previous tap's intent could be returned.
        shadowOf(main).clearNextStartedActivities();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();
        PushAgent.getInstance(main).getMessageHandler().dealWithNotificationMessage(main, msg);
        // send() fires the PendingIntent, and idle() lets the looper deliver the click before the
        // started activity is read.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void loanClosesCheckScreenAndTapsOpenTheirScreens() throws Exception {
        signIn("13800000020");
        main = launch(MainActivity.class);
        // This detail screen is open when the loan message is tapped, and the tap is expected to
        // finish it.
        AssessDetailActivity detail = launch(AssessDetailActivity.class);

        Intent loan = pushAndTap("loan", "7");
        assertTrue(detail.isFinishing());
        assertEquals(RecycleDetailActivity.class.getName(), loan.getComponent().getClassName());
        // The JSON value "7" reaches the detail screen as the int extra loanid 7, so the handler
        // converts the string value to an int.
        assertEquals(7, loan.getIntExtra("loanid", 0));

        Intent web = pushAndTap("web", "http://api.recycle.example/page/3.html");
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://api.recycle.example/page/3.html", web.getStringExtra("url"));

        assertEquals(MessageActivity.class.getName(), pushAndTap("message", "").getComponent().getClassName());

        // With the token gone, taps for both message and loan start nothing.
        PrefsUtil.remove(main, "token");
        assertNull(pushAndTap("message", ""));
        assertNull(pushAndTap("loan", "7"));
    }

    /** isForeground: a click for the screen already in front starts nothing; other screens still start. */
    @Test
    public void clickForTheScreenInFrontStartsNothing() throws Exception {
        signIn("13800000021");
        main = launch(MainActivity.class);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(main, MessageActivity.class);
        // The foreground check reads the task list, so setting MessageActivity as the top activity
        // makes a message tap count as already in front.
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        assertNull(pushAndTap("message", ""));
        // The loan tap still opens its screen because RecycleDetailActivity is not the one on top.
        assertEquals(RecycleDetailActivity.class.getName(), pushAndTap("loan", "7").getComponent().getClassName());
    }
}
