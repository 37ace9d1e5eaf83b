/*
 * Opens customer service from the "my" tab and checks the chat ID it shows. Copy must put the bare
 * ID on the clipboard and start an activity in the chat app's package. The customer screen's start
 * is polled for, because the click does not start it at once.
 */
package com.ralberel.ShouJiShopkeeper.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;

import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.MainActivity;
import com.ralberel.ShouJiShopkeeper.activity.person.CustomerActivity;

import org.junit.Test;

/** Customer service from the "my" page. */
public class CustomerServiceTest extends AppTestBase {

    @Test
    public void kefuShowsWeChatIdAndCopyOpensWeChat() {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.rbCenter));
        click(main.findViewById(R.id.tvKefu));
        Intent[] started = new Intent[1];
        // The intent is kept by the assignment inside the condition, because
        // getNextStartedActivity removes it from the queue and a second call would return null.
        waitUntil("customer service", () -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);

        CustomerActivity customer = launch(started[0], CustomerActivity.class);
        assertEquals("微信号：shoujihuishou_kf", text(customer, R.id.tvWeiXin));
        click(customer.findViewById(R.id.tvCopy));
        ClipboardManager cm = (ClipboardManager) customer.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds only the ID, without the label that the text view shows.
        assertEquals("shoujihuishou_kf", cm.getText().toString());
        assertEquals("com.tencent.mm", shadowOf(customer).getNextStartedActivity().getComponent().getPackageName());
    }
}
