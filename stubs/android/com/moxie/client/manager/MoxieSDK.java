// Stand-in for the Moxie credit-data SDK: fetches no data; a started task answers finished for its user.
package com.moxie.client.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.moxie.client.model.MxParam;

import java.util.UUID;

public class MoxieSDK {
    private static final MoxieSDK INSTANCE = new MoxieSDK();

    public static MoxieSDK getInstance() {
        return INSTANCE;
    }

    /** Answers on the main thread: code 1 with a new task id for the user, or -1 when no user is given. */
    public void start(final Activity activity, MxParam param, final MoxieCallBack callBack) {
        final MoxieCallBackData data = TextUtils.isEmpty(param.getUserId())
                ? new MoxieCallBackData(-1, param.getTaskType(), null, "缺少用户")
                : new MoxieCallBackData(1, param.getTaskType(), param.getUserId() + "-" + UUID.randomUUID(), "任务完成");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.callback(new MoxieContext(activity), data);
            }
        });
    }
}
