// Stand-in for the Moxie credit-data SDK: fetches no data; a started task answers finished for its user.
package com.moxie.client.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.moxie.client.model.MxParam;

import java.util.UUID;

public class MoxieSDK {
    private static final MoxieSDK INSTANCE = new MoxieSDK();

    public static MoxieSDK getInstance() {
        return INSTANCE;
    }

    /** Answers on the main thread: code 1 with a new task id for the user. */
    public void start(Activity activity, MxParam param, final MoxieCallBack callBack) {
        final MoxieCallBackData data = new MoxieCallBackData(1, param.getUserId() + "-" + UUID.randomUUID());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.callback(new MoxieContext(), data);
            }
        });
    }
}
