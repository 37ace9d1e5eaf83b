/*
 * Checks the "my" tab and the settings screen by clicking entries and reading which activity each
 * click started from the shadow's queue of started intents. Signed out, the entries route to
 * login, and help opens the common-question web page. After signing in, with no relaunch, the same
 * entries open their own screens. Sign-out goes through a confirm dialog whose negative button
 * changes nothing and whose positive button clears the stored login and finishes settings.
 */
package com.ralberel.ShouJiShopkeeper.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.MainActivity;
import com.ralberel.ShouJiShopkeeper.activity.login.LoginActivity;
import com.ralberel.ShouJiShopkeeper.activity.person.AdviceActivity;
import com.ralberel.ShouJiShopkeeper.activity.person.MessageActivity;
import com.ralberel.ShouJiShopkeeper.activity.person.RecycleListActivity;
import com.ralberel.ShouJiShopkeeper.activity.person.SettingActivity;
import com.ralberel.ShouJiShopkeeper.base.BaseWebActivity;
import com.ralberel.ShouJiShopkeeper.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The "my" page (customer service: CustomerServiceTest), settings and signing out. */
public class MyPageTest extends AppTestBase {

    @Test
    public void myPageAsksSignInThenOpensItsScreens() {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.rbCenter));
        assertEquals("点击头像登录", text(main, R.id.tvMobile));
        assertOpens(main, R.id.tvMessage, LoginActivity.class);
        assertOpens(main, R.id.tvRecycleList, LoginActivity.class);
        assertEquals(BaseWebActivity.TypeEnum.OftenQuestion,
                assertOpens(main, R.id.tvHelp, BaseWebActivity.class).getSerializableExtra("typeEnum"));

        signIn("13800000012");
        assertOpens(main, R.id.tvMessage, MessageActivity.class);
        assertOpens(main, R.id.tvRecycleList, RecycleListActivity.class);
        // The expected class is null here: when signed in, the header starts no screen.
        assertOpens(main, R.id.llLogin, null);
        assertOpens(main, R.id.tvSetting, SettingActivity.class);
    }

    @Test
    public void settingsOpenPagesAndSignOutAsksThenClearsAllFourKeys() {
        signIn("13800000013");
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tvSetting));
        SettingActivity settings = launch(next(main), SettingActivity.class);
        assertOpens(settings, R.id.tvAdvice, AdviceActivity.class);
        assertEquals(BaseWebActivity.TypeEnum.AboutUs,
                assertOpens(settings, R.id.tvAbout, BaseWebActivity.class).getSerializableExtra("typeEnum"));

        click(settings.findViewById(R.id.btnExit));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        click(ask.findViewById(R.id.btn_neg));
        // The negative button must close the dialog and leave settings open; the stored mobile is
        // still the signed-in number.
        assertFalse(ask.isShowing() || settings.isFinishing());
        assertEquals("13800000013", PrefsUtil.getString(main, "mobile"));

        click(settings.findViewById(R.id.btnExit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        // Each key must read back empty. The key is the assertion message, so a failure names the
        // key.
        for (String key : new String[]{"token", "head", "mobile", "uid"}) {
            assertEquals(key, "", PrefsUtil.getString(main, key));
        }
        assertTrue(settings.isFinishing());
        assertEquals("点击头像登录", text(main, R.id.tvMobile));
    }

    /** The screen the click started, checked by class (null: none). */
    private Intent assertOpens(Activity from, int id, Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent it returns, so each call sees only starts made
        // since the previous one. The intent is returned so that callers can read extras such as
        // typeEnum.
        click(from.findViewById(id));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen == null ? null : screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }
}
