/*
 * Shows a customer-service WeChat id and its QR image, both taken from the starting intent's
 * extras. A copy action puts the id on the clipboard and then opens the WeChat app so the user can
 * paste it there.
 */
package com.ralberel.ShouJiShopkeeper.activity.person;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.base.BaseActivity;
import com.ralberel.ShouJiShopkeeper.utils.ToastUtils;
import com.ralberel.ShouJiShopkeeper.utils.glide.GlideUtils;

import crossoverone.statuslib.StatusUtil;

public class CustomerActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ivQr)
    ImageView ivQr;

    @BindView(R.id.tvWeiXin)
    TextView tvWeiXin;

    /**
     * Filled from the intent extras in onCreate; either is null if the caller did not supply it.
     */
    String wxQr;
    String weixin;

    @OnClick(R.id.tvCopy)
    void tvCopy() {
        // When no id was passed or it is empty, the copy click does nothing.
        if (!TextUtils.isEmpty(weixin)) {
            ClipboardManager cm;
            try {
                // The id is copied before the launch, so it stays on the clipboard even when
                // WeChat cannot be opened.
                cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(weixin);

                Intent intent = new Intent(Intent.ACTION_MAIN);
                // An explicit launcher component targets WeChat's main screen.
                // FLAG_ACTIVITY_NEW_TASK opens it in its own task rather than on this app's back
                // stack.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                // Reached when the target component does not exist on the device, meaning the app
                // is not installed.
                ToastUtils.showToast(this, "您的设备未安装微信");
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.themeColor));
        StatusUtil.setSystemStatus(this, true, false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        weixin = getIntent().getStringExtra("weixin");
        wxQr = getIntent().getStringExtra("wxQr");

        tvWeiXin.setText("微信号：" + weixin);

        // Loads the QR image from the wxQr value into ivQr through the project's Glide helper.
        GlideUtils.intoDefault(this, wxQr, ivQr);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer;
    }
}
