package com.ralberel.ShouJiShopkeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.ralberel.ShouJiShopkeeper.activity.MainActivity;

import org.junit.Test;

/** Job 1: the app starts from its manifest on the home page; tabs and swiping switch pages. */
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherShowsHomeAndTabsSwitchPages() {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity activity = launch(intent, MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        RadioButton home = activity.findViewById(R.id.rbHome);
        RadioButton mine = activity.findViewById(R.id.rbDiscover);
        int theme = activity.getResources().getColor(R.color.themeColor);
        int plain = activity.getResources().getColor(R.color.tabbarColor);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(theme, home.getCurrentTextColor());

        click(mine);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(mine.isChecked());
        assertEquals(theme, mine.getCurrentTextColor());
        assertEquals(plain, home.getCurrentTextColor());

        pager.setCurrentItem(0);
        idle();
        assertTrue(home.isChecked());
        assertEquals(theme, home.getCurrentTextColor());
        assertEquals(plain, mine.getCurrentTextColor());
    }
}
