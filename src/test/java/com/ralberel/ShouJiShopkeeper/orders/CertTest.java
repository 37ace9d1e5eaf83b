/*
 * Exercises the certification centre: open launches CertActivity and waits until its list holds
 * the six items, and tap resets the toast record before each item click so the latest toast
 * belongs to that click. Row positions are fixed constants in the order the server lists the
 * items. The tests cover each item's flow and the response to a repeat tap, the rule that Bank,
 * ZM, Mobile and Contacts refuse until IDCard is done, the progress texts and row colours derived
 * from the done count, and pull-to-refresh, including the error state and its retry while the
 * server is down.
 */
package com.ralberel.ShouJiShopkeeper.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.assess.CertActivity;
import com.ralberel.ShouJiShopkeeper.adapter.AuthAdapter;
import com.ralberel.ShouJiShopkeeper.base.BaseWebActivity;
import com.ralberel.ShouJiShopkeeper.model.AuthModel;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** The certification centre, and the rules its items rest on. */
public class CertTest extends AppTestBase {
    /**
     * Row positions in the list, which must match the order the server returns the six items in.
     */
    static final int ID_CARD = 0, ZFB = 1, BANK = 2, ZM = 3, MOBILE = 4, CONTACTS = 5;
    CertActivity cert;
    ListView list;

    void open() {
        cert = launch(CertActivity.class);
        list = cert.findViewById(R.id.lvAuth);
        // The items arrive asynchronously, so the test waits until all six rows are in the list.
        waitUntil("the six items", () -> list.getCount() == 6);
        settle(1100);
    }

    String text(int id) {
        return ((TextView) cert.findViewById(id)).getText().toString();
    }

    String state(int position) {
        return rowText(list, position, R.id.tvState);
    }

    void tap(int position) {
        // Reset first so a click that shows no toast cannot be matched against an older one.
        ShadowToast.reset();
        // getChildAt indexes the visible rows, so this assumes all six rows are laid out from the
        // top of the list.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    @Test
    public void centreListsItemsAndRunsTheirFlows() throws Exception {
        signIn("13800000071");
        open();
        assertEquals("0/6", text(R.id.tvProgress));
        assertEquals("你距离成功认证还差6步，抓紧时间哦~", text(R.id.tvSurplus));
        assertEquals("身份认证", rowText(list, ID_CARD, R.id.tvName));
        assertEquals("未认证", state(ID_CARD));

        tap(ID_CARD);
        waitUntil("the face check", () -> "认证成功".equals(state(ID_CARD)));
        // A second tap on a finished item only shows a toast and does not restart its flow.
        tap(ID_CARD);
        assertEquals("认证已完成，无需再次认证", ShadowToast.getTextOfLatestToast());

        tap(ZFB);
        waitUntil("the Alipay data task", () -> "审核中".equals(state(ZFB)));
        // A second tap on an item under review likewise only shows the waiting toast.
        tap(ZFB);
        assertEquals("认证正在审核，请耐心等候结果", ShadowToast.getTextOfLatestToast());

        tap(BANK);
        Intent page = waitForStart();
        assertEquals(BaseWebActivity.TypeEnum.BankCert, page.getSerializableExtra("typeEnum"));
        // The form is posted to the page's URL first, so the server holds the bank data before the
        // page reports success.
        post(page.getStringExtra("url"), "name=Li&cardno=6222020200001234567&bankmobile=13800000071");
        BaseWebActivity web = launch(page, BaseWebActivity.class);
        WebView webView = web.findViewById(R.id.webView);
        // Simulates the page navigating to the success URL; the web client catches it, shows the
        // success toast and finishes the screen after a delay.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://api.recycle.example/cert/BackSuccess.html?type=1");
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        settle(1100);
        assertTrue(web.isFinishing());
        waitUntil("the bank item done", () -> "认证成功".equals(state(BANK)));

        // the stand-in stopped: pulling down shows the error state; its retry reloads
        int port = server.getPort();
        server.stop();
        View springView = cert.findViewById(R.id.springView);
        View stateLayout = cert.findViewById(R.id.stateLayout);
        pull(springView, 300);
        waitUntil("the error state", () -> byText(stateLayout, "重新加载") != null && byText(stateLayout, "重新加载").isShown());
        server = ApiServer.start(port);
        signIn("13800000071");
        click(byText(stateLayout, "重新加载"));
        // The reloaded list shows BANK as not certified, so the retry really fetched fresh data
        // from the restarted server rather than showing the earlier list.
        waitUntil("the reloaded list", () -> springView.isShown() && "未认证".equals(state(BANK)));
    }

    /** clickCert: Bank, ZM, Mobile and Contacts wait for IDCard; once it is done they start their flows (Contacts: ContactAuthTest). */
    @Test
    public void itemsWaitForIdCard() {
        String[] user = signIn("13800000072");
        open();
        for (int position : new int[]{BANK, ZM, MOBILE, CONTACTS}) {
            tap(position);
            assertEquals("请先认证身份证", ShadowToast.getTextOfLatestToast());
        }
        // None of the four refused taps started any activity.
        assertNull(shadowOf(cert).getNextStartedActivity());

        // user[3] identifies the user to the server, and the pull-to-refresh reloads the list so
        // the app sees IDCard done.
        server.completeCert(user[3], "IDCard");
        pull(cert.findViewById(R.id.springView), 300);
        waitUntil("IDCard done", () -> "认证成功".equals(state(ID_CARD)));
        tap(MOBILE);
        assertEquals(BaseWebActivity.TypeEnum.MobileCert, waitForStart().getSerializableExtra("typeEnum"));
        tap(ZM);
        assertEquals(BaseWebActivity.TypeEnum.ZMCert, waitForStart().getSerializableExtra("typeEnum"));
    }

    @Test
    public void progressCountsDoneItems() {
        String[] user = signIn("13800000073");
        // Three of the six items done before the screen opens.
        for (String only : new String[]{"IDCard", "ZFB", "Bank"}) server.completeCert(user[3], only);
        open();
        assertEquals("3/6", text(R.id.tvProgress));
        // 3 of 6 done gives progress 50, and the remaining-steps text says 3.
        assertEquals(50, ((ProgressBar) cert.findViewById(R.id.pbProgress)).getProgress());
        assertEquals("你已完成3项目，继续加油哦", text(R.id.tvComplete));
        assertEquals("你距离成功认证还差3步，抓紧时间哦~", text(R.id.tvSurplus));
        // Done rows use the green colour, and rows not yet done use white.
        assertEquals(cert.getResources().getColor(R.color.greenColor), stateColor(ID_CARD));
        assertEquals(cert.getResources().getColor(R.color.whiteColor), stateColor(ZM));
        // a status the app does not know shows its row with no state
        AuthModel.AuthDataModel unknown = new Gson().fromJson("{\"name\":\"新项目\",\"status\":5}", AuthModel.AuthDataModel.class);
        View row = new AuthAdapter(cert, Collections.singletonList(unknown), R.layout.item_list_auth).getView(0, null, list);
        assertEquals("", ((TextView) row.findViewById(R.id.tvState)).getText().toString());

        for (String only : new String[]{"ZM", "Mobile", "Contacts"}) server.completeCert(user[3], only);
        pull(cert.findViewById(R.id.springView), 300);
        // At 6/6 the bar reaches 100 and a congratulations text replaces the remaining-steps text.
        waitUntil("all six done", () -> "6/6".equals(text(R.id.tvProgress)));
        assertEquals(100, ((ProgressBar) cert.findViewById(R.id.pbProgress)).getProgress());
        assertEquals("恭喜你全部认证成功~", text(R.id.tvSurplus));
    }

    /**
     * Builds a fresh row from the adapter instead of reading the on-screen child, so the colour
     * reflects the adapter's current data.
     */
    int stateColor(int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tvState)).getCurrentTextColor();
    }
}
