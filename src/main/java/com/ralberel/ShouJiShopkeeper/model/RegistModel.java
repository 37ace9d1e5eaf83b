/*
 * Read-only user data returned by registration or login: gntoken, head image, mobile number and
 * uid, all kept as strings.
 */
package com.ralberel.ShouJiShopkeeper.model;

import java.io.Serializable;

/**
 * 注册/登录返回的用户信息
 */

public class RegistModel implements Serializable {
    private String gntoken;
    private String headimg;
    private String mobile;
    private String uid;

    public String getGntoken() {
        return gntoken;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUid() {
        return uid;
    }
}
