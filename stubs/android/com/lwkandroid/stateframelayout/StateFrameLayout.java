// Stand-in for StateFrameLayout (com.lwkandroid): shows loading, empty, network error or its own content.
package com.lwkandroid.stateframelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.FrameLayout;

public class StateFrameLayout extends FrameLayout {

    public static final int LOADING = 2;
    public static final int EMPTY = 3;
    public static final int NET_ERROR = 4;
    public static final int SUCCESS = 5;

    public interface OnEmptyRetryListener {
        void onEmptyRetry();
    }

    public interface OnNetErrorRetryListener {
        void onNetErrorRetry();
    }

    private OnEmptyRetryListener emptyRetryListener;
    private OnNetErrorRetryListener netErrorRetryListener;
    private View loadingView;
    private View emptyView;
    private View netErrorView;

    public StateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEmptyRetryListener(OnEmptyRetryListener listener) {
        emptyRetryListener = listener;
    }

    public void setOnNetErrorRetryListener(OnNetErrorRetryListener listener) {
        netErrorRetryListener = listener;
    }

    /** 2 loading, 3 empty, 4 network error, 5 the content. */
    public void changeState(int state) {
        if (loadingView == null) {
            ProgressBar bar = new ProgressBar(getContext());
            loadingView = box("加载中...", bar);
            emptyView = box("暂无数据", null);
            emptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (emptyRetryListener != null) emptyRetryListener.onEmptyRetry();
                }
            });
            Button retry = new Button(getContext());
            retry.setText("重新加载");
            retry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (netErrorRetryListener != null) netErrorRetryListener.onNetErrorRetry();
                }
            });
            netErrorView = box("网络连接失败", retry);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            boolean shown = v == loadingView ? state == LOADING : v == emptyView ? state == EMPTY
                    : v == netErrorView ? state == NET_ERROR : state == SUCCESS;
            v.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    private View box(String text, View extra) {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(0xFFFFFFFF);
        if (extra instanceof ProgressBar) box.addView(extra);
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(0xFF666666);
        tv.setPadding(0, 24, 0, 24);
        box.addView(tv);
        if (extra instanceof Button) box.addView(extra);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return box;
    }
}
