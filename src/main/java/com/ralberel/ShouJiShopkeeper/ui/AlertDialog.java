/*
 * Builds and shows a confirm dialog through a fluent chain. builder must be called first: it
 * inflates the layout, finds the title and message views, and creates the Dialog at three quarters
 * of the screen width. Every setter and show relies on those fields, so calling them before
 * builder fails on null. Each button runs its listener and then dismisses the dialog.
 */
package com.ralberel.ShouJiShopkeeper.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralberel.ShouJiShopkeeper.R;

/**
 * 确认对话框: 标题、内容、确认和取消按钮, 点击按钮执行其监听后关闭
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    /**
     * Inflated by builder; setButton looks up the buttons inside it by id.
     */
    private View view;
    private TextView txtTitle, txtMsg;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtMsg = (TextView) view.findViewById(R.id.txt_msg);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // For example, on a screen 1080 pixels wide the dialog is 810 pixels wide, and its height
        // wraps the content.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75);
        dialog.setContentView(view, new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(R.id.btn_pos, text, listener);
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(R.id.btn_neg, text, listener);
    }

    /**
     * Calling this twice for the same id replaces the earlier click listener.
     */
    private AlertDialog setButton(int id, String text, final View.OnClickListener listener) {
        TextView btn = (TextView) view.findViewById(id);
        btn.setText(text);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, and the dialog closes only after the listener returns
                // normally.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
