/*
 * Calls two APIManager requests through a recording callback and checks how the app handles two
 * server results. An expired login clears the stored login values, toasts and posts one
 * refreshUserInfo event. A refused call toasts the server's message, fails with an
 * IllegalStateException and keeps the token. record() and await() share a one-slot array: the
 * callback stores the body's data or the exception, and await polls until the slot is set, then
 * takes the value and clears the slot.
 */
package com.ralberel.ShouJiShopkeeper.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.lzy.okgo.model.Response;
import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.event.UserEvent;
import com.ralberel.ShouJiShopkeeper.model.AuthModel;
import com.ralberel.ShouJiShopkeeper.model.LzyResponse;
import com.ralberel.ShouJiShopkeeper.model.RecycleModel;
import com.ralberel.ShouJiShopkeeper.utils.PrefsUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The API's answers: an expired login (result -1) and a refused call (result 0). */
public class ApiRulesTest extends AppTestBase {

    /**
     * The slot stays null until an answer comes, so a success whose data is null would never end
     * the wait.
     */
    private final Object[] outcome = new Object[1];
    /**
     * Counted only between the register and unregister calls in the expiry test.
     */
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
    public void expiredLoginIsClearedAndTheUserInfoRefreshed() {
        signIn("13900000003");
        // Replacing the stored token with one the server won't accept makes the next call return
        // the expired-login result.
        PrefsUtil.setString(context(), "token", "expired");
        Activity activity = launch(Activity.class);
        EventBus.getDefault().register(this);
        try {
            APIManager.getInstance().getCertList(activity, this.<AuthModel>record());
            // Only that some answer arrived is checked here; the logout effects are asserted after
            // unregistering.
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
        // signIn returns the user's fields with the token first, which is compared at the end.
        String[] user = signIn("13900000004");
        Activity activity = launch(Activity.class);
        // No order has this id, so the server refuses the call and its message is toasted.
        APIManager.getInstance().getRecycleDetail(activity, 424242, this.<RecycleModel.RecycleDataModel>record());
        assertTrue(await() instanceof IllegalStateException);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(user[0], PrefsUtil.getString(context(), "token"));
    }
}
