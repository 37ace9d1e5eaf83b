/*
 * A ProgressDialog that adds no behaviour and is built only from a context.
 */
package com.ralberel.ShouJiShopkeeper.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载进度对话框
 */
public class CommonProgressDialog extends ProgressDialog {

    public CommonProgressDialog(Context context) {
        super(context);
    }
}
