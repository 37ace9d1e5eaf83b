/*
 * Settings screen with a back arrow, links to the feedback and about pages, and sign-out. Sign-out
 * goes through a dialog whose listener clears the stored login keys, posts
 * UserEvent.refreshUserInfo on the default EventBus and then closes the screen.
 */
package com.ralberel.ShouJiShopkeeper.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.base.BaseActivity;
import com.ralberel.ShouJiShopkeeper.base.BaseWebActivity;
import com.ralberel.ShouJiShopkeeper.event.UserEvent;
import com.ralberel.ShouJiShopkeeper.utils.PrefsUtil;

import crossoverone.statuslib.StatusUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.themeColor));
        StatusUtil.setSystemStatus(this, true, false);

        // The back arrow only finishes this activity; nothing is saved or posted.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.tvAdvice)
    void tvAdvice() {
        startActivity(new Intent(this, AdviceActivity.class));
    }

    //关于我们
    @OnClick(R.id.tvAbout)
    void tvAbout() {
        // The typeEnum extra selects the AboutUs page inside the shared web activity.
        startActivity(new Intent(this, BaseWebActivity.class).putExtra("typeEnum", BaseWebActivity.TypeEnum.AboutUs));
    }

    @OnClick(R.id.btnExit)
    void btnExit() {
        showDialog("温馨提示", "确认退出账户吗?", "确认", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The four login keys are removed before the event is posted, so a subscriber that
                // reads them on refreshUserInfo finds the user signed out.
                PrefsUtil.remove(SettingActivity.this, "token");
                PrefsUtil.remove(SettingActivity.this, "head");
                PrefsUtil.remove(SettingActivity.this, "mobile");
                PrefsUtil.remove(SettingActivity.this, "uid");
                EventBus.getDefault().post(new UserEvent.refreshUserInfo());
                finish();
            }
        });
    }
}
