/*
 * Drives account registration in three steps. An image code is fetched when the page opens and on
 * each tap of the image. A text code is then requested for the phone, using the typed image code
 * and the image's guid. Finally the form is submitted with the phone, password and text code.
 * imgVerifyModel holds the latest image response and is shared between the image fetch and the
 * text-code request. On success the user data goes to preferences and a register event is posted,
 * which also closes the login page.
 */
package com.ralberel.ShouJiShopkeeper.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.lzy.okgo.model.Response;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.api.APIManager;
import com.ralberel.ShouJiShopkeeper.base.BaseActivity;
import com.ralberel.ShouJiShopkeeper.base.BaseWebActivity;
import com.ralberel.ShouJiShopkeeper.event.UserEvent;
import com.ralberel.ShouJiShopkeeper.model.ImgVerifyModel;
import com.ralberel.ShouJiShopkeeper.model.LzyResponse;
import com.ralberel.ShouJiShopkeeper.model.RegistModel;
import com.ralberel.ShouJiShopkeeper.ui.LoginEditText;
import com.ralberel.ShouJiShopkeeper.ui.ValidePhoneView;
import com.ralberel.ShouJiShopkeeper.utils.PrefsUtil;
import com.ralberel.ShouJiShopkeeper.utils.ToastUtils;
import com.ralberel.ShouJiShopkeeper.utils.glide.GlideUtils;

import crossoverone.statuslib.StatusUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.edtPhone)
    LoginEditText edtPhone;

    @BindView(R.id.edtPwd)
    LoginEditText edtPwd;

    @BindView(R.id.edtImgCode)
    LoginEditText edtImgCode;

    @BindView(R.id.edtTextCode)
    LoginEditText edtTextCode;

    @BindView(R.id.ivCode)
    ImageView ivCode;

    @BindView(R.id.verifyBtn)
    ValidePhoneView verifyBtn;

    @BindView(R.id.tvXy)
    TextView tvXy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // The image code is requested as soon as the page opens, so it is shown before the user
        // asks for a text code.
        getImageVerifyCode();
    }

    @OnClick(R.id.tvXy)
    void tvXy() {
        // Opens the shared web page, passing the RegistProtocol type under the "typeEnum" extra.
        startActivity(new Intent(this, BaseWebActivity.class).putExtra("typeEnum", BaseWebActivity.TypeEnum.RegistProtocol));
    }

    @OnClick(R.id.tvLogin)
    void toLogin() {
        finish();
    }

    @OnClick(R.id.ivCode)
    void ivCode() {
        // Each tap fetches a new image and guid, which replace imgVerifyModel when the response
        // arrives.
        getImageVerifyCode();
    }

    @OnClick(R.id.verifyBtn)
    void verifyBtn() {
        String sPhone = edtPhone.getText().toString().trim();
        // Both the phone and the image code must be non-empty before a text code is requested, but
        // whether the image code is correct is not checked here.
        String sVerifyCode = edtImgCode.getText().toString().trim();
        if (TextUtils.isEmpty(sPhone)) {
            ToastUtils.showToast(this, "请输入手机号");
        } else if (TextUtils.isEmpty(sVerifyCode)) {
            ToastUtils.showToast(this, "请输入图片验证码");
        } else {
            getTextVerifyCode();
        }
    }

    @OnClick(R.id.btnRegist)
    void btnRegist() {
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
            // This is reached for a trimmed password of 1 to 5 or 17 or more characters; for
            // example, 17 characters shows this toast and nothing is sent.
            ToastUtils.showToast(this, "请输入6-16位字符");
        } else {
            regist();
        }
    }

    /**
     * This stays null until the first image response arrives. Each later response overwrites it,
     * so the guid that is sent belongs to the last image response received.
     */
    private ImgVerifyModel imgVerifyModel = null;

    /*获取图片验证码*/
    void getImageVerifyCode() {
        APIManager.getInstance().getImageVeriftCode(this, new APIManager.APIManagerInterface.common_object<ImgVerifyModel>() {
            @Override
            public void onSuccess(Context context, Response<LzyResponse<ImgVerifyModel>> response) {
                // The model and the displayed image are updated together in this one callback.
                imgVerifyModel = response.body().data;
                GlideUtils.intoDefault(context, imgVerifyModel.getPath(), ivCode);
            }
        });
    }

    /*获取短信验证码*/
    void getTextVerifyCode() {
        // Sends type 1 with the typed image code and the current guid, empty while no image has
        // arrived. The password reset page sends 2 and leaves both empty.
        APIManager.getInstance().getTextVerifyCode(this,
                edtPhone.getText().toString().trim(),
                1,
                edtImgCode.getText().toString().trim(), imgVerifyModel == null ? "" : imgVerifyModel.getGuid(), new APIManager.APIManagerInterface.common_object<String>() {
                    @Override
                    public void onSuccess(Context context, Response<LzyResponse<String>> response) {
                        // A result of 2 shows an alert with the server message instead of a toast
                        // and does not start the timer. Confirming the alert clears the typed
                        // image code and loads a fresh image for a retry. Any other result shows
                        // the message and starts the timer.
                        if (response.body().result == 2) {
                            /*弹出对话框*/
                            DialogUIUtils.showAlert(RegistActivity.this, "温馨提示", response.body().message, new DialogUIListener() {

                                @Override
                                public void onPositive() {
                                    edtImgCode.setText("");
                                    getImageVerifyCode();
                                }

                                // Dismissing the alert does nothing, so the old image and the
                                // typed code both stay.
                                @Override
                                public void onNegative() {
                                }
                            }).show();
                        } else {
                            ToastUtils.showToast(context, response.body().message);
                            verifyBtn.startTimer();
                        }
                    }
                });
    }

    void regist() {
        String sPhone = edtPhone.getText().toString().trim();
        String sTextCode = edtTextCode.getText().toString().trim();
        String sPwd = edtPwd.getText().toString().trim();
        // The argument order is phone, password, text code, and the remaining four are fixed at 0
        // and three empty strings.
        APIManager.getInstance().regist(this, sPhone, sPwd, sTextCode,
                0, "", "", "",
                new APIManager.APIManagerInterface.common_object<RegistModel>() {
                    @Override
                    public void onSuccess(Context context, Response<LzyResponse<RegistModel>> response) {

                        RegistModel model = response.body().data;
                        // These are the same four preference keys the login success path writes,
                        // so the stored state matches what a login leaves.
                        PrefsUtil.setString(context, "token", model.getGntoken());
                        PrefsUtil.setString(context, "head", model.getHeadimg());
                        PrefsUtil.setString(context, "mobile", model.getMobile());
                        PrefsUtil.setString(context, "uid", model.getUid());
                        /*注册成功,通知登录界面*/
                        EventBus.getDefault().post(new UserEvent.registerEvent());
                        // Finishing after the post closes this page, and LoginActivity finishes
                        // itself on the event, so neither form remains open.
                        finish();
                    }
                });
    }
}
