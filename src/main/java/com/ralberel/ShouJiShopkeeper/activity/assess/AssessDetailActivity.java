package com.ralberel.ShouJiShopkeeper.activity.assess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.api.APIManager;
import com.ralberel.ShouJiShopkeeper.base.BaseActivity;
import com.ralberel.ShouJiShopkeeper.event.BorrowEvent;
import com.ralberel.ShouJiShopkeeper.model.LzyResponse;
import com.ralberel.ShouJiShopkeeper.model.PhoneModel;
import com.ralberel.ShouJiShopkeeper.ui.GNEvaluateRotateIcon;
import com.ralberel.ShouJiShopkeeper.ui.GNEvaluateView;
import com.ralberel.ShouJiShopkeeper.utils.CustomerUtils;
import com.ralberel.ShouJiShopkeeper.utils.DeviceUtil;

import crossoverone.statuslib.StatusUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Runs a five-row check animation, then leads on to PhoneOffelActivity or, when result is 2, to
 * customer service.
 */
public class AssessDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iconRound)
    GNEvaluateRotateIcon iconRound;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tv_check_result)
    TextView tvResult;
    @BindView(R.id.btn_next_step)
    TextView btnNext;
    @BindViews({R.id.sev_my_device, R.id.sev_ram, R.id.sev_rom, R.id.sev_imei, R.id.sev_cpu})
    List<GNEvaluateView> views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard prevents a second registration. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.themeColor));
        StatusUtil.setSystemStatus(this, true, false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        // result defaults to 1 when the extra is absent; 2 is the case the texts below describe as
        // an unsupported model.
        phoneModel = (PhoneModel.PhoneDataModel) getIntent().getSerializableExtra("phoneModel");
        result = getIntent().getIntExtra("result", 1);

        initView();
    }

    void initView() {
        views.get(0).setCheckTitle("设备信息: ");
        views.get(1).setCheckTitle("RAM: ");
        views.get(2).setCheckTitle("存储: ");
        views.get(3).setCheckTitle("Android版本: ");
        views.get(4).setCheckTitle("CPU: ");

        views.get(0).setCheckContent(DeviceUtil.getPhoneBrand() + " " + DeviceUtil.getPhoneModel());
        views.get(1).setCheckContent(DeviceUtil.getTotalRam(this));
        views.get(2).setCheckContent(DeviceUtil.getRomTotalSize(this));
        views.get(3).setCheckContent(DeviceUtil.getAndroidVersion());
        views.get(4).setCheckContent(DeviceUtil.getCpuName());

        // The button stays disabled until all five rows have finished.
        btnNext.setEnabled(false);
        btnNext.setText("正在检测");

        views.get(0).startAnimation();

        actionAnimation(0);
    }

    int result;
    PhoneModel.PhoneDataModel phoneModel;

    /**
     * Each step waits 800 ms, marks row i done and starts row i+1. From i=0, the last row
     * completes after 5 × 800 = 4000 ms. i must stay within 0..4.
     */
    void actionAnimation(final int i) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (i < 4) {

                    views.get(i).loadSuccess();
                    views.get(i + 1).startAnimation();

                    actionAnimation(i + 1);

                } else {

                    views.get(i).loadSuccess();
                    iconRound.setStatus(2);
                    tvState.setText("检测完成");
                    tvResult.setText("正品");

                    btnNext.setEnabled(true);

                    if (result == 2) {
                        btnNext.setText("此机型暂不支持回收，请点此联系客服");
                    } else {
                        btnNext.setText("下一步");
                        // At the end, the screen opens PhoneOffelActivity by itself unless it is
                        // already finishing. When result is 2 it stays put.
                        if (!isFinishing()) {

                            startActivity(new Intent(AssessDetailActivity.this, PhoneOffelActivity.class).putExtra("phoneModel", phoneModel));
                        }
                    }
                }

            }
        }, 800);

    }

    @OnClick(R.id.btn_next_step)
    void btnNext() {
        // Result 2 contacts customer service. Any other result opens the offer screen again.
        if (result == 2) {

            getCustonerData();
        } else {

            startActivity(new Intent(AssessDetailActivity.this, PhoneOffelActivity.class).putExtra("phoneModel", phoneModel));
        }
    }

    void getCustonerData() {
        APIManager.getInstance().getCustomerData(this, new APIManager.APIManagerInterface.common_object<CustomerUtils.CustomerModel>() {
            @Override
            public void onSuccess(Context context, Response<LzyResponse<CustomerUtils.CustomerModel>> response) {
                CustomerUtils.contactCustomer(context, response.body().data);
            }
        });
    }

    /**
     * Closes this screen when a "loan" push posts returnMain.
     */
    @Subscribe
    public void onEvent(BorrowEvent.returnMain obj) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_assessdetail;
    }
}
