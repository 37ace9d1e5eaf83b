/*
 * Launches BaseWebActivity with url, typeEnum and loanid extras and checks its behaviour through
 * the WebView shadow. The shadow gives the last loaded URL and the installed WebViewClient, whose
 * callbacks are fed result URLs directly. Some tests register this instance on EventBus to record
 * what is posted, and the After method unregisters it. Page types load fixed paths under BASE, a
 * URL extra is loaded as given, and the pay-success, cert-failure, close, toolbar and back routes
 * each either finish the screen or keep it.
 */
package com.ralberel.ShouJiShopkeeper.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.base.BaseWebActivity;
import com.ralberel.ShouJiShopkeeper.base.BaseWebActivity.TypeEnum;
import com.ralberel.ShouJiShopkeeper.event.BorrowEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** BaseWebActivity by page type or by URL; the cert and pay result URLs. */
public class WebPageTest extends AppTestBase {
    /**
     * Every expected URL is built on this host, the one under which the app's pages load in these
     * tests.
     */
    static final String BASE = "http://api.recycle.example";

    /**
     * Events are kept in posting order, so index 0 is the first event posted while the test was
     * registered.
     */
    final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(Object event) {
        // The subscriber takes Object, so with EventBus's default event inheritance every posted
        // event arrives here.
        events.add(event);
    }

    @After
    public void unregister() {
        // Unregistering after each test stops this instance from collecting events posted by later
        // tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void pagesByTypeLoadTheServersPageUnderTheTypesName() throws Exception {
        String[] user = certifiedUser("13800000019");
        // Each pair is a TypeEnum name and the path its page must load. The title must then equal
        // that type's getName().
        String[][] pages = {{"RegistProtocol", "/page/1.html"}, {"AboutUs", "/page/3.html"}, {"OftenQuestion", "/page/4.html"}};
        for (String[] p : pages) {
            BaseWebActivity page = web(null, TypeEnum.valueOf(p[0]), 0);
            waitUntil(p[0], () -> (BASE + p[1]).equals(url(page)));
            assertEquals(TypeEnum.valueOf(p[0]).getName(), text(page, R.id.tvTitle));
        }
        // The contract type needs a loan, so an order is filed first and its id passed. The
        // contract path is matched by pattern, not by an exact value.
        BaseWebActivity contract = web(null, TypeEnum.BorrowXY, fileOrder(user[0], 1));
        waitUntil("the contract", () -> url(contract).matches(BASE + "/page/contract-\\w+\\.html"));
        assertEquals("手机回收合同", text(contract, R.id.tvTitle));

        // Given only a URL, the page has it loaded without any wait, and the title still shows the
        // loading text.
        BaseWebActivity byUrl = web(BASE + "/page/4.html", null, 0);
        assertEquals(BASE + "/page/4.html", url(byUrl));
        assertEquals("加载中...", text(byUrl, R.id.tvTitle));
    }

    /** The success URL (toast, certEvent, close) runs in CertTest; the failure URL toasts and closes, posting nothing. */
    @Test
    public void certFailureUrlToastsAndClosesWithoutCertEvent() {
        EventBus.getDefault().register(this);
        BaseWebActivity failed = web(BASE + "/certpage/b", TypeEnum.BankCert, 0);
        // The failure URL goes straight to the client, as if the page had navigated there.
        client(failed).shouldOverrideUrlLoading(webView(failed), BASE + "/cert/BackSuccess.html?type=0");
        assertEquals("认证失败,请稍后重试", ShadowToast.getTextOfLatestToast());
        // Finishing and the empty event list are checked only after settle(1000).
        settle(1000);
        assertTrue(failed.isFinishing() && events.isEmpty());
    }

    @Test
    public void paySuccessUrlReturnsToMainAndCloseAndBackFinish() {
        EventBus.getDefault().register(this);
        BaseWebActivity pay = web(BASE + "/pay/web.html?cid=4", TypeEnum.ConfirmPay, 0);
        // The pay page's own URL must not close the screen. The home URL with success=1 finishes
        // it and posts returnMain.
        client(pay).onPageFinished(webView(pay), BASE + "/pay/web.html?cid=4");
        assertFalse(pay.isFinishing());
        client(pay).onPageFinished(webView(pay), BASE + "/home/index.html?success=1");
        assertTrue(pay.isFinishing());
        assertTrue(events.get(0) instanceof BorrowEvent.returnMain);

        BaseWebActivity closed = web(BASE + "/page/3.html", TypeEnum.AboutUs, 0);
        click(closed.findViewById(R.id.ivClose));
        assertTrue(closed.isFinishing());
        BaseWebActivity navigated = web(BASE + "/page/3.html", TypeEnum.AboutUs, 0);
        ViewGroup toolbar = navigated.findViewById(R.id.toolbar);
        // The toolbar's navigation button is found as its ImageButton child and clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) if (toolbar.getChildAt(i) instanceof ImageButton) click(toolbar.getChildAt(i));
        assertTrue(navigated.isFinishing());
        BaseWebActivity back = web(BASE + "/page/3.html", TypeEnum.AboutUs, 0);
        // With history, back calls goBack once on the WebView and keeps the screen; with no
        // history, back finishes the activity.
        shadowOf(webView(back)).setCanGoBack(true);
        back.onBackPressed();
        assertEquals(1, shadowOf(webView(back)).getGoBackInvocations());
        assertFalse(back.isFinishing());
        shadowOf(webView(back)).setCanGoBack(false);
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    private BaseWebActivity web(String url, TypeEnum type, int loanid) {
        // A null url or type is put as a null extra. loanid 0 is passed when no order is involved.
        Intent intent = new Intent(context(), BaseWebActivity.class).putExtra("loanid", loanid);
        return launch(intent.putExtra("url", url).putExtra("typeEnum", type), BaseWebActivity.class);
    }

    private static WebView webView(BaseWebActivity page) {
        return page.findViewById(R.id.webView);
    }

    private static WebViewClient client(BaseWebActivity page) {
        // Reads the client that the activity installed, so tests can call its callbacks directly.
        return shadowOf(webView(page)).getWebViewClient();
    }

    private static String url(BaseWebActivity page) {
        // String.valueOf turns a URL not yet loaded into "null", so the callers' equals and
        // matches never meet a null.
        return String.valueOf(shadowOf(webView(page)).getLastLoadedUrl());
    }
}
