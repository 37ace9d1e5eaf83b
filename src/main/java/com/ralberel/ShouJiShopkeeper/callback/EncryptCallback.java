/*
 * Runs encry on each request in onStart, before the request is sent. On error it first shows the
 * error in the given context and then lets JsonCallback handle it.
 */
package com.ralberel.ShouJiShopkeeper.callback;

import android.content.Context;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class EncryptCallback<T> extends JsonCallback<T> {

    private Context mContext;

    public EncryptCallback(Context context) {
        mContext = context;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        encry(mContext, request);
    }

    @Override
    public void onError(Response<T> response) {
        showErrorStr(mContext, response);
        super.onError(response);
    }

}
