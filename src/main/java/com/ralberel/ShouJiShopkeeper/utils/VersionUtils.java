/*
 * Reads the installed app's version code and name from the package manager, and asks the server
 * for its latest version. Both version getters go through packageInfo, so neither one ever
 * receives a null PackageInfo. getUpdateversion runs the HTTP request and JSON parsing with Gson
 * on a new thread wrapped in a FutureTask. The calling thread blocks in get until that thread
 * answers or the wait runs out.
 */
package com.ralberel.ShouJiShopkeeper.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralberel.ShouJiShopkeeper.model.LzyResponse;
import com.ralberel.ShouJiShopkeeper.model.VersionModel;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class VersionUtils {

    static final String VERSION_URL = "http://api.recycle.example/tool/Version";

    /**
     * If the lookup fails, an empty PackageInfo is returned, so versionCode reads as 0 and
     * versionName as null instead of throwing.
     */
    static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    /**
     * The server's latest version, fetched on a worker thread that is waited for at most 3 s.
     * On any failure the returned model has versionCode 0, so no update is offered.
     */
    public static VersionModel getUpdateversion() {
        // A FutureTask lets the caller bound its wait with get, while the request itself runs on
        // the thread started below.
        FutureTask<VersionModel> task = new FutureTask<>(new Callable<VersionModel>() {
            @Override
            public VersionModel call() throws Exception {
                HttpURLConnection conn = (HttpURLConnection) new URL(VERSION_URL).openConnection();
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                try (InputStreamReader reader = new InputStreamReader(conn.getInputStream(), "UTF-8")) {
                    LzyResponse<VersionModel> response = new Gson().fromJson(reader,
                            new TypeToken<LzyResponse<VersionModel>>() {
                            }.getType());
                    // An answer counts only when result is 1 and data is present; any other answer
                    // gives a fresh VersionModel, never null.
                    return response.result == 1 && response.data != null ? response.data : new VersionModel();
                } finally {
                    // This runs even when reading or parsing throws; the exception then reaches
                    // the caller's get, wrapped in an ExecutionException.
                    conn.disconnect();
                }
            }
        });
        new Thread(task).start();
        try {
            // get throws on timeout, interruption or any exception from call, and each of these
            // lands in the catch below.
            return task.get(3, TimeUnit.SECONDS);
        } catch (Exception e) {
            // This interrupts the worker thread, which the caller no longer waits for.
            task.cancel(true);
            return new VersionModel();
        }
    }
}
