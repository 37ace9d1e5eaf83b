// Stand-in for OkGo's PostRequest: a form body from the params, or a JSON body from upJson.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(getTag());
        // The params go into the query string here, while OkGo itself drops the params once upJson
        // sets the body, unless isSpliceUrl(true) is set.
        if (json != null) {
            // the params go in the query string beside a JSON body
            HttpUrl.Builder url = HttpUrl.get(getUrl()).newBuilder();
            for (Map.Entry<String, List<String>> e : getParams().urlParamsMap.entrySet()) {
                for (String v : e.getValue()) {
                    if (v != null) url.addQueryParameter(e.getKey(), v);
                }
            }
            return builder.url(url.build())
                    .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), json)).build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : getParams().urlParamsMap.entrySet()) {
            for (String v : e.getValue()) {
                if (v != null) form.add(e.getKey(), v);
            }
        }
        return builder.url(getUrl()).post(form.build()).build();
    }
}
