/*
 * Shows one recycle order, fetched by the "loanid" intent extra, and offers actions that depend on
 * its loan status. onCreate registers with EventBus and then starts two asynchronous requests, one
 * for the order detail and one for the payment channel list. The detail is stored in
 * recycleDataModel and drawn by setDataWithView. The buttons dispatch on the stored status to
 * cancel the order, to copy the service contact and open WeChat, or to open a payment sheet
 * through confirmPayInfo, which needs both responses to have arrived. Alipay results come back
 * through a callback and WeChat results through an EventBus event; a successful payment posts
 * BorrowEvent.returnMain, which this activity also receives and answers by reloading the detail.
 * On leaving, the current status is handed back to the caller as the "state" extra.
 */
package com.ralberel.ShouJiShopkeeper.activity.person;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.lwkandroid.stateframelayout.StateFrameLayout;
import com.lzy.okgo.model.Response;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.api.APIManager;
import com.ralberel.ShouJiShopkeeper.base.BaseActivity;
import com.ralberel.ShouJiShopkeeper.base.BaseWebActivity;
import com.ralberel.ShouJiShopkeeper.event.BorrowEvent;
import com.ralberel.ShouJiShopkeeper.event.UserEvent;
import com.ralberel.ShouJiShopkeeper.model.LzyResponse;
import com.ralberel.ShouJiShopkeeper.model.PayListModel;
import com.ralberel.ShouJiShopkeeper.model.RecycleModel;
import com.ralberel.ShouJiShopkeeper.payment.PaymentManager;
import com.ralberel.ShouJiShopkeeper.ui.BlankViewDisplay;
import com.ralberel.ShouJiShopkeeper.ui.payment.PayDetailFragment;
import com.ralberel.ShouJiShopkeeper.ui.payment.PaymentModel;
import com.ralberel.ShouJiShopkeeper.utils.ErrorUtils;
import com.ralberel.ShouJiShopkeeper.utils.StateUtils;
import com.ralberel.ShouJiShopkeeper.utils.ToastUtils;
import com.ralberel.ShouJiShopkeeper.utils.glide.GlideUtils;

import crossoverone.statuslib.StatusUtil;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecycleDetailActivity extends BaseActivity {

    public static final String TAG = "RecycleDetailActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stateLayout)
    StateFrameLayout stateLayout;

    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    /**
     * The list index follows the id order in this annotation, and setDataWithView depends on it:
     * index 0 is the state text and index 8 is tvZhiNa, which shows getYqmoney().
     */
    @BindViews({R.id.tvState, R.id.tvName, R.id.tvMoney, R.id.tvOrderNo, R.id.tvYufukuan, R.id.tvDingjin, R.id.tvStartDate, R.id.tvLvyueDate, R.id.tvZhiNa})
    List<TextView> textViews;
    @BindView(R.id.btnAgree)
    Button btnAgree;
    @BindView(R.id.btnRefuse)
    Button btnRefuse;
    @BindView(R.id.btnOther)
    Button btnOther;
    @BindView(R.id.tvHeTong)
    TextView tvHeTong;

    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.tvZNHint)
    TextView tvZNHint;

    /**
     * Read once from the intent and used for the detail request, the payment calls and the
     * contract page; cancelOrder uses the model's own loan id instead.
     */
    int loanid;
    /**
     * Null until the first detail response succeeds; btnAgree, btnRefuse, confirmPayInfo,
     * cancelOrder and setDataWithView return early while it is null.
     */
    RecycleModel.RecycleDataModel recycleDataModel = null;
    /**
     * Null until getPayMethod succeeds, and confirmPayInfo does nothing while it is null, so a pay
     * tap before the list arrives has no effect.
     */
    List<PaymentModel> paymentModelList = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycledetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.themeColor));
        StatusUtil.setSystemStatus(this, true, false);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Mirrors onBackPressed, so both ways out return the latest status to the list screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recycleDataModel != null) {
                    Intent data = new Intent();
                    data.putExtra("state", recycleDataModel.getLoanstatus());
                    setResult(Activity.RESULT_OK, data);
                }
                finish();
            }
        });

        // Puts the state layout into its starting state before the first request; the retry path
        // in getRecycleDetail calls init again before it refetches.
        BlankViewDisplay.init(stateLayout);

        // Falls back to 0 when the extra is missing, and the detail request is still sent with
        // that value.
        loanid = getIntent().getIntExtra("loanid", 0);
        // These two requests run without waiting for each other, so either response may arrive
        // first.
        getRecycleDetail();
        getPayMethod();
    }

    @Override
    public void onBackPressed() {
        // A result is set only after a detail has loaded; otherwise the caller gets the default
        // RESULT_CANCELED and leaves its row unchanged.
        if (recycleDataModel != null) {
            Intent data = new Intent();
            data.putExtra("state", recycleDataModel.getLoanstatus());
            setResult(Activity.RESULT_OK, data);
        }
        super.onBackPressed();
    }

    @OnClick(R.id.btnAgree)
    void btnAgree() {
        if (recycleDataModel == null)
            return;
        // The label for this button comes from StateUtils in setDataWithView, while its action is
        // chosen here; statuses other than 1000, 1500, 2000 and 2100 do nothing.
        switch (recycleDataModel.getLoanstatus()) {
            case 1000:
                // cancelOrder runs only from the dialog's confirm button; the other button just
                // closes the dialog.
                showDialog("取消提示", "确认取消吗？", "确认取消", "暂不取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder();
                    }
                });
                break;
            case 1500:
                // 复制客服微信号并打开微信
                try {
                    // The contact is copied before WeChat opens, so the user can paste it there;
                    // if WeChat is missing, startActivity throws ActivityNotFoundException and
                    // only the toast is shown, with the text already copied.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(recycleDataModel.getWxkf());
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast(this, "您的设备未安装微信");
                }
                break;
            case 2000:
            case 2100:
                // Type 1 makes confirmPayInfo charge the loan money plus getYqmoney().
                confirmPayInfo(1);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btnRefuse)
    void btnRefuse() {
        if (recycleDataModel == null)
            return;

        // Only statuses 2000 and 2100 act, and they open the type 2 sheet, which charges the
        // deposit plus getYqmoney().
        if (recycleDataModel.getLoanstatus() == 2000 || recycleDataModel.getLoanstatus() == 2100) {
            confirmPayInfo(2);
        }
    }

    @OnClick(R.id.btnOther)
    void btnOther() {
        // Passes the service contact and QR image on; setDataWithView shows this button only at
        // statuses 2000 and 2100.
        startActivity(new Intent(this, CustomerActivity.class).putExtra("weixin", recycleDataModel.getWxkf()).putExtra("wxQr", recycleDataModel.getWximg()));
    }

    /**
     * type 1 charges getLoanmoney() + getYqmoney(), and type 2 charges getDeposit() +
     * getYqmoney(). All three are decimal strings, added exactly and shown as a double. For example,
     * "500" + "12.5" gives "512.5", "200" + "16.08" gives "216.08", and "500" + "0" gives "500.0".
     */
    void confirmPayInfo(final int type) {
        // Returns silently if either the detail or the channel list has not loaded yet.
        if (recycleDataModel == null || paymentModelList == null)
            return;
        String productName = "";
        String payMoney = "";
        if (type == 1) {
            productName = "不卖了" + recycleDataModel.getDisplayname();
            // new BigDecimal throws NumberFormatException if a field is not a decimal string.
            payMoney = String.valueOf(new BigDecimal(recycleDataModel.getLoanmoney()).add(new BigDecimal(recycleDataModel.getYqmoney())).doubleValue());
        } else if (type == 2) {
            productName = "申请延长履约期" + recycleDataModel.getDisplayname();
            payMoney = String.valueOf(new BigDecimal(recycleDataModel.getDeposit()).add(new BigDecimal(recycleDataModel.getYqmoney())).doubleValue());
        }
        // payMoney and productName stay empty when type is neither 1 nor 2; the only callers pass
        // 1 or 2.
        final PayDetailFragment payDetailFragment = PayDetailFragment.newInstance(payMoney, productName, paymentModelList);
        payDetailFragment.show(getFragmentManager(), "PayDetailFragment");
        payDetailFragment.setOnSelectFinishedListener(new PayDetailFragment.SelectFinishedListener() {
            @Override
            public void onClick(PaymentModel paymentModel) {
                // Channel ids 4, 3 and 5 are handled, and any other id does nothing. For example,
                // loanid 37 and type 2 add "?cid=4&loanid=37&type=2" to the channel's web URL.
                if (paymentModel.getCid() == 4) {//网页支付
                    String url = paymentModel.getWeburl() + "?cid=" + paymentModel.getCid() + "&loanid=" + loanid + "&type=" + type;
                    startActivity(new Intent(RecycleDetailActivity.this, BaseWebActivity.class).putExtra("url", url).putExtra("typeEnum", BaseWebActivity.TypeEnum.ConfirmPay));
                } else if (paymentModel.getCid() == 3) {//支付宝
                    PaymentManager.getInstance().payWithAlipay(RecycleDetailActivity.this, paymentModel.getCid(), loanid, type, new PaymentManager.PaymentManagerListener() {
                        @Override
                        public void callbackWithAlipay(int code) {
                            // Codes other than 0, 1 and 2 are ignored. On success, posting
                            // returnMain reaches this activity's onEvent, which reloads the
                            // detail, and reaches any other subscriber of that event.
                            switch (code) {
                                case 0:
                                    ToastUtils.showToast(RecycleDetailActivity.this, "支付失败");
                                    break;
                                case 1:
                                    ToastUtils.showToast(RecycleDetailActivity.this, "支付成功");
                                    EventBus.getDefault().post(new BorrowEvent.returnMain());
                                    break;
                                case 2:
                                    ToastUtils.showToast(RecycleDetailActivity.this, "取消支付");
                                    break;
                            }
                        }
                    });
                } else if (paymentModel.getCid() == 5) {//微信支付
                    // No callback is passed here; the result arrives later as
                    // UserEvent.payWeixinEvent and is handled in onEvent.
                    PaymentManager.getInstance().payWithWechat(RecycleDetailActivity.this, paymentModel.getCid(), loanid, type);
                }
            }
        });
    }

    void getPayMethod() {
        APIManager.getInstance().getPayMethod(this,
                new APIManager.APIManagerInterface.common_object<PayListModel>() {
                    @Override
                    public void onSuccess(Context mContext, Response<LzyResponse<PayListModel>> response) {
                        // Replaces the whole list; there is no failure handler, so the list stays
                        // null if the request fails.
                        paymentModelList = response.body().data.getChannellist();
                    }
                });
    }

    void cancelOrder() {
        if (recycleDataModel == null)
            return;

        APIManager.getInstance().cancelBorrow(this, recycleDataModel.getLoanid(), new APIManager.APIManagerInterface.common_string() {
            @Override
            public void onSuccess(Context mContext, String string) {
                // Shows the server's message text as given, then broadcasts returnMain so that
                // screens subscribed to it refresh.
                ToastUtils.showToast(mContext, string);
                EventBus.getDefault().post(new BorrowEvent.returnMain());
                getRecycleDetail();
            }
        });
    }

    /**
     * 获取详情
     */
    void getRecycleDetail() {
        APIManager.getInstance().getRecycleDetail(this, loanid, new APIManager.APIManagerInterface.common_object_block<RecycleModel.RecycleDataModel>() {
            @Override
            public void onSuccess(Context mContext, Response<LzyResponse<RecycleModel.RecycleDataModel>> response) {
                // Clears the blank or error view so the loaded content is visible.
                BlankViewDisplay.setBlank(true, false, null);
                recycleDataModel = response.body().data;
                setDataWithView();
            }

            @Override
            public void onFailed(Context mContext, Response<LzyResponse<RecycleModel.RecycleDataModel>> response) {
                // The retry view appears only when ErrorUtils reports an error; retrying resets
                // the layout and repeats this request.
                if (ErrorUtils.existError(response)) {
                    BlankViewDisplay.setBlank(false, true, new BlankViewDisplay.NeErrorListener() {
                        @Override
                        public void onClick() {
                            BlankViewDisplay.init(stateLayout);
                            getRecycleDetail();
                        }
                    });
                }
            }
        });
    }

    /**
     * 填充数据，处理显示
     */
    void setDataWithView() {
        if (recycleDataModel == null)
            return;

        // StateUtils turns the status into the state text and the two buttons' labels and
        // visibility, which this callback applies.
        StateUtils.getShowState(recycleDataModel.getLoanstatus(), new StateUtils.OnStateListener() {
            @Override
            public void onState(String stateStr, boolean agreeShow, boolean refuseShow, String agreeStr, String refuseStr) {
                textViews.get(0).setText(stateStr);
                btnAgree.setText(agreeStr);
                btnRefuse.setText(refuseStr);

                btnAgree.setVisibility(agreeShow ? View.VISIBLE : View.GONE);
                btnRefuse.setVisibility(refuseShow ? View.VISIBLE : View.GONE);
            }
        });

        // Statuses 2000 and 2100 show the extra button; 2100 also shows the tvZhiNa amount and its
        // hint, and every other status hides all three.
        if (recycleDataModel.getLoanstatus() == 2000 || recycleDataModel.getLoanstatus() == 2100) {
            btnOther.setVisibility(View.VISIBLE);
            if (recycleDataModel.getLoanstatus() == 2100) {
                textViews.get(8).setVisibility(View.VISIBLE);
                tvZNHint.setVisibility(View.VISIBLE);
            } else {
                textViews.get(8).setVisibility(View.GONE);
                tvZNHint.setVisibility(View.GONE);
            }
        } else {
            btnOther.setVisibility(View.GONE);
            textViews.get(8).setVisibility(View.GONE);
            tvZNHint.setVisibility(View.GONE);
        }

        // The text is always set, but it is shown only at status 1500, the same status at which
        // btnAgree copies this contact and opens WeChat.
        tvTip.setText("微信客服号：" + recycleDataModel.getWxkf() + "\n" +
                "请添加微信客服，了解放款事宜");
        if (recycleDataModel.getLoanstatus() == 1500) {
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.GONE);
        }

        GlideUtils.intoDefault(this, recycleDataModel.getImg(), ivIcon, R.mipmap.icon_ph);
        textViews.get(1).setText(recycleDataModel.getDisplayname());
        // Amounts and dates are shown as the strings received, with only a currency sign or unit
        // added.
        textViews.get(2).setText("￥" + recycleDataModel.getLoanmoney());
        textViews.get(3).setText(recycleDataModel.getLoanno());
        textViews.get(4).setText(recycleDataModel.getAdoptmoney() + "元");
        textViews.get(5).setText(recycleDataModel.getDeposit() + "元");
        textViews.get(6).setText(recycleDataModel.getLoandate());
        textViews.get(7).setText(recycleDataModel.getBackdate());
        textViews.get(8).setText(recycleDataModel.getYqmoney() + "元");

        // The contract link is shown only at statuses 2000 and 2100, the same ones that offer
        // payment.
        if (recycleDataModel.getLoanstatus() == 2000 || recycleDataModel.getLoanstatus() == 2100) {
            tvHeTong.setVisibility(View.VISIBLE);
        } else {
            tvHeTong.setVisibility(View.GONE);
        }
    }

    /**
     * 查看合同事件
     */
    @OnClick(R.id.tvHeTong)
    void tvHeTong() {
        // The contract page receives the loanid read from the intent.
        startActivity(new Intent(this, BaseWebActivity.class).putExtra("typeEnum", BaseWebActivity.TypeEnum.BorrowXY).putExtra("loanid", loanid));
    }

    /**
     * Reloads on every returnMain, including the ones this activity posts after a cancel or a
     * successful payment.
     */
    @Subscribe
    public void onEvent(BorrowEvent.returnMain event) {
        getRecycleDetail();
    }

    @Subscribe
    public void onEvent(UserEvent.payWeixinEvent event) {
        int code = event.getResultCode();
        // 0 means success, -1 an error and -2 a cancel; any other code is ignored.
        if (code == 0) {//成功
            ToastUtils.showToast(this, "支付成功");
            EventBus.getDefault().post(new BorrowEvent.returnMain());
        } else if (code == -1) {//error
            ToastUtils.showToast(this, "支付失败");
        } else if (code == -2) {//cancel
            ToastUtils.showToast(this, "取消支付");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events are received until the activity is
        // destroyed, even while it is in the background.
        EventBus.getDefault().unregister(this);
    }

}
