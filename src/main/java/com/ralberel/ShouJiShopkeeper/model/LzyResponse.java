/*
 * Generic serializable envelope with a result code, a message and a typed payload. toString prints
 * result, message and data on separate tab-indented lines and leaves dynamic out.
 */
package com.ralberel.ShouJiShopkeeper.model;

import java.io.Serializable;

/**
 * 用途：信息实体
 */
public class LzyResponse<T> implements Serializable
{
    private static final long serialVersionUID = 5213230387175987834L;
    public int    result;
    public String message;
    public T      data;
    public T      dynamic;

    @Override
    public String toString() {
        return "LzyResponse{" +
                "\n\tresult=" + result +
                "\n\tmessage='" + message + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
