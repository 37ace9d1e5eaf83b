/*
 * Strips everything between angle brackets from a string, and joins strings with commas; for
 * example, ["a","b"] gives "a,b".
 */
package com.ralberel.ShouJiShopkeeper.utils;

import android.text.TextUtils;

import java.util.List;

public class StringUtils {

    public static String removeHtmlTag(String html) {
        return html.replaceAll("<[^>]*>", "").trim();
    }

    public static String listToString(List<String> list) {
        return TextUtils.join(",", list);
    }
}
