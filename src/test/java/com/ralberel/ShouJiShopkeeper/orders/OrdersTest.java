/*
 * Tests RecycleListActivity paging and status write-back. Eleven orders are filed, each earlier
 * one moved to completed, so the newest stays in review. The list shows ten rows per page, a pull
 * up loads the eleventh and a pull down refreshes back to the first ten; opening a row's detail
 * for a result and passing back its answer updates that row's status in place.
 */
package com.ralberel.ShouJiShopkeeper.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.person.RecycleDetailActivity;
import com.ralberel.ShouJiShopkeeper.activity.person.RecycleListActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The paged list of orders, with the detail's status written back to its row. */
public class OrdersTest extends AppTestBase {

    @Test
    public void listPagesThroughOrdersAndTakesBackTheDetailsStatus() throws Exception {
        String[] user = certifiedUser("13800000171");
        int newest = 0;
        for (int i = 0; i < 11; i++) {
            // Moves the previous order to completed before filing the next one, leaving only the
            // newest in review.
            if (newest > 0) server.setLoanStatus(newest, 4000, null);
            newest = fileOrder(user[0], 1);
        }
        RecycleListActivity orders = launch(RecycleListActivity.class);
        ListView list = orders.findViewById(R.id.lvRecycleList);
        View springView = orders.findViewById(R.id.springView);
        // The first page holds ten of the eleven orders.
        waitUntil("the first page", () -> list.getCount() == 10);
        assertEquals("回收金额：\u00A52200", rowText(list, 0, R.id.tvMoney));
        assertEquals("预付款金额：\u00A51500", rowText(list, 0, R.id.tvPayment));
        assertEquals("订单生成日期：" + LocalDate.now(), rowText(list, 0, R.id.tvDate));
        // The top row is the eleventh order filed, and its number ends in 0011 after HS and eight
        // digits.
        assertTrue(rowText(list, 0, R.id.tvOrderNo).matches("回收编号：HS\\d{8}0011"));
        assertEquals("审核中", rowText(list, 0, R.id.tvState));
        // Row 1 is the previous order, which was completed.
        assertEquals("已完成", rowText(list, 1, R.id.tvState));

        // Scrolls to the last row so the pull up reaches the load-more footer.
        list.setSelection(9);
        settle(100);
        // A negative distance pulls up to load the next page; a positive one pulls down to
        // refresh.
        pull(springView, -300);
        waitUntil("the second page", () -> list.getCount() == 11);
        list.setSelection(0);
        settle(100);
        pull(springView, 300);
        // Refreshing replaces the list with the first page only, so the count drops back to ten.
        waitUntil("the refreshed first page", () -> list.getCount() == 10);

        server.setLoanStatus(newest, 2000, null);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(orders).getNextStartedActivityForResult();
        RecycleDetailActivity detail = launch(started.intent, RecycleDetailActivity.class);
        TextView state = detail.findViewById(R.id.tvState);
        waitUntil("the detail", () -> "待履约".equals(state.getText().toString()));
        detail.onBackPressed();
        // The detail's result code and intent are passed back by hand, since Robolectric does not
        // deliver them.
        shadowOf(orders).receiveResult(started.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The row shows the detail's status without the list being reloaded.
        assertEquals("待履约", rowText(list, 0, R.id.tvState));
    }
}
