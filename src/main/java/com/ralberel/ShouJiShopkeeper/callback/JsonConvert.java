/*
 * Converts an OkHttp response body into T for OkGo. convertResponse resolves the target type from
 * the constructor Type, the constructor Class or the subclass's generic argument. It sends raw
 * classes to parseClass, generic types to parseParameterizedType and anything else to parseType.
 * Bodies wrapped in LzyResponse are checked for the server result code, and a failing code becomes
 * an exception that reaches the callback's onError.
 */
package com.ralberel.ShouJiShopkeeper.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.ralberel.ShouJiShopkeeper.model.LzyResponse;
import com.ralberel.ShouJiShopkeeper.model.SimpleResponse;
import com.ralberel.ShouJiShopkeeper.utils.Convert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {
    private Type type;
    private Class<T> clazz;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // The type found by reflection is stored in the field, so later calls on this converter
        // skip the lookup.
        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                return parseClass(response, clazz);
            }
        }
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    /**
     * 处理class
     */
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        // String, JSONObject and JSONArray are read whole through body.string(). Any other class
        // is streamed through Gson via Convert.fromJson, after which the response is closed.
        T result = null;
        if (rawType != null) {
            ResponseBody body = response.body();
            if (body != null) {
                JsonReader jsonReader = new JsonReader(body.charStream());
                if (rawType == String.class) {
                    result = (T) body.string();
                } else if (rawType == JSONObject.class) {
                    result = (T) new JSONObject(body.string());
                } else if (rawType == JSONArray.class) {
                    result = (T) new JSONArray(body.string());
                } else {
                    result = Convert.fromJson(jsonReader, rawType);
                    response.close();
                }
            }
        }
        return result;
    }

    /**
     * 处理普通 type
     */
    private T parseType(Response response, Type type) throws Exception {
        T result = null;
        if (type != null) {
            ResponseBody body = response.body();
            if (body != null) {
                JsonReader jsonReader = new JsonReader(body.charStream());
                result = Convert.fromJson(jsonReader, type);
                response.close();
            }
        }
        return result;
    }

    /**
     * 处理泛型 type
     */
    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        // Types other than LzyResponse<X> are parsed directly. LzyResponse<Void> is read as
        // SimpleResponse and converted, with no code check. Otherwise, result 0 throws with the
        // server's message, and -1 throws the fixed text that JsonCallback.showErrorStr recognises
        // to log the user out. Any other value, such as 2, is returned as data.
        T result = null;
        if (type != null) {
            ResponseBody body = response.body();
            if (body != null) {
                JsonReader jsonReader = new JsonReader(body.charStream());
                Type rawType = type.getRawType();                     //泛型的实际类型
                Type typeArgument = type.getActualTypeArguments()[0]; //泛型的参数
                if (rawType != LzyResponse.class) {
                    //自定义Json解析，目的是判断类型上没有 LzyResponse 这一层type
                    result = Convert.fromJson(jsonReader, type);
                    response.close();
                } else {
                    if (typeArgument == Void.class) {
                        SimpleResponse simpleResponse = Convert.fromJson(jsonReader, SimpleResponse.class);
                        response.close();
                        //noinspection unchecked
                        return (T) simpleResponse.toLzyResponse();
                    } else {
                        LzyResponse lzyResponse = Convert.fromJson(jsonReader, type);
                        response.close();
                        int code = lzyResponse.result;
                        // Example: a body with result 0 and message "x" ends in onError, where
                        // showErrorStr shows "x" as a toast.
                        if (code == 0) {
                            throw new IllegalStateException(lzyResponse.message);
                        } else if (code == -1) {
                            throw new IllegalStateException("token already failure");
                        } else {
                            //noinspection unchecked
                            return (T) lzyResponse;
                        }
                    }
                }
            }
        }
        return result;
    }

}
