/*
 * Launches the offer screen with a hand-built model, checks the labels it formats, and checks what
 * the sell button does for three kinds of user. A signed-out user goes to login. A signed-in user
 * missing certifications goes to the cert centre, with a toast listing them. A certified user
 * files the order, the offer closes, and home shows its unfinished-order banner, whose go button
 * opens that order.
 */
package com.ralberel.ShouJiShopkeeper.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.MainActivity;
import com.ralberel.ShouJiShopkeeper.activity.assess.CertActivity;
import com.ralberel.ShouJiShopkeeper.activity.assess.PhoneOffelActivity;
import com.ralberel.ShouJiShopkeeper.activity.login.LoginActivity;
import com.ralberel.ShouJiShopkeeper.activity.person.RecycleDetailActivity;
import com.ralberel.ShouJiShopkeeper.model.PhoneModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The offer and the sale application, with its three outcomes. */
public class OfferTest extends AppTestBase {

    private PhoneOffelActivity offer() {
        // PhoneDataModel is an inner class, so it is created through a PhoneModel instance; it is
        // passed as a serializable extra.
        PhoneModel.PhoneDataModel phone = new PhoneModel().new PhoneDataModel();
        phone.setPid(4);
        phone.setDisplayname("小米 8");
        phone.setMoney("1800");
        phone.setAdoptmoney("1200");
        phone.setDeposit("200");
        phone.setCount(1102);
        return launch(new Intent(context(), PhoneOffelActivity.class).putExtra("phoneModel", phone), PhoneOffelActivity.class);
    }

    private Intent waitForStart(Class<?> expected) {
        // Relies on the base class's waitForStart for the started intent, then checks its class by
        // name.
        Intent started = waitForStart();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void certifiedUserFilesOrderAndHomeShowsIt() {
        certifiedUser("13800000006");
        MainActivity main = launch(MainActivity.class);
        PhoneOffelActivity offer = offer();
        assertEquals("小米 8", text(offer, R.id.tvName));
        assertEquals("最高回收价：¥1800", text(offer, R.id.tvMoney));
        assertEquals("预付款：1200元", text(offer, R.id.tvAdoptMoney));
        assertEquals("定金：200元", text(offer, R.id.tvDeposit));
        assertEquals("已回收数量：1102", text(offer, R.id.tvCount));

        click(offer.findViewById(R.id.btnSell));
        waitUntil("order filed", offer::isFinishing);
        assertEquals("申请成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // The main screen launched before the offer must switch banners after filing, so the
        // banner is polled for.
        waitUntil("home banner", () -> main.findViewById(R.id.llNoFinish).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.tvGoPrice).getVisibility());

        click(main.findViewById(R.id.tvGo));
        // The go button's intent carries the filed order's id, expected to be 1.
        assertEquals(1, waitForStart(RecycleDetailActivity.class).getIntExtra("loanid", 0));
    }

    @Test
    public void signedOutAsksLoginAndMissingCertificationsOpenCertCentre() {
        PhoneOffelActivity offer = offer();
        click(offer.findViewById(R.id.btnSell));
        waitForStart(LoginActivity.class);

        // The same offer screen stays open while the user signs in, so the second click must route
        // by the new login.
        signIn("13800000016");
        click(offer.findViewById(R.id.btnSell));
        waitForStart(CertActivity.class);
        assertEquals("请先完成身份认证、支付宝认证、银行卡认证、芝麻信用认证、运营商认证、通讯录认证",
                ShadowToast.getTextOfLatestToast());
        assertFalse(offer.isFinishing());
    }
}
