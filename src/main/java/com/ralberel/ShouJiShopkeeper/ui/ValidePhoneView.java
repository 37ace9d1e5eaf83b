/*
 * A text view that works as a countdown button. startTimer disables it and the tick runnable
 * rewrites the text once a second. The last tick restores the saved label and enables the view
 * again.
 */
package com.ralberel.ShouJiShopkeeper.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 获取短信验证码按钮: startTimer 后 60 秒倒计时, 期间不响应点击, 结束后恢复原文字
 */
public class ValidePhoneView extends AppCompatTextView {

    private CharSequence label;
    private int seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Starting from 60, the ticks show 60 down to 1, one per second. The 61st run, 60
            // seconds after the start, restores the label.
            if (seconds > 0) {
                setText(seconds + "秒后重新获取");
                seconds--;
                postDelayed(this, 1000);
            } else {
                setText(label);
                setEnabled(true);
            }
        }
    };

    public ValidePhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTimer() {
        if (isEnabled()) {
            // Saved only when no countdown is running, so a restart in the middle keeps the
            // original label instead of the countdown text.
            label = getText();
        }
        // Dropping any pending tick first keeps a restart from running two countdowns at once.
        removeCallbacks(tick);
        setEnabled(false);
        seconds = 60;
        tick.run();
    }

    @Override
    public boolean performClick() {
        return isEnabled() && super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
