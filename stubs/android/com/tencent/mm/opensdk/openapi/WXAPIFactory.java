// Stand-in for the WeChat open SDK's WXAPIFactory: no WeChat; a payment answers unpaid (-2) to the app's wxapi.WXPayEntryActivity.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    private static volatile int testErrCode = -2;

    /** For tests only: the errCode the next payments answer (0 paid, -1 failed, -2 cancelled, the default). */
    public static void setTestErrCode(int errCode) {
        testErrCode = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    static class Api implements IWXAPI {
        final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        /** Answers a PayReq later on the main thread, by starting <package>.wxapi.WXPayEntryActivity. */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) return false;
            String pkg = context.getPackageName();
            final Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("wx_resp_errcode", testErrCode);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra("wx_resp_errcode")) return false;
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra("wx_resp_errcode", -1);
            handler.onResp(resp);
            return true;
        }
    }
}
