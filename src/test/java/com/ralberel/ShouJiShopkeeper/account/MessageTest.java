/*
 * Walks the message screen through its list states against the stub server held by the base class.
 * The steps must run in this order, because each expected row count builds on the messages made by
 * the steps before it.
 */
package com.ralberel.ShouJiShopkeeper.account;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.person.MessageActivity;
import com.ralberel.ShouJiShopkeeper.event.BorrowEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import apistub.ApiServer;

/** The paged message list; page one replaces the list, later pages are appended. */
public class MessageTest extends AppTestBase {

    /** A phone in touch mode, as after the user's pulls: no view takes focus when the list reappears. */
    @Test
    public void messagesRefreshLoadMoreFailAndRetry() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        String[] user = certifiedUser("13800000016");
        MessageActivity page = launch(MessageActivity.class);
        ListView list = page.findViewById(R.id.lvMessage);
        View springView = page.findViewById(R.id.springView);
        waitUntil("the first page", () -> list.getCount() == 1);
        assertEquals("注册成功", rowText(list, 0, R.id.tvTitle));

        int loanid = fileOrder(user[0], 1);
        // Nine status changes alternate between two values. After the refresh event, page one
        // holds ten rows headed by a status change, and the sign-up message falls to page two.
        for (int i = 0; i < 9; i++) server.setLoanStatus(loanid, i % 2 == 0 ? 1500 : 2000, null);
        EventBus.getDefault().post(new BorrowEvent.refreshMessage());
        waitUntil("page one again", () -> list.getCount() == 10);
        assertEquals("订单状态变更", rowText(list, 0, R.id.tvTitle));

        // Selecting the last row puts the list at its bottom, so the upward pull (a negative
        // distance) loads more. At the top, a downward pull refreshes and drops back to ten rows.
        list.setSelection(9);
        pull(springView, -300);
        waitUntil("page two appended", () -> list.getCount() == 11);
        assertEquals("注册成功", rowText(list, 10, R.id.tvTitle));
        list.setSelection(0);
        pull(springView, 300);
        waitUntil("page one replacing", () -> list.getCount() == 10);

        // The port is kept so that the new server answers at the same address. A fresh sign-in is
        // needed before the reload, which then shows one row.
        int port = server.getPort();
        server.stop();
        pull(springView, 300);
        View error = byText(page.findViewById(R.id.stateLayout), "重新加载");
        // The error view is found once, before the wait; the wait needs its parent shown and the
        // spring view hidden.
        waitUntil("the error state", () -> error != null && ((View) error.getParent()).isShown() && !springView.isShown());
        assertEquals(View.GONE, byText(springView, "正在刷新...").getVisibility());

        server = ApiServer.start(port);
        signIn("13800000016");
        click(error);
        waitUntil("reloaded", () -> springView.isShown() && list.getCount() == 1);
    }
}
