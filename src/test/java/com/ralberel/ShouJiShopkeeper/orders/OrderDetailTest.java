/*
 * Tests RecycleDetailActivity for one order as its status moves. order signs in a fully certified
 * user, files an order and, unless status is 1000, sets that status and an optional overdue fee on
 * the server; a newly filed order already shows the review state. open launches the detail with
 * loanid and waits until the status text matches. pay brings up the PayDetailFragment dialog and
 * returns its view; the tests read which buttons each status shows, the amounts in the dialog and
 * the toast each Alipay and WeChat result is mapped to.
 */
package com.ralberel.ShouJiShopkeeper.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.person.CustomerActivity;
import com.ralberel.ShouJiShopkeeper.activity.person.RecycleDetailActivity;
import com.ralberel.ShouJiShopkeeper.base.BaseWebActivity;
import com.ralberel.ShouJiShopkeeper.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An order's detail at each status, and the rules of its texts, amounts and payment answers. */
public class OrderDetailTest extends AppTestBase {
    /**
     * Set by order from certifiedUser; user[0] is what fileOrder takes to file an order.
     */
    String[] user;
    int loanid;
    RecycleDetailActivity detail;

    /** Files an order (all certifications done) and moves it to status, with yqmoney as the overdue fee. */
    void order(int status, String yqmoney) throws Exception {
        user = certifiedUser("13800000181");
        loanid = fileOrder(user[0], 1);
        // The third argument is the overdue fee; null leaves it unset.
        if (status != 1000) server.setLoanStatus(loanid, status, yqmoney);
    }

    void open(String state) {
        detail = launch(new Intent().putExtra("loanid", loanid), RecycleDetailActivity.class);
        // The detail loads asynchronously, so the wait on the status text also confirms which
        // status was loaded.
        waitUntil("the detail", () -> state.equals(text(R.id.tvState)));
    }

    String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        return detail.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks the button until the pay dialog shows (the channels come with a request of their own). */
    View pay(int buttonId) {
        // An already-open dialog is dismissed first so the check below only passes for a dialog
        // opened by this click.
        DialogFragment dialog = (DialogFragment) detail.getFragmentManager().findFragmentByTag("PayDetailFragment");
        if (dialog != null) {
            dialog.dismiss();
            idle();
        }
        // The click is repeated because a click that comes before the payment channels have loaded
        // opens no dialog.
        waitUntil("the pay dialog", () -> {
            click(detail.findViewById(buttonId));
            return detail.getFragmentManager().findFragmentByTag("PayDetailFragment") != null;
        });
        return ((DialogFragment) detail.getFragmentManager().findFragmentByTag("PayDetailFragment")).getView();
    }

    @Test
    public void eachStatusOffersItsActions() throws Exception {
        order(1000, null);
        open("审核中");
        assertEquals("取消订单", text(R.id.btnAgree));
        assertTrue(!shown(R.id.btnRefuse) && !shown(R.id.btnOther) && !shown(R.id.tvHeTong) && !shown(R.id.tvTip));
        click(detail.findViewById(R.id.btnAgree));
        // Cancelling needs confirmation in a dialog before the order's state changes.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认取消");
        waitUntil("the cancelled order", () -> "已取消".equals(text(R.id.tvState)));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(!shown(R.id.btnAgree) && !shown(R.id.btnRefuse));

        // The first order is cancelled, so a second one is filed for the later statuses.
        loanid = fileOrder(user[0], 1);
        server.setLoanStatus(loanid, 1500, null);
        open("待收款");
        // At status 1500 the tip carries the WeChat id, and only the agree button is shown.
        assertTrue(shown(R.id.tvTip) && text(R.id.tvTip).contains("shoujihuishou_kf") && shown(R.id.btnAgree) && !shown(R.id.btnRefuse));
        click(detail.findViewById(R.id.btnAgree));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The button copies the WeChat id to the clipboard and then opens the WeChat app by its
        // package.
        assertEquals("shoujihuishou_kf", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm", waitForStart().getComponent().getPackageName());

        server.setLoanStatus(loanid, 2000, null);
        open("待履约");
        assertTrue(shown(R.id.btnAgree) && shown(R.id.btnRefuse) && shown(R.id.btnOther) && shown(R.id.tvHeTong) && !shown(R.id.tvZhiNa));
        View dialog = pay(R.id.btnAgree);
        // The dialog shows the order's device title.
        assertNotNull(byText(dialog, "不卖了华为 P20"));
        clickText(dialog, "网页支付");
        Intent web = waitForStart();
        assertEquals(BaseWebActivity.TypeEnum.ConfirmPay, web.getSerializableExtra("typeEnum"));
        // The URL carries the order's loanid and type=1, which is the type the agree button pays
        // with.
        assertEquals("http://api.recycle.example/pay/web.html?cid=4&loanid=" + loanid + "&type=1", web.getStringExtra("url"));
        click(detail.findViewById(R.id.tvHeTong));
        Intent contract = waitForStart();
        // The contract link opens the web screen as a BorrowXY page for this loanid.
        assertEquals(BaseWebActivity.TypeEnum.BorrowXY, contract.getSerializableExtra("typeEnum"));
        assertEquals(loanid, contract.getIntExtra("loanid", 0));
        click(detail.findViewById(R.id.btnOther));
        Intent customer = waitForStart();
        assertEquals(CustomerActivity.class.getName(), customer.getComponent().getClassName());
        assertEquals("shoujihuishou_kf", customer.getStringExtra("weixin"));
    }

    /** StateUtils through the detail: refused and completed orders show their text and no buttons. */
    @Test
    public void closedOrdersOfferNoActions() throws Exception {
        order(3000, null);
        open("审核不通过");
        assertTrue(!shown(R.id.btnAgree) && !shown(R.id.btnRefuse));
        server.setLoanStatus(loanid, 4000, null);
        open("已完成");
        assertTrue(!shown(R.id.btnAgree) && !shown(R.id.btnRefuse));
    }

    /** Redeeming pays loanmoney + yqmoney, extending deposit + yqmoney; overdue shows the fee and its hint. */
    @Test
    public void overdueAmountsAddTheFee() throws Exception {
        // Status 2100 with an overdue fee of 16.08.
        order(2100, "16.08");
        open("已逾期");
        assertTrue(shown(R.id.tvZhiNa) && shown(R.id.tvZNHint) && shown(R.id.btnAgree) && shown(R.id.btnRefuse));
        assertEquals("16.08元", text(R.id.tvZhiNa));
        // Redeem pays loanmoney plus fee, 2200 + 16.08 = 2216.08, while extending pays deposit
        // plus fee, 200 + 16.08 = 216.08.
        assertNotNull(byText(pay(R.id.btnAgree), "￥2216.08"));
        assertNotNull(byText(pay(R.id.btnRefuse), "￥216.08"));
    }

    /** Alipay's status and WeChat's errCode, each mapped to its toast; the stand-ins answer unpaid unless set. */
    @Test
    public void paymentAnswersShowTheirToasts() throws Exception {
        order(2000, null);
        open("待履约");
        // Each row holds an Alipay result status, a WeChat errCode and the toast both must give:
        // 6001 and -2 cancel, 4000 and -1 fail, 9000 and 0 succeed.
        String[][] cases = {{"6001", "-2", "取消支付"}, {"4000", "-1", "支付失败"}, {"9000", "0", "支付成功"}};
        try {
            for (String[] c : cases) {
                PayTask.setTestResultStatus(c[0]);
                ShadowToast.reset();
                clickText(pay(R.id.btnAgree), "支付宝");
                // The Alipay result comes back asynchronously, so the test waits for the toast.
                waitUntil(c[2], () -> c[2].equals(ShadowToast.getTextOfLatestToast()));

                WXAPIFactory.setTestErrCode(Integer.parseInt(c[1]));
                ShadowToast.reset();
                clickText(pay(R.id.btnRefuse), "微信支付");
                // The WeChat answer is delivered to WXPayEntryActivity, which shows the toast and
                // finishes straight away.
                assertTrue(launch(waitForStart(), WXPayEntryActivity.class).isFinishing());
                assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            }
        } finally {
            // Restores the default answers (no Alipay status, WeChat errCode -2) so later tests
            // see an unpaid result.
            PayTask.setTestResultStatus(null);
            WXAPIFactory.setTestErrCode(-2);
        }
    }
}
