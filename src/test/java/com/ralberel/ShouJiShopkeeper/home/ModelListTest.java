/*
 * Exercises the model list on the main screen's second pager page. The test pulls to page the
 * list, rebuilds the fragment's view, refreshes, and taps a row to open the offer with that row's
 * model. Posting returnMain on EventBus switches the pager back to page 0. Page one is expected to
 * have ten rows, and twelve after the second page is appended.
 */
package com.ralberel.ShouJiShopkeeper.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.MainActivity;
import com.ralberel.ShouJiShopkeeper.activity.assess.PhoneOffelActivity;
import com.ralberel.ShouJiShopkeeper.event.BorrowEvent;
import com.ralberel.ShouJiShopkeeper.fragment.TwoFragment;
import com.ralberel.ShouJiShopkeeper.model.PhoneModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** The model list, MainActivity's middle page; returnMain goes back home. */
public class ModelListTest extends AppTestBase {

    @Test
    public void pagesRefreshesAndTapOpensOffer() {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.rbDiscover));
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        ListView first = main.findViewById(R.id.lvAssess);
        waitUntil("first page", () -> first.getAdapter().getCount() == 10);
        // Selecting the last row and idling leaves the list at its bottom, so the upward pull
        // loads more.
        first.setSelection(9);
        idle();
        pull(main.findViewById(R.id.springView), -300);
        waitUntil("second page", () -> first.getAdapter().getCount() == 12);

        // the view made again, as when the pager lets the page go, loads page one afresh
        Fragment two = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TwoFragment).findFirst().get();
        // Detach then attach, each committed at once, rebuilds the fragment's view while the same
        // fragment stays. The list and the spring view must then be looked up again.
        main.getSupportFragmentManager().beginTransaction().detach(two).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(two).commitNow();
        ListView list = main.findViewById(R.id.lvAssess);
        View spring = main.findViewById(R.id.springView);
        waitUntil("page one again", () -> list.getAdapter().getCount() == 10);

        list.setSelection(9);
        idle();
        pull(spring, -300);
        waitUntil("second page again", () -> list.getAdapter().getCount() == 12);
        list.setSelection(0);
        idle();
        pull(spring, 300);
        waitUntil("refreshed", () -> list.getAdapter().getCount() == 10);

        // Position 3 is the fourth row; the offer must carry that row's model, pid 4.
        list.performItemClick(list.getChildAt(3), 3, 3);
        Intent offer = shadowOf(main).getNextStartedActivity();
        assertEquals(PhoneOffelActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(4, ((PhoneModel.PhoneDataModel) offer.getSerializableExtra("phoneModel")).getPid());

        EventBus.getDefault().post(new BorrowEvent.returnMain());
        // No idle runs between the post and this check, so the pager must switch during post.
        assertEquals(0, pager.getCurrentItem());
    }
}
