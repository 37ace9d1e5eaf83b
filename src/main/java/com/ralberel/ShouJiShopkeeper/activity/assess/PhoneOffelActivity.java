package com.ralberel.ShouJiShopkeeper.activity.assess;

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

import com.lzy.okgo.model.Response;
import com.umeng.message.PushAgent;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.login.LoginActivity;
import com.ralberel.ShouJiShopkeeper.api.APIManager;
import com.ralberel.ShouJiShopkeeper.base.BaseActivity;
import com.ralberel.ShouJiShopkeeper.event.BorrowEvent;
import com.ralberel.ShouJiShopkeeper.model.LzyResponse;
import com.ralberel.ShouJiShopkeeper.model.PhoneModel;
import com.ralberel.ShouJiShopkeeper.utils.PrefsUtil;
import com.ralberel.ShouJiShopkeeper.utils.ToastUtils;
import com.ralberel.ShouJiShopkeeper.utils.glide.GlideUtils;

import crossoverone.statuslib.StatusUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The offer for the model in the "phoneModel" extra. Selling needs a stored token and every
 * required certification; then the sale is applied for and home is told to show the new order.
 */
public class PhoneOffelActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivPhone)
    ImageView ivPhone;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvAdoptMoney)
    TextView tvAdoptMoney;
    @BindView(R.id.tvDeposit)
    TextView tvDeposit;
    @BindView(R.id.tvCount)
    TextView tvCount;

    PhoneModel.PhoneDataModel phoneModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phoneoffel;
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

        phoneModel = (PhoneModel.PhoneDataModel) getIntent().getSerializableExtra("phoneModel");
        // Without a model (e.g. the match had not answered yet) there is nothing to offer.
        if (phoneModel == null) {
            finish();
            return;
        }
        GlideUtils.intoDefault(this, phoneModel.getImg(), ivPhone, R.mipmap.default_phone);
        tvName.setText(phoneModel.getDisplayname());
        tvMoney.setText("最高回收价：¥" + phoneModel.getMoney());
        tvAdoptMoney.setText("预付款：" + phoneModel.getAdoptmoney() + "元");
        tvDeposit.setText("定金：" + phoneModel.getDeposit() + "元");
        tvCount.setText("已回收数量：" + phoneModel.getCount());
    }

    @OnClick(R.id.btnSell)
    void btnSell() {
        if (TextUtils.isEmpty(PrefsUtil.getString(this, "token"))) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        APIManager.getInstance().checkAllCert(this, PushAgent.getInstance(this).getRegistrationId(),
                new APIManager.APIManagerInterface.common_object_block<String>() {
                    @Override
                    public void onSuccess(Context context, Response<LzyResponse<String>> response) {
                        sellApply();
                    }

                    @Override
                    public void onFailed(Context context, Response<LzyResponse<String>> response) {
                        startActivity(new Intent(PhoneOffelActivity.this, CertActivity.class));
                    }
                });
    }

    void sellApply() {
        APIManager.getInstance().sellApply(this, phoneModel.getPid(), new APIManager.APIManagerInterface.common_object<String>() {
            @Override
            public void onSuccess(Context context, Response<LzyResponse<String>> response) {
                ToastUtils.showToast(context, response.body().message);
                EventBus.getDefault().post(new BorrowEvent.returnMain());
                finish();
            }
        });
    }
}
