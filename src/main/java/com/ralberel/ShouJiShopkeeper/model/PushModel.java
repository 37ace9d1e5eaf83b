/*
 * Mutable pair of type and value strings carrying a push message's custom content. Unlike the
 * other models here, it has setters.
 */
package com.ralberel.ShouJiShopkeeper.model;

import java.io.Serializable;

/**
 * 推送消息的自定义内容
 */

public class PushModel implements Serializable {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
