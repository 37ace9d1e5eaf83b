package com.ralberel.ShouJiShopkeeper.account;

import static com.ralberel.ShouJiShopkeeper.account.AccountTest.settle;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.person.MessageActivity;
import com.ralberel.ShouJiShopkeeper.api.APIManager;
import com.ralberel.ShouJiShopkeeper.event.BorrowEvent;


import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import apistub.ApiServer;

/** Job 16: the paged message list; page one replaces the list, later pages are appended. */
public class MessageTest extends AppTestBase {

    /** A phone in touch mode, as after the user's pulls: no view takes focus when the list reappears. */
    @Test
    public void messagesRefreshLoadMoreFailAndRetry() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        String[] user = signIn("13800000016");
        MessageActivity page = launch(MessageActivity.class);
        ListView list = page.findViewById(R.id.lvMessage);
        View springView = page.findViewById(R.id.springView);
        waitUntil("the first page", () -> list.getCount() == 1);
        assertEquals("注册成功", row(list, 0));

        for (String only : new String[]{"IDCard", "ZFB", "Bank", "ZM", "Mobile", "Contacts"}) server.completeCert(user[3], only);
        String[] loan = new String[1];
        APIManager.getInstance().sellApply(page, 1, (context, response) -> loan[0] = response.body().data);
        waitUntil("an order", () -> loan[0] != null);
        for (int i = 0; i < 9; i++) server.setLoanStatus(Integer.parseInt(loan[0]), i % 2 == 0 ? 1500 : 2000, null);
        EventBus.getDefault().post(new BorrowEvent.refreshMessage());
        waitUntil("page one again", () -> list.getCount() == 10);
        assertEquals("订单状态变更", row(list, 0));

        list.setSelection(9);
        pull(springView, -300);
        waitUntil("page two appended", () -> list.getCount() == 11);
        assertEquals("注册成功", row(list, 10));
        list.setSelection(0);
        pull(springView, 300);
        waitUntil("page one replacing", () -> list.getCount() == 10);

        int port = server.getPort();
        server.stop();
        pull(springView, 300);
        View error = find(page.findViewById(R.id.stateLayout), "重新加载");
        waitUntil("the error state", () -> error != null && ((View) error.getParent()).isShown() && !springView.isShown());

        server = ApiServer.start(port);
        signIn("13800000016");
        click(error);
        waitUntil("reloaded", () -> springView.isShown() && list.getCount() == 1);
    }

    private void pull(View springView, float dy) {
        settle(100);
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 10 : springView.getHeight() - 10;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            springView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 10, y + Math.min(i, 2) * dy / 2, 0));
        }
        settle(1100);
    }

    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
