/*
 * Wraps a JSON request callback in a loading dialog. The constructor builds the dialog for the
 * given activity. onStart signs the request parameters and shows the dialog, onError shows a toast
 * for the failure before the base handling runs, and onFinish closes the dialog.
 */
package com.ralberel.ShouJiShopkeeper.callback;

import android.app.Activity;
import android.content.Context;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

public abstract class DialogCallback<T> extends JsonCallback<T> {

    private LoadingDialog dialog;

    private Context mContext;

    private void initDialog(Activity context, String tips) {
        dialog = new LoadingDialog(context);
        dialog.setInterceptBack(false)
                .setLoadingText(tips)
                .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO)
                .setLoadStyle(1);
    }

    public DialogCallback(Activity context, String tips) {
        mContext = context;
        initDialog(context, tips);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        //约定统一在这里配置所有请求的默认参数
        encry(mContext, request);
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onError(Response<T> response) {
        // The toast is shown here, and the dialog stays open until onFinish, which OkGo calls
        // after onError.
        showErrorStr(mContext, response);
        super.onError(response);
    }

    @Override
    public void onFinish() {
        if (dialog != null) {
            dialog.close();
        }
    }

}
