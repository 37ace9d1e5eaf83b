/*
 * Starts an Alipay or WeChat Pay payment for an order through one shared instance. Each method
 * first asks APIManager for the server-signed payment data for the given type, loanid and cid. The
 * payment starts only from that call's onSuccess. Alipay runs on a new thread and reports its
 * result to the listener on the activity's UI thread. WeChat reports nothing here; the appid it
 * used stays in wxAppId for the screen that receives WeChat's reply.
 */
package com.ralberel.ShouJiShopkeeper.payment;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.model.Response;
import com.ralberel.ShouJiShopkeeper.api.APIManager;
import com.ralberel.ShouJiShopkeeper.model.LzyResponse;
import com.ralberel.ShouJiShopkeeper.model.WeiXinModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 支付宝、微信支付
 */
public class PaymentManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    static PaymentManager paymentManager = null;

    /**
     * 最近一次微信支付的appid，WXPayEntryActivity用它接收微信的回应
     */
    String wxAppId = null;

    /**
     * synchronized ensures that two threads calling at the same moment still get one shared
     * instance.
     */
    public synchronized static PaymentManager getInstance() {
        if (paymentManager == null) {
            paymentManager = new PaymentManager();
        }
        return paymentManager;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    /**
     * 获取签名后的订单串，在子线程调起支付宝，结果回到主线程：1 成功，2 取消，0 失败
     */
    public void payWithAlipay(final Activity context, int cid, int loanid, int type, final PaymentManagerListener listener) {
        APIManager.getInstance().getAlipaySign(context, type, loanid, cid, new APIManager.APIManagerInterface.common_object<String>() {
            @Override
            public void onSuccess(Context mContext, Response<LzyResponse<String>> response) {
                final String orderInfo = response.body().data;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // payV2 blocks until the Alipay flow ends, which is why this runs on its
                        // own thread. The true argument lets the SDK show its loading indicator.
                        Map<String, String> result = new PayTask(context).payV2(orderInfo, true);
                        final String status = result.get("resultStatus");
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Maps resultStatus to the listener's code: "9000" gives 1, "6001"
                                // gives 2, and any other value, including null, gives 0.
                                listener.callbackWithAlipay("9000".equals(status) ? 1 : "6001".equals(status) ? 2 : 0);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * 获取微信支付参数并调起微信，结果由WXPayEntryActivity以UserEvent.payWeixinEvent发出
     */
    public void payWithWechat(final Activity context, int cid, int loanid, int type) {
        APIManager.getInstance().getWechatSign(context, type, loanid, cid, new APIManager.APIManagerInterface.common_object<WeiXinModel>() {
            @Override
            public void onSuccess(Context mContext, Response<LzyResponse<WeiXinModel>> response) {
                WeiXinModel model = response.body().data;
                // Stored before the request is sent so that getWxAppId returns this appid when the
                // reply comes back. Each later WeChat payment overwrites it.
                wxAppId = model.getAppid();
                IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId);
                // The appid is registered with the WeChat API object before sendReq uses it.
                api.registerApp(wxAppId);
                PayReq req = new PayReq();
                req.appId = wxAppId;
                req.partnerId = model.getPartnerid();
                req.prepayId = model.getPrepayid();
                req.packageValue = model.getPackageValue();
                req.nonceStr = model.getNoncestr();
                req.timeStamp = model.getTimestamp();
                req.sign = model.getSign();
                api.sendReq(req);
            }
        });
    }

    /**
     * Receives 1, 2 or 0 on the UI thread, as mapped in payWithAlipay.
     */
    public interface PaymentManagerListener {
        void callbackWithAlipay(int code);
    }
}
