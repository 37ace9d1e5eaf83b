/*
 * True only when a response exists and carries an exception; a null response counts as no error.
 */
package com.ralberel.ShouJiShopkeeper.utils;

import com.lzy.okgo.model.Response;

public class ErrorUtils {

    public static boolean existError(Response<?> response) {
        return response != null && response.getException() != null;
    }
}
