package com.ralberel.ShouJiShopkeeper.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.callback.EncryptCallback;
import com.ralberel.ShouJiShopkeeper.event.UserEvent;
import com.ralberel.ShouJiShopkeeper.model.AuthModel;
import com.ralberel.ShouJiShopkeeper.model.LzyResponse;
import com.ralberel.ShouJiShopkeeper.model.RecycleModel;
import com.ralberel.ShouJiShopkeeper.utils.PrefsUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Issue 3's rules: signing, an expired login (result -1) and a refused call (result 0). */
public class ApiRulesTest extends AppTestBase {

    private final Object[] outcome = new Object[1];
    private int refreshEvents;

    @Subscribe
    public void onEvent(UserEvent.refreshUserInfo event) {
        refreshEvents++;
    }

    private <T> APIManager.APIManagerInterface.common_object_block<T> record() {
        return new APIManager.APIManagerInterface.common_object_block<T>() {
            @Override
            public void onSuccess(Context context, Response<LzyResponse<T>> response) {
                outcome[0] = response.body().data;
            }

            @Override
            public void onFailed(Context context, Response<LzyResponse<T>> response) {
                outcome[0] = response.getException();
            }
        };
    }

    private Object await() {
        waitUntil("the API's answer", () -> outcome[0] != null);
        Object result = outcome[0];
        outcome[0] = null;
        return result;
    }

    @Test
    public void signedFormAndJsonCallsAreAcceptedAndATamperedOneIsRefused() {
        signIn("13900000001");
        Activity activity = launch(Activity.class);
        JsonObject face = new JsonObject();
        face.addProperty("ret_code", "000000");
        APIManager.getInstance().authWithIdcard(activity, face, new APIManager.APIManagerInterface.common_string_block() {
            @Override
            public void onSuccess(Context context, String vaule) {
                outcome[0] = "ok";
            }

            @Override
            public void onFailed(Context context) {
                outcome[0] = "failed";
            }
        });
        assertEquals("ok", await());

        APIManager.getInstance().getCertList(activity, this.<AuthModel>record());
        AuthModel certs = (AuthModel) await();
        assertEquals(6, certs.getCertinfolist().size());
        assertEquals(1, certs.getPasscount());

        OkGo.<LzyResponse<AuthModel>>post("http://api.recycle.example/cert/certinfo")
                .tag(activity)
                .params("mobile", "13900000001")
                .execute(new EncryptCallback<LzyResponse<AuthModel>>(activity) {
                    @Override
                    public void onStart(Request<LzyResponse<AuthModel>, ? extends Request> request) {
                        super.onStart(request);
                        request.getParams().put("dynamic", "{\"mobile\":\"13900000002\"}");
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<AuthModel>> response) {
                        outcome[0] = "accepted";
                    }

                    @Override
                    public void onError(Response<LzyResponse<AuthModel>> response) {
                        super.onError(response);
                        outcome[0] = response.getException();
                    }
                });
        assertTrue(await() instanceof IllegalStateException);
        assertEquals("签名校验失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredLoginIsClearedAndTheUserInfoRefreshed() {
        signIn("13900000003");
        PrefsUtil.setString(context(), "token", "expired");
        Activity activity = launch(Activity.class);
        EventBus.getDefault().register(this);
        try {
            APIManager.getInstance().getCertList(activity, this.<AuthModel>record());
            assertNotNull(await());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, refreshEvents);
        assertEquals("登录失效,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefsUtil.getString(context(), "token"));
        assertEquals("", PrefsUtil.getString(context(), "head"));
        assertEquals("", PrefsUtil.getString(context(), "mobile"));
    }

    @Test
    public void aRefusedCallShowsTheServersMessageAndKeepsTheLogin() {
        String[] user = signIn("13900000004");
        Activity activity = launch(Activity.class);
        APIManager.getInstance().getRecycleDetail(activity, 424242, this.<RecycleModel.RecycleDataModel>record());
        assertTrue(await() instanceof IllegalStateException);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(user[0], PrefsUtil.getString(context(), "token"));
    }
}
