/*
 * Home screen fragment. When its view is created, it shows the device's brand, model and storage
 * size, loads notice lines into a marquee, asks the server for this model's recycle price and
 * checks for an unfinished order. It registers on EventBus in onCreate and unregisters in
 * onDestroy. Login, register, user-refresh and return-to-main events rerun the unfinished-order
 * check, which switches between the price button and the unfinished-order panel. The click
 * handlers read fields filled in by the network callbacks.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.sunfusheng.marqueeview.MarqueeView;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.MainActivity;
import com.ralberel.ShouJiShopkeeper.activity.assess.AssessDetailActivity;
import com.ralberel.ShouJiShopkeeper.activity.person.RecycleDetailActivity;
import com.ralberel.ShouJiShopkeeper.api.APIManager;
import com.ralberel.ShouJiShopkeeper.base.BaseLazyFragment;
import com.ralberel.ShouJiShopkeeper.event.AssessEvent;
import com.ralberel.ShouJiShopkeeper.event.BorrowEvent;
import com.ralberel.ShouJiShopkeeper.event.UserEvent;
import com.ralberel.ShouJiShopkeeper.model.LzyResponse;
import com.ralberel.ShouJiShopkeeper.model.NoFinishModel;
import com.ralberel.ShouJiShopkeeper.model.PhoneModel;
import com.ralberel.ShouJiShopkeeper.utils.DeviceUtil;
import com.ralberel.ShouJiShopkeeper.utils.PrefsUtil;
import com.ralberel.ShouJiShopkeeper.utils.glide.GlideUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OneFragment extends BaseLazyFragment {

    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;

    @BindView(R.id.tvBrand)
    TextView tvBrand;

    @BindView(R.id.tvPrice)
    TextView tvprice;

    @BindView(R.id.llNoFinish)
    LinearLayout llNoFinish;

    @BindView(R.id.tvGoPrice)
    TextView tvGoPrice;

    @BindView(R.id.tvGo)
    TextView tvGo;

    @BindView(R.id.ivPhone)
    ImageView ivPhone;

    @BindView(R.id.tvXingHao)
    TextView tvXingHao;

    @BindView(R.id.tvMemory)
    TextView tvMemory;

    /**
     * Set by match only when the server's result is not 2, and otherwise stays null.
     */
    PhoneModel.PhoneDataModel phoneDataModel = null;

    @Override
    public void onFirstUserVisible() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick(R.id.tvGoPrice)
    void tvGoPrice() {
        // Both extras may be unset: phoneDataModel is null and result is 0 if the match request
        // has not yet returned.
        startActivity(new Intent(getContext(), AssessDetailActivity.class)
                .putExtra("phoneModel", phoneDataModel)
                .putExtra("result", result));
    }

    NoFinishModel noFinishModel = null;

    @OnClick(R.id.tvGo)
    void tvGo() {
        // Set only after checkNoFinish received result 2, so until then the click does nothing.
        if (noFinishModel != null) {
            startActivity(new Intent(getContext(), RecycleDetailActivity.class)
                    .putExtra("loanid", noFinishModel.getLoanid()));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        ButterKnife.bind(this, view);
        tvXingHao.getPaint().setFakeBoldText(true);
        tvMemory.setText("内存：" + DeviceUtil.getRomTotalSize(getContext()));
        // All three requests start after ButterKnife.bind, because their callbacks write to the
        // bound views.
        getData();
        match();
        checkNoFinish();
        return view;
    }

    void getData() {
        APIManager.getInstance().getNotice(getActivity(), new APIManager.APIManagerInterface.common_object<List<String>>() {
            @Override
            public void onSuccess(Context context, Response<LzyResponse<List<String>>> response) {
                // For a null or empty list the marquee is left untouched.
                if (response.body().data != null && response.body().data.size() != 0) {
                    marqueeView.startWithList(response.body().data);
                }
            }
        });
    }

    /**
     * Server result code from match. A value of 2 means no price for this model, and the code is
     * forwarded to AssessDetailActivity.
     */
    int result;

    void match() {
        // The lookup key is the brand and model joined by one space, e.g. brand A and model B give
        // "A B". The same string is shown in tvBrand.
        String sn = DeviceUtil.getPhoneBrand() + " " + DeviceUtil.getPhoneModel();
        tvBrand.setText(sn);
        APIManager.getInstance().matchPhone(getActivity(), sn, new APIManager.APIManagerInterface.common_object<PhoneModel.PhoneDataModel>() {

            @Override
            public void onSuccess(Context context, Response<LzyResponse<PhoneModel.PhoneDataModel>> response) {
                result = response.body().result;
                // Result 2 shows "暂无" and the default image. Any other result that got through
                // JsonConvert's code check uses the returned data when it is present.
                if(result==2){
                    tvprice.setText("暂无");
                    ivPhone.setImageResource(R.mipmap.default_phone);
                }else {
                    phoneDataModel = response.body().data;
                    if (phoneDataModel != null) {
                        tvprice.setText("最高回收价：" + phoneDataModel.getMoney());
                        GlideUtils.intoDefault(context, phoneDataModel.getImg(), ivPhone, R.mipmap.default_phone);
                    }
                }

            }
        });
    }

    /**
     * Without a stored token, no request is made and the price button is shown. With a token,
     * result 2 means an unfinished order exists: the panel replaces the button, and its data is
     * kept for tvGo. Any other result shows the button again.
     */
    public void checkNoFinish() {
        if (TextUtils.isEmpty(PrefsUtil.getString(getContext(), "token"))) {
            tvGoPrice.setVisibility(View.VISIBLE);
            llNoFinish.setVisibility(View.GONE);
        } else {
            APIManager.getInstance().checkNoFinishOrder(getActivity(), new APIManager.APIManagerInterface.common_object<NoFinishModel>() {

                @Override
                public void onSuccess(Context context, Response<LzyResponse<NoFinishModel>> response) {
                    if (response.body().result == 2) {
                        tvGoPrice.setVisibility(View.GONE);
                        llNoFinish.setVisibility(View.VISIBLE);
                        noFinishModel = response.body().data;
                    } else {
                        tvGoPrice.setVisibility(View.VISIBLE);
                        llNoFinish.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * The cast requires the hosting activity to be a MainActivity.
     */
    @Subscribe
    public void onEvent(AssessEvent.assessListEvent event) {
        ((MainActivity) getActivity()).assessList();
    }

    @Subscribe
    public void onEvent(UserEvent.loginEvent event) {
        checkNoFinish();
    }

    @Subscribe
    public void onEvent(UserEvent.registerEvent event) {
        checkNoFinish();
    }

    /**
     * JsonCallback posts this after removing the token, so the check falls back to showing the
     * price button.
     */
    @Subscribe
    public void onEvent(UserEvent.refreshUserInfo event) {
        checkNoFinish();
    }

    @Subscribe
    public void onEvent(BorrowEvent.returnMain event) {
        checkNoFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
