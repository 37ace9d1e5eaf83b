package com.ralberel.ShouJiShopkeeper.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.MainActivity;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 (leave the app) and 4 (home page). */
public class MainScreenTest extends AppTestBase {

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsNoticesAndThisDevicesOffer() {
        ShadowBuild.setBrand("google");
        ShadowBuild.setModel("Pixel 2");
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 0, 0);
        MainActivity main = launch(MainActivity.class);
        waitUntil("price", () -> !text(main, R.id.tvPrice).isEmpty());
        assertEquals("最高回收价：1300", text(main, R.id.tvPrice));
        assertEquals("google Pixel 2", text(main, R.id.tvBrand));
        assertEquals("内存：" + Formatter.formatFileSize(main, 4096L * 1000000), text(main, R.id.tvMemory));
        waitUntil("notices", () -> text(main, R.id.marqueeView).startsWith("用户138"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvGoPrice).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llNoFinish).getVisibility());
    }

    @Test
    public void unknownModelHasNoPrice() {
        ShadowBuild.setBrand("acme");
        ShadowBuild.setModel("Phone 1");
        MainActivity main = launch(MainActivity.class);
        waitUntil("price", () -> !text(main, R.id.tvPrice).isEmpty());
        assertEquals("暂无", text(main, R.id.tvPrice));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = launch(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the app stayed");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        assertTrue(main.isFinishing());
    }
}
