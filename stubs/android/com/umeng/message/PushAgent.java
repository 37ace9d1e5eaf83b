// Stand-in for the Umeng push SDK's PushAgent: no push server; keeps the app's handlers and this device's token.
package com.umeng.message;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

/**
 * One per application. A tapped notification comes back through a receiver registered here and
 * reaches the click handler the app set.
 */
public class PushAgent {
    private static PushAgent instance;
    private final Context app;
    private final String clickAction;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private int clicks;

    private PushAgent(Context app) {
        this.app = app;
        clickAction = app.getPackageName() + ".PUSH_CLICK";
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) instance = new PushAgent(app);
        return instance;
    }

    /**
     * This only listens for taps on its own notifications, while the SDK's register contacts the
     * push service and reports the device token through a callback.
     */
    public synchronized void register() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                UMessage msg = new UMessage();
                msg.title = intent.getStringExtra("title");
                msg.text = intent.getStringExtra("text");
                msg.custom = intent.getStringExtra("custom");
                getNotificationClickHandler().dealWithCustomAction(app, msg);
            }
        };
        IntentFilter filter = new IntentFilter(clickAction);
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    PendingIntent clickIntent(UMessage msg) {
        Intent intent = new Intent(clickAction).setPackage(app.getPackageName())
                .putExtra("title", msg.title).putExtra("text", msg.text).putExtra("custom", msg.custom);
        return PendingIntent.getBroadcast(app, ++clicks, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * This is empty here, while the SDK's onAppStart reports each app launch for its push
     * statistics.
     */
    public void onAppStart() {
    }

    /** This device's push token: made once, then kept in the app's preferences. */
    public String getRegistrationId() {
        // The token is random hex kept in local preferences, not one issued by a push server, so
        // clearing the app's data gives a new one.
        SharedPreferences prefs = app.getSharedPreferences("push_agent", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        return token;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }
}
