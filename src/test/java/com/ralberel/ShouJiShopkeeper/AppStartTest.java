/*
 * Resolves the package's launch intent, checks that it names MainActivity, and launches it through
 * AppTestBase. The tab bar and the ViewPager are then checked in both directions: clicking a
 * RadioButton moves the pager, and setting the pager's item checks the matching tab. After each
 * switch, assertTabs checks the current page and the checked state and text color of every tab.
 */
package com.ralberel.ShouJiShopkeeper;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.ralberel.ShouJiShopkeeper.activity.MainActivity;

import org.junit.Test;

/** The app starts from its manifest on the home page; the three tabs and swiping switch pages. */
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherShowsHomeAndTabsSwitchPages() {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity activity = launch(intent, MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        RadioButton[] tabs = {activity.findViewById(R.id.rbHome), activity.findViewById(R.id.rbDiscover), activity.findViewById(R.id.rbCenter)};
        // Three pages, one for each of the three tabs.
        assertEquals(3, pager.getAdapter().getCount());
        assertTabs(activity, tabs, 0);

        click(tabs[2]);
        assertTabs(activity, tabs, 2);
        click(tabs[1]);
        assertTabs(activity, tabs, 1);
        pager.setCurrentItem(2);
        // idle runs the pager's page-change callback on the main looper before the tabs are
        // checked.
        idle();
        assertTabs(activity, tabs, 2);
        pager.setCurrentItem(0);
        idle();
        assertTabs(activity, tabs, 0);
    }

    /**
     * For page 1, tab 1 must be checked with themeColor, and tabs 0 and 2 unchecked with
     * tabbarColor.
     */
    private static void assertTabs(MainActivity activity, RadioButton[] tabs, int page) {
        assertEquals(page, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(i == page, tabs[i].isChecked());
            int color = i == page ? R.color.themeColor : R.color.tabbarColor;
            assertEquals(activity.getResources().getColor(color), tabs[i].getCurrentTextColor());
        }
    }
}
