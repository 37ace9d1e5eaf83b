/*
 * Drives the login, register and reset-password screens against the test server. Most steps follow
 * one pattern: click a view, take the next started intent from the Robolectric shadow, and launch
 * that intent as the expected activity. Outcomes are read from the server's recorded codes and
 * users, from SharedPreferences through PrefsUtil, and from the latest toast or AlertDialog.
 * Asynchronous answers are awaited with waitUntil, and the countdown is driven by moving the
 * looper clock with settle.
 */
package com.ralberel.ShouJiShopkeeper.account;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.MainActivity;
import com.ralberel.ShouJiShopkeeper.activity.login.ForgetPwdActivity;
import com.ralberel.ShouJiShopkeeper.activity.login.LoginActivity;
import com.ralberel.ShouJiShopkeeper.activity.login.RegistActivity;
import com.ralberel.ShouJiShopkeeper.base.BaseWebActivity;
import com.ralberel.ShouJiShopkeeper.ui.ValidePhoneView;
import com.ralberel.ShouJiShopkeeper.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** Register, sign in, reset password; the input checks and the SMS countdown. */
public class AccountTest extends AppTestBase {

    @Test
    public void registerSignsInClosesLoginAndShowsNumber() {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.llLogin));
        LoginActivity login = launch(next(main), LoginActivity.class);
        click(login.findViewById(R.id.tvRegist));
        RegistActivity reg = launch(next(login), RegistActivity.class);
        ImageView ivCode = reg.findViewById(R.id.ivCode);
        // The image code arrives asynchronously, so the test waits for the drawable.
        waitUntil("image code", () -> ivCode.getDrawable() != null);

        click(reg.findViewById(R.id.tvXy));
        // The protocol link opens the web page with the RegistProtocol type.
        assertEquals(BaseWebActivity.TypeEnum.RegistProtocol, next(reg).getSerializableExtra("typeEnum"));

        type(reg, R.id.edtPhone, "13800000009");
        type(reg, R.id.edtImgCode, "wrong");
        click(reg.findViewById(R.id.verifyBtn));
        // The wrong image code comes back from the server as a refusal shown in an AlertDialog.
        waitUntil("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The drawable is cleared so the wait below can only pass on a newly loaded image.
        ivCode.setImageDrawable(null);
        // Confirming the dialog empties the image code field and asks for a new image.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("", text(reg, R.id.edtImgCode));
        waitUntil("new image code", () -> ivCode.getDrawable() != null);

        type(reg, R.id.edtImgCode, server.lastImageCode());
        click(reg.findViewById(R.id.verifyBtn));
        // This waits until the server has issued an SMS code for this number.
        waitUntil("SMS code", () -> server.smsCode("13800000009", 1) != null);
        type(reg, R.id.edtTextCode, server.smsCode("13800000009", 1));
        type(reg, R.id.edtPwd, "pass1234");
        click(reg.findViewById(R.id.btnRegist));
        waitUntil("registered", reg::isFinishing);
        // Registering also closes the login page, and the main page then shows the new number.
        assertTrue(login.isFinishing());
        assertEquals("13800000009", text(main, R.id.tvMobile));
    }

    @Test
    public void signInStoresLoginAndRefreshesMyPage() {
        // The user exists only on the server; the preferences stay empty, so the app starts signed
        // out.
        String[] user = server.addUser("13800000010", "123456");
        MainActivity main = launch(MainActivity.class);
        // Switching to the center tab first checks that signing in refreshes a page already on
        // screen.
        click(main.findViewById(R.id.rbCenter));
        click(main.findViewById(R.id.llLogin));
        LoginActivity login = launch(next(main), LoginActivity.class);
        type(login, R.id.edtPhone, "13800000010");
        type(login, R.id.edtPwd, "123456");
        click(login.findViewById(R.id.toLogin));
        waitUntil("sign-in", login::isFinishing);
        // user[1] to user[3] are head, mobile and uid, the same order signIn stores them in; the
        // token is only checked to be non-empty.
        assertEquals(user[1], PrefsUtil.getString(login, "head"));
        assertEquals(user[2], PrefsUtil.getString(login, "mobile"));
        assertEquals(user[3], PrefsUtil.getString(login, "uid"));
        assertFalse(PrefsUtil.getString(login, "token").isEmpty());
        assertEquals(user[2], text(main, R.id.tvMobile));
    }

    /** The SMS button counts down on its own text after the server's answer, refusing clicks. */
    @Test
    public void resetPasswordReplacesTheOldOne() {
        server.addUser("13800000011", "123456");
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.tvForget));
        ForgetPwdActivity page = launch(next(login), ForgetPwdActivity.class);
        type(page, R.id.edtPhone, "13800000011");
        ValidePhoneView sms = page.findViewById(R.id.verifyBtn);
        click(sms);
        // The button turns disabled only once the server has answered.
        waitUntil("countdown", () -> !sms.isEnabled());
        assertEquals("60秒后重新获取", sms.getText().toString());
        assertFalse(sms.performClick());
        // The countdown starts at 60; after 58 s about 2 are left, and the pattern [1-3] allows
        // one tick either way.
        settle(58000);
        assertTrue(sms.getText().toString().matches("[1-3]秒后重新获取") && !sms.isEnabled());
        // Four more seconds pass the full 60, so the text resets and the button is enabled again.
        settle(4000);
        assertTrue("获取验证码".equals(sms.getText().toString()) && sms.isEnabled());

        type(page, R.id.edtTextCode, server.smsCode("13800000011", 2));
        type(page, R.id.edtPwd, "newpass1");
        click(page.findViewById(R.id.btnConfirm));
        // The reset page closes, and the login page underneath is still open for the next steps.
        waitUntil("reset", page::isFinishing);

        type(login, R.id.edtPhone, "13800000011");
        type(login, R.id.edtPwd, "123456");
        click(login.findViewById(R.id.toLogin));
        // The old password must now be refused with this toast.
        waitUntil("old refused", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.edtPwd, "newpass1");
        click(login.findViewById(R.id.toLogin));
        waitUntil("new accepted", login::isFinishing);
    }

    /** With no image code yet (the stand-in was down), the SMS button gets the server's refusal and a new image. */
    @Test
    public void smsCodeBeforeAnyImageCode() throws Exception {
        // The server restarts on the same port because the proxy properties set by AppTestBase
        // point at that port.
        int port = server.getPort();
        server.stop();
        // Resetting makes the wait below see only the toast from the failed image request.
        ShadowToast.reset();
        RegistActivity reg = launch(RegistActivity.class);
        waitUntil("the failed image request", () -> ShadowToast.getTextOfLatestToast() != null);
        server = ApiServer.start(port);
        type(reg, R.id.edtPhone, "13800000013");
        type(reg, R.id.edtImgCode, "1234");
        click(reg.findViewById(R.id.verifyBtn));
        // The server holds no image code for this session, so it answers the SMS request with a
        // refusal dialog.
        waitUntil("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Confirming asks for a new image, which the restarted server now serves.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        ImageView ivCode = reg.findViewById(R.id.ivCode);
        waitUntil("an image code", () -> ivCode.getDrawable() != null);
    }

    /** The image code's answer, held by the stand-in until the page was left and destroyed, loads nothing. */
    @Test
    public void imageCodeAfterLeavingRegisterPage() {
        ActivityController<RegistActivity> reg;
        // The page is created and destroyed while this thread holds the server's monitor; the
        // request it started is answered only after the block ends.
        synchronized (server) {
            reg = Robolectric.buildActivity(RegistActivity.class).setup();
            reg.pause().stop().destroy();
        }
        // When OkGo has no running calls, the answer has arrived, and idle then runs its
        // main-thread callback.
        waitUntil("the answer", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
        // The callback put nothing into the destroyed page's image view.
        assertNull(((ImageView) reg.get().findViewById(R.id.ivCode)).getDrawable());
    }

    /** Each page stops at its first failing check; the password is trimmed, then must be 6-16 long. */
    @Test
    public void inputChecksRefuseInOrder() {
        // "  12345  " trims to 5 characters and "12345678901234567" has 17, so both give the
        // length message.
        refusals(launch(LoginActivity.class), R.id.toLogin, "请输入手机号", R.id.edtPhone, "13800000012",
                "请输入密码", R.id.edtPwd, "  12345  ", "请输入6-16位字符", R.id.edtPwd, "12345678901234567", "请输入6-16位字符");
        RegistActivity reg = launch(RegistActivity.class);
        refusals(reg, R.id.verifyBtn, "请输入手机号", R.id.edtPhone, "13800000012", "请输入图片验证码");
        // The phone number typed in the previous call stays on the same page, so this button's
        // first refusal is for the SMS code.
        refusals(reg, R.id.btnRegist, "请输入短信验证码", R.id.edtTextCode, "123456", "请输入密码",
                R.id.edtPwd, "12345", "请输入6-16位字符");
        ForgetPwdActivity forget = launch(ForgetPwdActivity.class);
        refusals(forget, R.id.verifyBtn, "请输入手机号");
        // "1234567890123456 7" has 18 characters; trimming keeps the inner space, so it is refused
        // as too long.
        refusals(forget, R.id.btnConfirm, "请输入手机号", R.id.edtPhone, "13800000012", "请输入短信验证码",
                R.id.edtTextCode, "123456", "请输入密码", R.id.edtPwd, "1234567890123456 7", "请输入6-16位字符");
    }

    /** Steps: a toast expected on clicking the button, or a field id and the text to type in it. */
    private void refusals(Activity page, int button, Object... steps) {
        // An Integer step is a field id, and ++i consumes the text after it; any other step is a
        // toast expected from the next click.
        for (int i = 0; i < steps.length; i++) {
            if (steps[i] instanceof Integer) {
                type(page, (Integer) steps[i], (String) steps[++i]);
            } else {
                // The reset makes a click without a toast read null rather than an older toast.
                ShadowToast.reset();
                click(page.findViewById(button));
                assertEquals(steps[i], ShadowToast.getTextOfLatestToast());
            }
        }
        idle();
        // Every click was refused, so the page must still be open.
        assertFalse(page.isFinishing());
    }

}
