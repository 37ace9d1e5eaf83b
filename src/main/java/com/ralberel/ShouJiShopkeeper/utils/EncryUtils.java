/*
 * Builds the JSON body for requests sent as JSON. It takes package, version and client from OkGo's
 * common URL parameters, the saved token from PrefsUtil, and the request JSON itself as dynamic.
 * It adds an md5 of that JSON followed by a fixed suffix. The LinkedHashMap keeps the fields in
 * insertion order in the output.
 */
package com.ralberel.ShouJiShopkeeper.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 以 JSON 提交的请求签名，字段与 JsonCallback.encry 相同
 */
public class EncryUtils {

    public static String encryParams(Context context, JSONObject jsonObject) {
        HttpParams common = OkGo.getInstance().getCommonParams();
        String dynamic = String.valueOf(jsonObject);
        Map<String, String> map = new LinkedHashMap<>();
        map.put("package", first(common, "package"));
        map.put("version", first(common, "version"));
        map.put("client", first(common, "client"));
        map.put("token", PrefsUtil.getString(context, "token"));
        map.put("md5", MD5Utils.encode(dynamic + "|SIGN_SALT_PLACEHOLDER"));
        map.put("dynamic", dynamic);
        return new Gson().toJson(map);
    }

    /**
     * Returns the first value for the key, or null when the key is absent or has no values.
     */
    private static String first(HttpParams params, String key) {
        List<String> values = params.urlParamsMap.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
