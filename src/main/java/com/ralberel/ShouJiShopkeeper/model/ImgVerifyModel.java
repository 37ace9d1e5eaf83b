/*
 * Read-only pair of strings for an image verification code: the image path and its guid.
 */
package com.ralberel.ShouJiShopkeeper.model;

import java.io.Serializable;

/**
 * 图形验证码
 */

public class ImgVerifyModel implements Serializable {
    private String path;
    private String guid;

    public String getPath() {
        return path;
    }

    public String getGuid() {
        return guid;
    }
}
