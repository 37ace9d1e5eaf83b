/*
 * Posts one file together with form fields as multipart/form-data through OkGo's shared OkHttp
 * client. It blocks until the reply arrives.
 */
package com.ralberel.ShouJiShopkeeper.utils;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 以 multipart/form-data 上传单个文件，成功时返回服务端的响应文本，否则返回 null
 */
public class UploadUtil {

    public static String uploadFile(File file, String requestUrl, Map<String, String> params) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null".
            body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // The part is named file, carries the file's own name, and is sent as generic binary data.
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request request = new Request.Builder().url(requestUrl).post(body.build()).build();
        // execute is synchronous, so this must not run on the main thread. try-with-resources
        // closes the response either way.
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
