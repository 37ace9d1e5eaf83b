/*
 * Base OkGo callback that signs outgoing parameters, turns failures into toasts and hands response
 * parsing to JsonConvert. Subclasses call encry from onStart to rewrite the parameters and
 * showErrorStr from onError. convertResponse takes the target type from the constructor argument
 * or, if neither was given, from the subclass's generic superclass.
 */
package com.ralberel.ShouJiShopkeeper.callback;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.ralberel.ShouJiShopkeeper.event.UserEvent;
import com.ralberel.ShouJiShopkeeper.utils.MD5Utils;
import com.ralberel.ShouJiShopkeeper.utils.PrefsUtil;
import com.ralberel.ShouJiShopkeeper.utils.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;
    private Class<T> clazz;

    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
    }

    /**
     * A 404 adds its own toast before the exception checks. The 'token already failure' message
     * comes from JsonConvert when the server returns result -1. In that case the stored token,
     * head and mobile preferences are removed and refreshUserInfo is posted, so screens such as
     * OneFragment recheck their login state.
     */
    void showErrorStr(Context context, Response<T> response) {
        if (response.code() == 404) {
            ToastUtils.showToast(context, "404 链接不存在");
        }
        if (response.getException() instanceof SocketTimeoutException) {
            ToastUtils.showToast(context, "请求超时");
        } else if (response.getException() instanceof SocketException) {
            ToastUtils.showToast(context, "网络连接失败,请稍后重试");
        } else if ("token already failure".equals(response.getException().getMessage())) {
            ToastUtils.showToast(context, "登录失效,请重新登录");
            PrefsUtil.remove(context, "token");
            PrefsUtil.remove(context, "head");
            PrefsUtil.remove(context, "mobile");
            EventBus.getDefault().post(new UserEvent.refreshUserInfo());
        } else {
            ToastUtils.showToast(context, response.getException().getMessage());
        }
    }

    /**
     * Every key except package, version and client is collected, first value only, into a JSON
     * object sent as 'dynamic'. 'md5' is the MD5 of that JSON plus a fixed suffix. For example,
     * name=a&package=p gives dynamic {"name":"a"}, while package stays a plain parameter. The
     * stored token is added alongside.
     */
    void encry(Context context, Request<T, ? extends Request> request) {
        HttpParams params = request.getParams();
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            map.put(entry.getKey(), entry.getValue().get(0));
        }
        String packageStr = map.get("package");
        String version = map.get("version");
        String client = map.get("client");

        map.remove("package");
        map.remove("version");
        map.remove("client");

        Gson gson = new Gson();
        String dynamic = gson.toJson(map);

        String md5Str = MD5Utils.encode(dynamic + "|SIGN_SALT_PLACEHOLDER");
        params.clear();

        params.put("package", packageStr);
        params.put("version", version);
        params.put("client", client);
        params.put("token", PrefsUtil.getString(context, "token"));
        params.put("md5", md5Str);
        params.put("dynamic", dynamic);
        // only the parameter names are logged, the token stays out of the log
        Log.e("api", "params ===== " + params.urlParamsMap.keySet().toString());

    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                // This is a ParameterizedType only when a subclass fixes T, e.g. new
                // DialogCallback<Foo>(activity, tips){}.
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                JsonConvert<T> convert = new JsonConvert<T>(clazz);
                return convert.convertResponse(response);
            }
        }

        JsonConvert<T> convert = new JsonConvert<T>(type);
        return convert.convertResponse(response);
    }
}
