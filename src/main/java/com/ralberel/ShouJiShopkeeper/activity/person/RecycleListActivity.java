/*
 * Shows the user's recycle orders page by page in a pull-to-refresh list. A refresh resets
 * pageindex to 1 and load-more increments it; getRecycleList replaces the rows for page 1 and
 * appends them for later pages. Tapping a row opens RecycleDetailActivity for a result, passing
 * the row's loan id. When that screen returns a "state" extra, the row's status is updated locally
 * without refetching the list.
 */
package com.ralberel.ShouJiShopkeeper.activity.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.adapter.RecycleAdapter;
import com.ralberel.ShouJiShopkeeper.api.APIManager;
import com.ralberel.ShouJiShopkeeper.base.BaseActivity;
import com.ralberel.ShouJiShopkeeper.model.LzyResponse;
import com.ralberel.ShouJiShopkeeper.model.RecycleModel;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

public class RecycleListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.springView)
    SpringView springView;
    @BindView(R.id.lvRecycleList)
    ListView lvRecycleList;

    /**
     * The adapter receives this list when it is created; the list is only cleared and appended to,
     * never reassigned.
     */
    List<RecycleModel.RecycleDataModel> mDatas = new ArrayList<>();
    RecycleAdapter adapter = null;
    /**
     * The row last opened; onActivityResult writes the returned status into this object.
     */
    RecycleModel.RecycleDataModel selectModel = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclelist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.themeColor));
        StatusUtil.setSystemStatus(this, true, false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initRefresh(springView, new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes getRecycleList clear the rows, so the response replaces the
                // list.
                pageindex = 1;
                getRecycleList();
            }

            @Override
            public void onLoadmore() {
                // For example, if page 2 was the last page loaded, page 3 is requested next and
                // its rows are added at the end.
                pageindex++;
                getRecycleList();
            }
        });

        adapter = new RecycleAdapter(this, mDatas, R.layout.item_recycle);
        lvRecycleList.setAdapter(adapter);
        lvRecycleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectModel = mDatas.get(position);
                // Request code 1000 is the one onActivityResult checks for.
                startActivityForResult(new Intent(RecycleListActivity.this, RecycleDetailActivity.class).putExtra("loanid", selectModel.getLoanid()), 1000);
            }
        });

        getRecycleList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The detail screen sets RESULT_OK and data only after its detail has loaded; a missing
        // "state" extra would read as 0.
        if(requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null){
            int state = data.getIntExtra("state", 0);
            // selectModel is the same object held in mDatas, so changing it and notifying the
            // adapter redraws that row.
            selectModel.setLoanstatus(state);
            adapter.notifyDataSetChanged();
        }
    }

    void getRecycleList() {
        APIManager.getInstance().getRecycleList(this, pageindex, pagesize, new APIManager.APIManagerInterface.common_object<RecycleModel>() {
            @Override
            public void onSuccess(Context mContext, Response<LzyResponse<RecycleModel>> response) {
                // Page 1 clears the old rows first, so a refresh never shows stale entries.
                if (pageindex == 1) {
                    mDatas.clear();
                }
                mDatas.addAll(response.body().data.getLoanlist());
                adapter.notifyDataSetChanged();
                // Ends the refresh or load-more animation that started this request.
                springView.onFinishFreshAndLoad();
            }
        });
    }

}
