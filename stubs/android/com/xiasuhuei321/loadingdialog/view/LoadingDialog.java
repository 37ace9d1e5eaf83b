// Stand-in for LoadingDialog (com.xiasuhuei321.loadingdialog): a dialog with the loading text, then a success or failure text.
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {

    public enum Speed {
        SPEED_TWO
    }

    public interface OnFinshListener {
        void onFinish();
    }

    private final Dialog dialog;
    private final ProgressBar bar;
    private final TextView text;
    private String loadingText = "加载中...";
    private String successText = "加载成功";
    private String failedText = "加载失败";
    private OnFinshListener finishListener;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(48, 36, 48, 36);
        bar = new ProgressBar(context);
        text = new TextView(context);
        text.setPadding(0, 16, 0, 0);
        box.addView(bar);
        box.addView(text);
        dialog.setContentView(box);
    }

    public LoadingDialog setInterceptBack(boolean intercept) {
        dialog.setCancelable(!intercept);
        return this;
    }

    public LoadingDialog setLoadingText(String s) {
        loadingText = s;
        return this;
    }

    public LoadingDialog setSuccessText(String s) {
        successText = s;
        return this;
    }

    public LoadingDialog setFailedText(String s) {
        failedText = s;
        return this;
    }

    /**
     * The speed is ignored, because no animation is drawn here, while the library uses it to set
     * how fast its success and failure marks are drawn.
     */
    public LoadingDialog setLoadSpeed(Speed speed) {
        return this;
    }

    /**
     * The style is ignored, while the library uses it to switch the look of its loading indicator.
     */
    public LoadingDialog setLoadStyle(int style) {
        return this;
    }

    /**
     * These calls have no effect, since this dialog only swaps its text after a result, unlike the
     * library's animated success and failure marks.
     */
    public LoadingDialog closeSuccessAnim() {
        return this;
    }

    public LoadingDialog closeFailedAnim() {
        return this;
    }

    public void setOnFinishListener(OnFinshListener listener) {
        finishListener = listener;
    }

    public void show() {
        bar.setVisibility(View.VISIBLE);
        text.setText(loadingText);
        dialog.show();
    }

    public void close() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public void loadSuccess() {
        end(successText);
    }

    public void loadFailed() {
        end(failedText);
    }

    private void end(String s) {
        bar.setVisibility(View.GONE);
        text.setText(s);
        text.postDelayed(new Runnable() {
            @Override
            public void run() {
                close();
                if (finishListener != null) finishListener.onFinish();
            }
        }, 1000);
    }
}
