/*
 * Switches one shared StateFrameLayout between loading, empty, network-error and content states
 * through static methods. init must run first to store the layout and show loading. setBlank then
 * picks the final state and wires the retry action.
 */
package com.ralberel.ShouJiShopkeeper.ui;

import android.util.Log;

import com.lwkandroid.stateframelayout.StateFrameLayout;

/**
 * 设置空白界面类
 */

public class BlankViewDisplay {
    /**
     * One static reference for all callers; each init call replaces it.
     */
    private static StateFrameLayout stateLayout = null;

    /**
     * 初始化配置，显示加载中状态
     *
     * @param layout 状态布局
     */
    public static void init(StateFrameLayout layout) {
        stateLayout = layout;
        if (stateLayout != null) {
            // Passing null clears the tracked layout, so later setBlank calls only log.
            stateLayout.changeState(StateFrameLayout.LOADING);
        }
    }

    /**
     * 设置空白界面内容
     *
     * @param hasData  是否有数据
     * @param isFailed 是否失败
     */
    public static void setBlank(boolean hasData, boolean isFailed, final NeErrorListener click) {
        if (stateLayout == null) {
            Log.e("state", "没有初始化StateFrameLayout");
            return;
        }
        // Empty-view retry is set to do nothing.
        stateLayout.setOnEmptyRetryListener(new StateFrameLayout.OnEmptyRetryListener() {
            @Override
            public void onEmptyRetry() {

            }
        });
        // Network-error retry forwards to the caller's listener.
        stateLayout.setOnNetErrorRetryListener(new StateFrameLayout.OnNetErrorRetryListener() {
            @Override
            public void onNetErrorRetry() {
                click.onClick();
            }
        });

        // isFailed wins over hasData: setBlank(true, true, l) still shows NET_ERROR. Only when
        // isFailed is false does hasData choose between EMPTY and SUCCESS.
        if (isFailed) {
            stateLayout.changeState(StateFrameLayout.NET_ERROR);
        } else {
            if (!hasData) {
                stateLayout.changeState(StateFrameLayout.EMPTY);
            } else {
                stateLayout.changeState(StateFrameLayout.SUCCESS);
            }
        }
    }


    public interface NeErrorListener {
        void onClick();
    }
}
