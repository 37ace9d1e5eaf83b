/*
 * Serializable bean carrying one page URL string, null until setPageurl is called.
 */
package com.ralberel.ShouJiShopkeeper.model;

import java.io.Serializable;

/**
 * 网页地址
 */

public class WebPageModel implements Serializable {
    private String pageurl;

    public String getPageurl() {
        return pageurl;
    }

    public void setPageurl(String pageurl) {
        this.pageurl = pageurl;
    }
}
