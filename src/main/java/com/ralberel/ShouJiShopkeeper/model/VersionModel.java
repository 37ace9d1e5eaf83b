/*
 * Read-only update information: the new versionCode as an int, the notes text, whether the update
 * is forced, and the apk string.
 */
package com.ralberel.ShouJiShopkeeper.model;

import java.io.Serializable;

/**
 * 版本更新信息
 */

public class VersionModel implements Serializable {
    private int versionCode;
    private String content;
    private boolean forceUpdate;
    private String apk;

    public int getVersionCode() {
        return versionCode;
    }

    public String getContent() {
        return content;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getApk() {
        return apk;
    }
}
