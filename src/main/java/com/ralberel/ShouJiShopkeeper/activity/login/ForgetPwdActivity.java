/*
 * Drives the password reset screen: the user asks for a text code for a phone number, then submits
 * the phone, the code and a new password. Each button handler checks the trimmed fields in a fixed
 * order and shows the first failing prompt as a toast. It calls the network method only when every
 * check passes. The success callbacks show the server's message; a code request also starts the
 * timer on the code button, and a reset closes the page. Back navigation and the login link both
 * just finish the activity.
 */
package com.ralberel.ShouJiShopkeeper.activity.login;

import android.content.Context;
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
import com.ralberel.ShouJiShopkeeper.model.LzyResponse;
import com.ralberel.ShouJiShopkeeper.model.RegistModel;
import com.ralberel.ShouJiShopkeeper.ui.LoginEditText;
import com.ralberel.ShouJiShopkeeper.ui.ValidePhoneView;
import com.ralberel.ShouJiShopkeeper.utils.ToastUtils;

import crossoverone.statuslib.StatusUtil;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ivBg)
    ImageView ivBg;

    @BindView(R.id.verifyBtn)
    ValidePhoneView verifyBtn;

    @BindView(R.id.edtPhone)
    LoginEditText edtPhone;

    @BindView(R.id.edtTextCode)
    LoginEditText edtTextCode;

    @BindView(R.id.edtPwd)
    LoginEditText edtPwd;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*設置状态栏颜色*/
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.themeColor));
        /*设置状态栏文字颜色*/
        StatusUtil.setSystemStatus(this, true, false);
        // This needs toolbar to be bound already, which happens inside super.onCreate; before that
        // the field is null.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick(R.id.verifyBtn)
    void verifyBtn() {
        // Only the phone is required here, while registration also asks for an image code.
        String sPhone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(sPhone)) {
            ToastUtils.showToast(this, "请输入手机号");
        } else {
            getTextVerifyCode();
        }
    }


    /*获取短信验证码*/
    void getTextVerifyCode() {
        // The image code and guid go out as empty strings, and only the success path is handled in
        // this callback.
        APIManager.getInstance().getTextVerifyCode(this,
                edtPhone.getText().toString().trim(),
                2,
                "", "", new APIManager.APIManagerInterface.common_object<String>() {
                    @Override
                    public void onSuccess(Context context, Response<LzyResponse<String>> response) {
                        ToastUtils.showToast(context, response.body().message);
                        // The timer is started only inside the success callback.
                        verifyBtn.startTimer();
                    }
                });
    }

    @OnClick(R.id.btnConfirm)
    void btnConfirm() {
        String sPhone = edtPhone.getText().toString().trim();
        String sTextCode = edtTextCode.getText().toString().trim();
        String sPwd = edtPwd.getText().toString().trim();
        if (TextUtils.isEmpty(sPhone)) {
            ToastUtils.showToast(this, "请输入手机号");
        } else if (TextUtils.isEmpty(sTextCode)) {
            ToastUtils.showToast(this, "请输入短信验证码");
        } else if (TextUtils.isEmpty(sPwd)) {
            ToastUtils.showToast(this, "请输入密码");
        } else if (sPwd.length() < 6 || sPwd.length() > 16) {
            ToastUtils.showToast(this, "请输入6-16位字符");
        } else {
            reset();
        }
    }

    /*确认修改*/
    void reset() {
        // The fields are read again rather than passed in from btnConfirm, so this should be
        // called only after that validation has passed.
        String sPhone = edtPhone.getText().toString().trim();
        String sTextCode = edtTextCode.getText().toString().trim();
        String sPwd = edtPwd.getText().toString().trim();
        // The argument order is phone, password, then text code, which differs from the order the
        // fields are read above.
        APIManager.getInstance().resetPwd(this, sPhone, sPwd, sTextCode, new APIManager.APIManagerInterface.common_object<RegistModel>() {
            @Override
            public void onSuccess(Context context, Response<LzyResponse<RegistModel>> response) {
                ToastUtils.showToast(context, response.body().message);
                // The page closes only once the server has answered with success.
                finish();
            }
        });
    }

    @OnClick(R.id.tvLogin)
    void toLogin() {
        finish();
    }

}
