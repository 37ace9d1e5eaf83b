/*
 * Shows the user's personal page: a header with the stored mobile number and avatar, or a login
 * prompt and default avatar when no "token" is stored in preferences. Tap handlers open settings,
 * the help web page, messages, the recycle list, or fetch customer-service details and contact
 * them. Messages and the recycle list are gated on the stored token and send the user to login
 * instead when it is empty. The fragment listens on EventBus from onCreate to onDestroy, and
 * register, login and refresh events re-run initView so the header follows the current
 * preferences.
 */
package com.ralberel.ShouJiShopkeeper.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.login.LoginActivity;
import com.ralberel.ShouJiShopkeeper.activity.person.MessageActivity;
import com.ralberel.ShouJiShopkeeper.activity.person.RecycleListActivity;
import com.ralberel.ShouJiShopkeeper.activity.person.SettingActivity;
import com.ralberel.ShouJiShopkeeper.api.APIManager;
import com.ralberel.ShouJiShopkeeper.base.BaseLazyFragment;
import com.ralberel.ShouJiShopkeeper.base.BaseWebActivity;
import com.ralberel.ShouJiShopkeeper.event.UserEvent;
import com.ralberel.ShouJiShopkeeper.model.LzyResponse;
import com.ralberel.ShouJiShopkeeper.model.UserModel;
import com.ralberel.ShouJiShopkeeper.utils.CustomerUtils;
import com.ralberel.ShouJiShopkeeper.utils.PrefsUtil;
import com.ralberel.ShouJiShopkeeper.utils.glide.GlideUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ThreeFragment extends BaseLazyFragment {

    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.tvMobile)
    TextView tvMobile;

    UserModel userModel = null;

    @Override
    public void onFirstUserVisible() {

    }


    //注册更新用户信息
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids a second register call for the same instance, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);//如果没有注册，就注册
    }

    /**
     * 跳转设置页面
     */
    @OnClick(R.id.tvSetting)
    void tvSetting() {
        startActivity(new Intent(getContext(), SettingActivity.class));
    }

    /**
     * 登录
     */
    @OnClick(R.id.llLogin)
    void ivCover() {
        // Only a missing or empty token opens login; when a token exists the tap does nothing.
        String token = PrefsUtil.getString(getContext(), "token");
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }


    @OnClick(R.id.tvHelp)
    void tvHelp() {
        // The help page is chosen by the OftenQuestion value passed under the "typeEnum" extra.
        startActivity(new Intent(getContext(), BaseWebActivity.class).putExtra("typeEnum", BaseWebActivity.TypeEnum.OftenQuestion));
    }


    @OnClick(R.id.tvMessage)
    void tvMessage() {
        // TextUtils.isEmpty treats null and "" alike, so a token that was never stored also sends
        // the user to login.
        String token = PrefsUtil.getString(getContext(), "token");
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            startActivity(new Intent(getContext(), MessageActivity.class));
        }
    }


    @OnClick(R.id.tvKefu)
    void tvKefu() {
        getCustonerData();
    }

    /**
     * 获取客服信息
     */
    void getCustonerData() {
        // Only the success path is handled here: the data object from the response body goes
        // straight to CustomerUtils.contactCustomer with the callback's context.
        APIManager.getInstance().getCustomerData(getActivity(), new APIManager.APIManagerInterface.common_object<CustomerUtils.CustomerModel>() {
            @Override
            public void onSuccess(Context context, Response<LzyResponse<CustomerUtils.CustomerModel>> response) {
                CustomerUtils.CustomerModel model = response.body().data;
                CustomerUtils.contactCustomer(context, model);
            }
        });


    }

    @OnClick(R.id.tvRecycleList)
    void tvRecycleList() {
        String token = PrefsUtil.getString(getContext(), "token");
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            startActivity(new Intent(getContext(), RecycleListActivity.class));
        }
    }

    /**
     * 初始化
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three, container, false);
        // Binding has to happen before initView, because initView writes to ivCover and tvMobile.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 初始化布局
     */
    void initView() {
        // With no token the header is reset to the prompt text and default image; otherwise it is
        // filled from stored values.
        String token = PrefsUtil.getString(getContext(), "token");
        if (TextUtils.isEmpty(token)) {
            tvMobile.setText("点击头像登录");
            ivCover.setImageResource(R.mipmap.userhead);
        } else {
            getUserInfo();
        }
    }

    /**
     * 获取本地用户信息
     */
    void getUserInfo() {
        setDataToView();
    }

    /**
     * 将数据填充到布局
     */
    void setDataToView() {
        String mobile = PrefsUtil.getString(getContext(), "mobile");
        String head = PrefsUtil.getString(getContext(), "head");
        // The header changes only when both stored values are non-null, so if either is missing
        // the previous text and image stay.
        if (mobile != null && head != null) {
            tvMobile.setText(mobile);
            GlideUtils.intoDefault(getContext(), head, ivCover);
        }

    }

    //注册成功用户登录,
    @Subscribe
    public void onEvent(UserEvent.registerEvent mEvent) {
        // Each of these events re-reads the token and stored profile, so the header switches
        // between logged-out and logged-in without recreating the view.
        initView();
    }

    @Subscribe
    public void onEvent(UserEvent.loginEvent mEvent) {

        initView();
    }


    //更新用户信息
    @Subscribe
    public void onEvent(UserEvent.refreshUserInfo mEvent) {
        initView();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
