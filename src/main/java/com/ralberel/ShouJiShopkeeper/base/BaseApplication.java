package com.ralberel.ShouJiShopkeeper.base;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.ralberel.ShouJiShopkeeper.utils.VersionUtils;
import com.umeng.message.PushAgent;

/**
 * 应用入口：配置网络请求的公共参数，启动推送
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // JsonCallback.encry reads client, package and version from these common params
        HttpParams params = new HttpParams();
        params.put("client", "android");
        params.put("package", getPackageName());
        params.put("version", VersionUtils.getVersionName(this));
        OkGo.getInstance().init(this).addCommonParams(params);
        PushAgent.getInstance(this).register();
    }
}
