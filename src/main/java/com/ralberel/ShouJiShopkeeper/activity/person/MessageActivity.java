/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. pageindex drives
 * each getMessageList request, with page 1 meaning start over. On success the list is cleared for
 * page 1 and appended to otherwise, then the blank view and the list are updated. Failures show an
 * error view with a retry. A BorrowEvent.refreshMessage posted on EventBus reloads from page 1, so
 * the activity registers in onCreate and unregisters in onDestroy.
 */
package com.ralberel.ShouJiShopkeeper.activity.person;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.liaoinstan.springview.widget.SpringView;
import com.lwkandroid.stateframelayout.StateFrameLayout;
import com.lzy.okgo.model.Response;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.adapter.MessageAdapter;
import com.ralberel.ShouJiShopkeeper.api.APIManager;
import com.ralberel.ShouJiShopkeeper.base.BaseActivity;
import com.ralberel.ShouJiShopkeeper.event.BorrowEvent;
import com.ralberel.ShouJiShopkeeper.model.LzyResponse;
import com.ralberel.ShouJiShopkeeper.model.MessageModel;
import com.ralberel.ShouJiShopkeeper.ui.BlankViewDisplay;
import com.ralberel.ShouJiShopkeeper.utils.ErrorUtils;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageActivity extends BaseActivity  {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.lvMessage)
    ListView lvMessage;

    @BindView(R.id.stateLayout)
    StateFrameLayout stateLayout;

    @BindView(R.id.springView)
    SpringView springView;

    MessageAdapter messageAdapter = null;
    /**
     * Backing list shared with messageAdapter; only the request callback changes it, and each
     * change is followed by notifyDataSetChanged.
     */
    List<MessageModel.MessageDataModel> mDatas = new ArrayList<>();
    public static final String TAG = "MessageActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.themeColor));
        StatusUtil.setSystemStatus(this, true, false);

        // EventBus rejects registering the same subscriber twice, so registration is skipped if it
        // already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //设置空白布局显示
        BlankViewDisplay.init(stateLayout);

        //设置下拉刷新上拉加载
        initRefresh(springView, new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, which makes the callback discard the old rows.
                // Load-more asks for the next page, and its rows are appended.
                pageindex = 1;
                getMessageList();
            }

            @Override
            public void onLoadmore() {
                pageindex++;
                getMessageList();
            }
        });

        messageAdapter = new MessageAdapter(this, mDatas, R.layout.item_message);
        lvMessage.setAdapter(messageAdapter);

        getMessageList();
    }

    void getMessageList() {

        APIManager.getInstance().getMessageList(this, pageindex, pagesize, new APIManager.APIManagerInterface.common_object_block<MessageModel>() {
            @Override
            public void onSuccess(Context cxt,final Response<LzyResponse<MessageModel>> response) {
                // Only a page-1 response replaces the list. For example, a refresh that returns 5
                // items leaves exactly 5 rows.
                if (pageindex == 1) {
                    mDatas.clear();
                }

                mDatas.addAll(response.body().data.getMsglist());

                // The first argument is true whenever the list holds any item after this response;
                // an empty first page passes false.
                BlankViewDisplay.setBlank(mDatas.size() == 0 ? false : true, false, null);
                springView.onFinishFreshAndLoad();
                messageAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailed(Context cxt,Response<LzyResponse<MessageModel>> response) {
                // The refresh and load animation is stopped on failure as well, so the spring view
                // does not stay in its loading state.
                springView.onFinishFreshAndLoad();

                if (ErrorUtils.existError(response)) {
                    // Retry re-initialises the blank view and requests the same pageindex again.
                    BlankViewDisplay.setBlank(true, true, new BlankViewDisplay.NeErrorListener() {
                        @Override
                        public void onClick() {
                            BlankViewDisplay.init(stateLayout);
                            getMessageList();
                        }
                    });
                }

            }
        });

    }


    @Subscribe
    public void onEvent(BorrowEvent.refreshMessage event) {
        // Any posted refresh event reloads the list from the first page, as a manual pull would.
        pageindex = 1;
        getMessageList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }
}
