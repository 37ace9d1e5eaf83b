package com.ralberel.ShouJiShopkeeper.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.person.MessageActivity;
import com.ralberel.ShouJiShopkeeper.activity.person.RecycleDetailActivity;
import com.ralberel.ShouJiShopkeeper.base.BaseActivity;
import com.ralberel.ShouJiShopkeeper.base.BaseWebActivity;
import com.ralberel.ShouJiShopkeeper.base.MainAdapter;
import com.ralberel.ShouJiShopkeeper.event.BorrowEvent;
import com.ralberel.ShouJiShopkeeper.fragment.OneFragment;
import com.ralberel.ShouJiShopkeeper.fragment.ThreeFragment;
import com.ralberel.ShouJiShopkeeper.fragment.TwoFragment;
import com.ralberel.ShouJiShopkeeper.model.PushModel;
import com.ralberel.ShouJiShopkeeper.model.VersionModel;
import com.ralberel.ShouJiShopkeeper.ui.CommonProgressDialog;
import com.ralberel.ShouJiShopkeeper.utils.DeviceUtil;
import com.ralberel.ShouJiShopkeeper.utils.PrefsUtil;
import com.ralberel.ShouJiShopkeeper.utils.ToastUtils;
import com.ralberel.ShouJiShopkeeper.utils.VersionUtils;
import com.ralberel.ShouJiShopkeeper.utils.task.DownloadTask;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Host screen: a three-page ViewPager (OneFragment, TwoFragment, ThreeFragment) whose pages are
 * mirrored by the rbHome, rbDiscover and rbCenter radio buttons. It also installs the push
 * message and notification-click handlers.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Index i in rbs must match page i in list; onPageSelected and clickItem rely on this order.
     */
    @BindViews({R.id.rbHome, R.id.rbDiscover, R.id.rbCenter})
    List<RadioButton> rbs;

    List<Fragment> list;
    CommonProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.themeColor));
        StatusUtil.setSystemStatus(this, true, false);
        list = new ArrayList<>();

        OneFragment oneFragment = new OneFragment();
        TwoFragment twoFragment = new TwoFragment();
        ThreeFragment threeFragment = new ThreeFragment();

        list.add(oneFragment);
        list.add(twoFragment);
        list.add(threeFragment);

        // A limit of 2 covers every other page of the three, so all fragments stay alive while
        // switching tabs.
        viewPager.setOffscreenPageLimit(2);
        MainAdapter adapter = new MainAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        // The page listener is attached after setCurrentItem(0), so the first tab is styled by
        // hand here.
        rbs.get(0).setTextColor(getResources().getColor(R.color.themeColor));
        rbs.get(0).setChecked(true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {

                // Exactly one button ends up checked and theme-coloured; all others get
                // tabbarColor.
                for (int i = 0; i < rbs.size(); i++) {
                    RadioButton rb = rbs.get(i);
                    if (i == index) {
                        rb.setChecked(true);
                        rb.setTextColor(getResources().getColor(R.color.themeColor));
                    } else {
                        rb.setChecked(false);
                        rb.setTextColor(getResources().getColor(R.color.tabbarColor));
                    }
                }

                // Pages 0 and 1 use the same status bar colour; any other index leaves it unchanged.
                switch (index) {
                    case 0:
                        StatusUtil.setUseStatusBarColor(MainActivity.this, getResources().getColor(R.color.themeColor));
                        break;
                    case 1:
                        StatusUtil.setUseStatusBarColor(MainActivity.this, getResources().getColor(R.color.themeColor));
                        break;
                }
            }

        });
        pushMessage();
        checkAndUpdate();
    }

    /**
     * Handlers are registered on the PushAgent instance and capture this activity, which they use
     * to start screens.
     */
    void pushMessage() {

        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public void dealWithNotificationMessage(final Context context, UMessage msg) {
                // A message with no custom payload is dropped entirely, because the super call
                // that shows the notification sits inside this check.
                if (msg.custom != null) {
                    PushModel pushModel = JSONObject.parseObject(msg.custom, PushModel.class);
                    // A "loan" push posts returnMain first, so subscribers such as
                    // AssessDetailActivity finish before the notification is shown.
                    if (pushModel.getType().equals("loan")) {
                        EventBus.getDefault().post(new BorrowEvent.returnMain());
                    }
                    super.dealWithNotificationMessage(context, msg);
                }
            }
        };

        PushAgent.getInstance(this).setMessageHandler(messageHandler);

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // The custom JSON is parsed into PushModel: type picks the action, and value
                // carries a URL or a loan id. Unknown types do nothing.
                if (msg.custom != null) {
                    final PushModel pushModel = JSONObject.parseObject(msg.custom, PushModel.class);
                    switch (pushModel.getType()) {
                        case "web":
                            startActivity(new Intent(MainActivity.this, BaseWebActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("url", pushModel.getValue()));
                            break;
                        case "message":
                            // Message and loan clicks act only when a non-empty "token" preference
                            // is stored.
                            final String token = PrefsUtil.getString(MainActivity.this, "token");
                            if (!TextUtils.isEmpty(token)) {
                                // If MessageActivity is already in front, it is refreshed over the
                                // event bus instead of being started a second time.
                                boolean isForeground = DeviceUtil.isForeground(MainActivity.this, "com.ralberel.ShouJiShopkeeper.activity.person.MessageActivity");
                                if (!isForeground) {
                                    startActivity(new Intent(MainActivity.this, MessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                } else {
                                    EventBus.getDefault().post(new BorrowEvent.refreshMessage());
                                }
                            }
                            break;
                        case "loan":
                            final String token1 = PrefsUtil.getString(MainActivity.this, "token");
                            if (!TextUtils.isEmpty(token1)) {
                                // If RecycleDetailActivity is already in front, the click does
                                // nothing. value must be a decimal integer, or Integer.parseInt
                                // throws NumberFormatException.
                                boolean isForeground = DeviceUtil.isForeground(MainActivity.this, "com.ralberel.ShouJiShopkeeper.activity.person.RecycleDetailActivity");
                                if (!isForeground) {
                                    startActivity(new Intent(MainActivity.this, RecycleDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("loanid", Integer.parseInt(pushModel.getValue())));
                                }
                            }
                            break;
                    }
                }
            }
        };

        PushAgent.getInstance(this).setNotificationClickHandler(notificationClickHandler);

    }

    @OnClick({R.id.rbHome, R.id.rbDiscover, R.id.rbCenter})
    void clickItem(View v) {
        switch (v.getId()) {

            case R.id.rbHome:

                // Passing false jumps without scrolling; onPageSelected still runs and updates the
                // buttons.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.rbDiscover:

                viewPager.setCurrentItem(1, false);
                break;
            case R.id.rbCenter:

                viewPager.setCurrentItem(2, false);
                break;
        }
    }

    /**
     * Switches to page 1 with no animation.
     */
    public void assessList() {
        viewPager.setCurrentItem(1, false);
    }

    public void homePage(){
        viewPager.setCurrentItem(0, false);
    }

    /**
     * Time in ms of the last back press that showed the exit toast; 0 means no such press yet.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super; exit() alone decides whether the app closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Two presses within 2000 ms quit. First press at t=10000 shows the toast; a press at
        // 11500 (1500 ms later) finishes and ends the process; a press at 12500 instead (2500 ms
        // later) shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    void checkAndUpdate() {
        // An update is offered only when the installed versionCode is strictly lower than the one
        // from getUpdateversion.
        int versionCode = VersionUtils.getVersionCode(this);
        final VersionModel versionModel = VersionUtils.getUpdateversion();
        if (versionCode < versionModel.getVersionCode()) {
            showUpdateDialog(versionModel);
        }
    }

    void showUpdateDialog(final VersionModel versionModel) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // A forced update cannot be cancelled by back. Its Cancel button shows a toast and, as any
        // button closes an AlertDialog, the dialog again.
        alertDialog.setTitle("版本更新")
                .setMessage(versionModel.getContent())
                .setCancelable(versionModel.isForceUpdate() ? false : true)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showUpdateProgress(versionModel);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (!versionModel.isForceUpdate()) {
                            dialog.dismiss();
                        } else {
                            ToastUtils.showToast(MainActivity.this, "此版本为必须更新");
                            showUpdateDialog(versionModel);
                        }
                    }
                });
        Dialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * Back cancels the download dialog but touching outside does not. Cancelling calls
     * cancel(true) on the running DownloadTask.
     */
    void showUpdateProgress(VersionModel versionModel) {
        progressDialog = new CommonProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("正在下载");
        progressDialog.setCustomTitle(LayoutInflater.from(this).inflate(R.layout.title_dialog, null));
        progressDialog.setMessage("正在下载");
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);

        final DownloadTask downloadTask = new DownloadTask(this, progressDialog);
        downloadTask.execute(versionModel.getApk());
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                downloadTask.cancel(true);
            }
        });
    }
}
