/*
 * Serializable result-code and message pair without a payload.
 */
package com.ralberel.ShouJiShopkeeper.model;

import java.io.Serializable;

/**
 * 信息实体(简单的)
 */
public class SimpleResponse implements Serializable
{
    private static final long serialVersionUID = -1477609349345966116L;
    public int    result;
    public String message;

    /**
     * Copies result and message into a new raw LzyResponse; data and dynamic stay null.
     */
    public LzyResponse toLzyResponse() {
        LzyResponse response = new LzyResponse();
        response.result = this.result;
        response.message = this.message;
        return response;
    }

}
