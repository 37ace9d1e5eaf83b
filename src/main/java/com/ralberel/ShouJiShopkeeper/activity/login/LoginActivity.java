/*
 * Runs the phone-and-password login screen and links to registration and password reset. A valid
 * login stores the returned token, avatar, phone and user id in preferences, posts a login event
 * and closes the page. The activity stays subscribed to the event bus from onCreate until
 * onDestroy. When the registration page posts its event, this page finishes as well, so the user
 * does not return to the login form after registering.
 */
package com.ralberel.ShouJiShopkeeper.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.api.APIManager;
import com.ralberel.ShouJiShopkeeper.base.BaseActivity;
import com.ralberel.ShouJiShopkeeper.event.UserEvent;
import com.ralberel.ShouJiShopkeeper.model.LzyResponse;
import com.ralberel.ShouJiShopkeeper.model.RegistModel;
import com.ralberel.ShouJiShopkeeper.ui.LoginEditText;
import com.ralberel.ShouJiShopkeeper.utils.PrefsUtil;
import com.ralberel.ShouJiShopkeeper.utils.ToastUtils;

import crossoverone.statuslib.StatusUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ivBg)
    ImageView ivBg;

    @BindView(R.id.edtPhone)
    LoginEditText edtPhone;

    @BindView(R.id.edtPwd)
    LoginEditText edtPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a repeated onCreate on the same instance from registering
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        /*設置状态栏颜色*/
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.themeColor));
        /*设置状态栏文字颜色*/
        StatusUtil.setSystemStatus(this, true, false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @OnClick(R.id.toLogin)
    void toLogin() {
        login();
    }


    void login() {
        String sPhone = edtPhone.getText().toString().trim();
        String sPwd = edtPwd.getText().toString().trim();
        if (TextUtils.isEmpty(sPhone)) {
            ToastUtils.showToast(this, "请输入手机号");
        } else if (TextUtils.isEmpty(sPwd)) {
            ToastUtils.showToast(this, "请输入密码");
        } else if (sPwd.length() < 6 || sPwd.length() > 16) {
            ToastUtils.showToast(this, "请输入6-16位字符");
        } else {
            APIManager.getInstance().login(this, sPhone, sPwd, new APIManager.APIManagerInterface.common_object<RegistModel>() {
                @Override
                public void onSuccess(Context context, Response<LzyResponse<RegistModel>> response) {

                    RegistModel model = response.body().data;
                    // The keys "token", "head", "mobile" and "uid" are the same ones the
                    // registration success path writes.
                    PrefsUtil.setString(context, "token", model.getGntoken());
                    PrefsUtil.setString(context, "head", model.getHeadimg());
                    PrefsUtil.setString(context, "mobile", model.getMobile());
                    PrefsUtil.setString(context, "uid", model.getUid());
                    /*登录成功,发送登录事件*/
                    EventBus.getDefault().post(new UserEvent.loginEvent());
                    finish();
                }
            });
        }
    }

    @OnClick(R.id.tvRegist)
    void tvRegist() {
        startActivity(new Intent(this, RegistActivity.class));
    }

    @OnClick(R.id.tvForget)
    void tvForget() {
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }

    /**
     * Receives the event that RegistActivity posts after a successful registration, so both pages
     * close together.
     */
    @Subscribe
    public void onEvent(UserEvent.registerEvent event) {
        /*注册成功,结束本页面*/
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so the bus no longer holds this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
