/*
 * Shows a paged list of phone assessment entries in a ListView inside a SpringView, and opens
 * PhoneOffelActivity with the tapped entry. Pull-to-refresh sets pageindex to 1 and load-more
 * increments it. Both then call getAssessList, whose success callback clears mDatas only for page
 * 1 and otherwise appends, then notifies the adapter and ends the refresh animation. The fragment
 * is on EventBus between onCreate and onDestroy, and a returnMain event asks the hosting
 * MainActivity to show its home page.
 */
package com.ralberel.ShouJiShopkeeper.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.MainActivity;
import com.ralberel.ShouJiShopkeeper.activity.assess.PhoneOffelActivity;
import com.ralberel.ShouJiShopkeeper.adapter.AssessListAdapter;
import com.ralberel.ShouJiShopkeeper.api.APIManager;
import com.ralberel.ShouJiShopkeeper.base.BaseLazyFragment;
import com.ralberel.ShouJiShopkeeper.event.BorrowEvent;
import com.ralberel.ShouJiShopkeeper.model.LzyResponse;
import com.ralberel.ShouJiShopkeeper.model.PhoneModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TwoFragment extends BaseLazyFragment {

    @BindView(R.id.lvAssess)
    ListView lvAssess;
    @BindView(R.id.springView)
    SpringView springView;

    //数据集合

    List<PhoneModel.PhoneDataModel> mDatas = new ArrayList<>();
    //适配器

    AssessListAdapter adapter = null;

    @Override
    public void onFirstUserVisible() {

    }

    //注册事件
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against registering the same instance twice, which EventBus refuses with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);//如果没有注册，就注册
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two, container, false);
        ButterKnife.bind(this, view);
        // initData needs the bound springView and lvAssess, so it runs after ButterKnife.bind.
        initData();
        return view;
    }

    void initData() {
        initRefresh(springView, new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the callback clear the old rows before adding the fresh
                // first page.
                pageindex = 1;
                getAssessList();
            }

            @Override
            public void onLoadmore() {
                // The page number is raised before the request; for example, after page 1 has
                // loaded, load-more asks for page 2 and its rows are appended.
                pageindex++;
                getAssessList();
            }
        });
        // The adapter is given mDatas, and later code only changes that list in place with clear
        // and addAll rather than assigning a new list.
        adapter = new AssessListAdapter(getContext(), mDatas, R.layout.item_assesslist);
        lvAssess.setAdapter(adapter);
        lvAssess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into mDatas, which holds the adapter's
                // rows in order.
                PhoneModel.PhoneDataModel model = mDatas.get(position);
                startActivity(new Intent(getContext(), PhoneOffelActivity.class).putExtra("phoneModel", model));
            }
        });

        // The first load, also when the view is made again, asks for page 1 and so replaces the list.
        pageindex = 1;
        getAssessList();

    }

    void getAssessList() {
        // pageindex and pagesize are read at the moment the request is built.
        APIManager.getInstance().getAssessList(getActivity(), pageindex, pagesize, new APIManager.APIManagerInterface.common_object<PhoneModel>() {
            @Override
            public void onSuccess(Context context, Response<LzyResponse<PhoneModel>> response) {
                // pageindex is checked when the response arrives: page 1 replaces the rows, and
                // any later page is appended after the existing ones.
                if (pageindex == 1)
                    mDatas.clear();
                mDatas.addAll(response.body().data.getPhonelist());
                // The adapter is told about the change only after mDatas has been updated.
                adapter.notifyDataSetChanged();
                // Stops the refresh or load-more indicator once the new rows are in place.
                springView.onFinishFreshAndLoad();

            }
        });

    }

    @Subscribe
    public void onEvent(BorrowEvent.returnMain events) {
        ((MainActivity) getActivity()).homePage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate so events stop reaching the destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
