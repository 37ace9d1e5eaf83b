// Stand-in for the face-verification SDK's AuthBuilder: no camera check is run; every face check passes.
package com.authreal.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

public class AuthBuilder {
    private final String orderId;
    private final String authKey;
    private final OnResultListener listener;

    public AuthBuilder(String orderId, String authKey, String notifyUrl, OnResultListener listener) {
        this.orderId = orderId;
        this.authKey = authKey;
        this.listener = listener;
    }

    public void setVoiceEnable(boolean enable) {
    }

    /** Answers on the main thread, as after the user's check: ret_code 000000 for the key given. */
    public void faceAuth(Context context) {
        final JsonObject result = new JsonObject();
        result.addProperty("ret_code", "000000");
        result.addProperty("ret_msg", "认证成功");
        result.addProperty("order_id", orderId);
        result.addProperty("auth_key", authKey);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result.toString());
            }
        });
    }
}
