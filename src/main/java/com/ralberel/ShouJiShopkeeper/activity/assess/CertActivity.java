/*
 * Shows the user's list of verification items with a progress bar, and sends a tap on an item to
 * the matching verification flow. getCertList fetches the items from the server and refills the
 * certList that backs the list adapter. It also animates the progress and caches udkey and the
 * isCert flag, which clickCert checks later. Identity, bank, credit-score and mobile items first
 * pass the server check in verifyCert, which then starts that item's own flow. The Alipay item
 * goes straight to the Moxie SDK, and contacts opens ContactAuthActivity. The face, Alipay and
 * contacts paths, a pull to refresh and a BorrowEvent.certEvent on the EventBus all call
 * getCertList again, so the screen shows the new statuses.
 */
package com.ralberel.ShouJiShopkeeper.activity.assess;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.authreal.api.AuthBuilder;
import com.authreal.api.OnResultListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liaoinstan.springview.widget.SpringView;
import com.lwkandroid.stateframelayout.StateFrameLayout;
import com.lzy.okgo.model.Response;
import com.moxie.client.manager.MoxieCallBack;
import com.moxie.client.manager.MoxieCallBackData;
import com.moxie.client.manager.MoxieContext;
import com.moxie.client.manager.MoxieSDK;
import com.moxie.client.model.MxParam;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.adapter.AuthAdapter;
import com.ralberel.ShouJiShopkeeper.api.APIManager;
import com.ralberel.ShouJiShopkeeper.base.BaseActivity;
import com.ralberel.ShouJiShopkeeper.base.BaseWebActivity;
import com.ralberel.ShouJiShopkeeper.event.BorrowEvent;
import com.ralberel.ShouJiShopkeeper.model.AuthModel;
import com.ralberel.ShouJiShopkeeper.model.LzyResponse;
import com.ralberel.ShouJiShopkeeper.ui.BlankViewDisplay;
import com.ralberel.ShouJiShopkeeper.ui.NoScrollListView;
import com.ralberel.ShouJiShopkeeper.utils.ErrorUtils;
import com.ralberel.ShouJiShopkeeper.utils.PrefsUtil;
import com.ralberel.ShouJiShopkeeper.utils.ToastUtils;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CertActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lvAuth)
    NoScrollListView lvAuth;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.tvComplete)
    TextView tvComplete;
    @BindView(R.id.tvSurplus)
    TextView tvSurplus;
    @BindView(R.id.stateLayout)
    StateFrameLayout stateLayout;
    @BindView(R.id.springView)
    SpringView springView;

    /**
     * Given the same certList object that getCertList later clears and refills in place before
     * calling notifyDataSetChanged, so refreshed items appear without building a new adapter.
     */
    AuthAdapter authAdapter = null;
    List<AuthModel.AuthDataModel> certList = new ArrayList<>();
    /**
     * Key taken from the last successful list response; authWithIdcard passes it to the face-auth
     * builder, and clickCert refuses the IDCard item while it is null or empty.
     */
    String udkey = null;
    /**
     * True only when the IDCard entry in the last loaded list has status 3; clickCert requires it
     * before the bank, credit-score, mobile and contacts items. If a response holds no IDCard
     * entry, the previous value is kept.
     */
    boolean isCert = false;
    /**
     * Request code for ContactAuthActivity, matched in onActivityResult.
     */
    private static final int CODE_CONTACT = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cert;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids a second registration, which EventBus rejects with an exception;
        // onDestroy unregisters.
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
        BlankViewDisplay.init(stateLayout);
        // Only pull to refresh is used, so the load-more footer is off and onLoadmore stays empty.
        springView.setEnableFooter(false);
        initRefresh(springView, new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getCertList();
            }

            @Override
            public void onLoadmore() {

            }
        });

        authAdapter = new AuthAdapter(this, certList, R.layout.item_list_auth);
        lvAuth.setAdapter(authAdapter);
        lvAuth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes certList directly, which matches the adapter's rows because
                // both use the same list.
                clickCert(certList.get(position));
            }
        });
        // Initial load; the list stays empty until this request succeeds.
        getCertList();
    }

    /**
     * 使用moxie进行支付宝认证
     */
    public void moxieCert() {
        // Builds the Moxie parameters from the stored uid with the Alipay task type; the SDK runs
        // its own flow and reports back through the callback.
        final String mUserId = PrefsUtil.getString(this, "uid");
        final String mApiKey = "MOXIE_API_KEY_PLACEHOLDER";
        final String mThemeColor = "#00a2e8";
        final MxParam param = new MxParam();
        param.setUserId(mUserId);
        param.setApiKey(mApiKey);
        param.setThemeColor(mThemeColor);
        param.setTaskType("alipay");
        MoxieSDK.getInstance().start(this, param, new MoxieCallBack() {
            @Override
            public boolean callback(MoxieContext moxieContext, MoxieCallBackData moxieCallBackData) {
                // A null result or code -1 ends without contacting the server; any other code
                // hands the Moxie task id to zfbCert. The callback returns false on every path.
                if (moxieCallBackData == null || moxieCallBackData.getCode() == -1) {
                    return false;
                } else {
                    zfbCert(moxieCallBackData);
                }
                return false;
            }
        });

    }


    void zfbCert(MoxieCallBackData moxieCallBackData) {
        // Sends the Moxie task id to the server; on success it shows the server's message and
        // reloads the list so the Alipay item's new status appears.
        APIManager.getInstance().authWithAlipay(this, moxieCallBackData.getTaskId(), new APIManager.APIManagerInterface.common_string() {
            @Override
            public void onSuccess(Context context, String result) {
                ToastUtils.showToast(context, result);
                getCertList();

            }
        });
    }

    /**
     * Gates a tapped item by status. Status 2 and 3 only show a toast, 1 and 4 go on by the item's
     * getOnly() key, and any other status or unknown key does nothing. IDCard needs a non-empty
     * udkey; Bank, ZM, Mobile and Contacts need isCert; ZFB has no precondition. For example,
     * tapping Bank with status 1 before the IDCard item reaches status 3 only shows a toast.
     */
    void clickCert(AuthModel.AuthDataModel authDataModel) {
        if (authDataModel == null) return;

        if (authDataModel.getStatus() == 2) {
            ToastUtils.showToast(this, "认证正在审核，请耐心等候结果");


        } else if (authDataModel.getStatus() == 3) {
            ToastUtils.showToast(this, "认证已完成，无需再次认证");

        } else if (authDataModel.getStatus() == 1 || authDataModel.getStatus() == 4) {
            switch (authDataModel.getOnly()) {


                case "IDCard":
                    if (TextUtils.isEmpty(udkey)) {
                        ToastUtils.showToast(this, "获取身份认证参数错误");
                        return;
                    }
                    verifyCert(authDataModel);
                    break;

                case "ZFB":
                    moxieCert();
                    break;

                case "Bank":
                    if (!isCert) {
                        ToastUtils.showToast(this, "请先认证身份证");
                        return;
                    }
                    verifyCert(authDataModel);
                    break;

                case "ZM":
                    if (!isCert) {
                        ToastUtils.showToast(this, "请先认证身份证");
                        return;
                    }
                    verifyCert(authDataModel);
                    break;

                case "Mobile":
                    if (!isCert) {
                        ToastUtils.showToast(this, "请先认证身份证");
                        return;
                    }
                    verifyCert(authDataModel);
                    break;

                case "Contacts":
                    if (!isCert) {
                        ToastUtils.showToast(this, "请先认证身份证");
                        return;
                    }
                    // Contacts skips verifyCert and opens its own screen; its result comes back
                    // through onActivityResult.
                    startActivityForResult(new Intent(CertActivity.this, ContactAuthActivity.class), CODE_CONTACT);
                    break;

            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the contacts screen reloads; a cancel or any other request
        // code leaves the list as it is.
        if (requestCode == CODE_CONTACT && resultCode == Activity.RESULT_OK) {
            getCertList();
        }
    }

    /**
     * 设置值动画
     */
    private void setAnimation(final ProgressBar view, final int targetProgress, final int all, final int current) {
        // Animates the bar from 0 to targetProgress over one second. The count text is written
        // only on the frame whose value equals the target, which ValueAnimator reaches at its end,
        // so the text changes once the bar stops.
        ValueAnimator animator = ValueAnimator.ofInt(0, targetProgress).setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                int progress = (int) valueAnimator.getAnimatedValue();
                if (progress == targetProgress) {
                    tvProgress.setText(current + "/" + all);
                }
                view.setProgress(progress);
            }
        });
        animator.start();
    }


    //获取认证状态列表
    public void getCertList() {
        // Loads the verification list. The shared state (certList, udkey, isCert and the progress
        // views) changes only when the response carries data and a non-null item list.
        APIManager.getInstance().getCertList(this, new APIManager.APIManagerInterface.common_object_block<AuthModel>() {
            @Override
            public void onSuccess(Context context, Response<LzyResponse<AuthModel>> response) {
                if (response.body().data != null && response.body().data.getCertinfolist() != null) {
                    AuthModel authModel = response.body().data;
                    // The percentage is passcount over item count, computed in float and truncated
                    // to int. With 3 of 5 items passed, 3/5 = 0.6, times 100 gives 60, and the
                    // label ends as 3/5.
                    setAnimation(pbProgress, (int) (((float) authModel.getPasscount() / (float) authModel.getCertinfolist().size()) * 100)
                            , authModel.getCertinfolist().size(), authModel.getPasscount());
                    tvComplete.setText("你已完成" + authModel.getPasscount() + "项目，继续加油哦");
                    // The remaining count is size minus passcount: 3 of 5 shows 2 steps left, and
                    // 5 of 5 shows the all-done text.
                    if (authModel.getCertinfolist().size() == authModel.getPasscount()) {
                        tvSurplus.setText("恭喜你全部认证成功~");
                    } else {
                        tvSurplus.setText("你距离成功认证还差" + (authModel.getCertinfolist().size() - authModel.getPasscount()) + "步，抓紧时间哦~");
                    }

                    udkey = authModel.getUdkey();//取得udkey去进行身份证认证

                    //遍历
                    for (AuthModel.AuthDataModel authDataModel : authModel.getCertinfolist()) {

                        //如果 为 IDCard 身份认证标记 且为 认证成功 status == 3，则为完成 否则 未成
                        if (authDataModel.getOnly().equals("IDCard")) {
                            // Stops at the first IDCard entry, so any later entry with the same
                            // key is ignored.
                            isCert = authDataModel.getStatus() == 3;
                            break;
                        }

                    }

                    certList.clear();
                    certList.addAll(response.body().data.getCertinfolist());
                    authAdapter.notifyDataSetChanged();
                }

                // Runs even when the body had no list, so the blank state follows whatever
                // certList holds, which may be the previous load.
                BlankViewDisplay.setBlank(certList.size() == 0 ? false : true, false, null);
                springView.onFinishFreshAndLoad();

            }

            @Override
            public void onFailed(Context context, Response<LzyResponse<AuthModel>> response) {
                // The refresh spinner is stopped first, so it ends on every failure whether or not
                // an error view is shown.
                springView.onFinishFreshAndLoad();
                if (ErrorUtils.existError(response)) {
                    BlankViewDisplay.setBlank(true, true, new BlankViewDisplay.NeErrorListener() {
                        @Override
                        public void onClick() {
                            // Retry resets the state layout before reloading.
                            BlankViewDisplay.init(stateLayout);
                            getCertList();
                        }
                    });
                }
            }
        });
    }

    //进行刷脸认证
    void authWithIdcard() {

        // Starts face auth with udkey from the last list load. ret_code is compared through its
        // JSON text, which keeps the quotes, hence the quoted literal. Any other code ends here
        // without a loading dialog or a server call.
        AuthBuilder mAuthBuidler = new AuthBuilder("iou_id", udkey, null, new OnResultListener() {
            @Override
            public void onResult(String result) {

                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.get("ret_code").toString().equals("\"000000\"")) {// success
                    // The dialog opened here is closed by loadSuccess or loadFailed, depending on
                    // the server's answer; success also reloads the list.
                    showLoading("认证中", "认证成功", "认证失败");
                    //将返回的回调给后台跑验证
                    APIManager.getInstance().authWithIdcard(CertActivity.this, jsonObject,
                            new APIManager.APIManagerInterface.common_string_block() {
                                @Override
                                public void onSuccess(Context context, String result) {

                                    loadSuccess();
                                    getCertList();
                                }

                                @Override
                                public void onFailed(Context context) {
                                    loadFailed();
                                }
                            });
                }

            }


        });
        mAuthBuidler.setVoiceEnable(true);
        mAuthBuidler.faceAuth(this);


    }


    void authWithMobile() {

        //您后台的手机运营商认证后台
        APIManager.getInstance().authWithMobile(this, new APIManager.APIManagerInterface.common_string() {
            @Override
            public void onSuccess(Context context, String result) {

                startActivity(new Intent(context, BaseWebActivity.class)
                        .putExtra("url", result)
                        .putExtra("typeEnum", BaseWebActivity.TypeEnum.MobileCert));

            }
        });
    }

    //银行卡认证
    void authWithBank() {
        // Same pattern as authWithMobile, with the BankCert type.
        APIManager.getInstance().authWithBank(this, new APIManager.APIManagerInterface.common_string() {
            @Override
            public void onSuccess(Context context, String result) {
                startActivity(new Intent(context, BaseWebActivity.class)
                        .putExtra("url", result)
                        .putExtra("typeEnum", BaseWebActivity.TypeEnum.BankCert));

            }
        });
    }

    void authWithZM() {
        APIManager.getInstance().authWithZM(this, new APIManager.APIManagerInterface.common_object<String>() {
            @Override
            public void onSuccess(Context context, Response<LzyResponse<String>> response) {

                // When result is 2, data is opened as a URI with ACTION_VIEW for whichever app
                // handles it. Any other result loads data in BaseWebActivity as ZMCert.
                if (response.body().result == 2) {//芝麻信用软件跳转
                    Uri uri = Uri.parse(response.body().data);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } else {
                    startActivity(new Intent(context, BaseWebActivity.class)
                            .putExtra("url", response.body().data)
                            .putExtra("typeEnum", BaseWebActivity.TypeEnum.ZMCert));
                }

            }
        });
    }


    //验证是否允许重复认证
    public void verifyCert(final AuthModel.AuthDataModel dataModel) {
        // Asks the server, keyed by getOnly(), whether this item may be verified, and only on
        // success does the switch start the flow. ZFB and Contacts have no case here, and
        // clickCert never sends them here.
        APIManager.getInstance().verifyIsOrNoCert(this, dataModel.getOnly(), new APIManager.APIManagerInterface.common_string() {
            @Override
            public void onSuccess(Context context, String result) {
                switch (dataModel.getOnly()) {
                    case "IDCard":
                        authWithIdcard();
                        break;
                    case "ZM":
                        authWithZM();
                        break;
                    case "Mobile":
                        authWithMobile();
                        break;
                    case "Bank":
                        authWithBank();
                        break;
                }
            }
        });
    }

    //=============eventbus========================
    @Subscribe
    public void onEventMainThread(BorrowEvent.certEvent event) {
        // Reloads on each certEvent posted to the default bus while this activity is registered.
        getCertList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus holds no reference to this activity
        // after destroy.
        EventBus.getDefault().unregister(this);
    }
}
