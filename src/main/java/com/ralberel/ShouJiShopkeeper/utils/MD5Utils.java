/*
 * Hashes the UTF-8 bytes of text with MD5 and returns 32 lowercase hex digits.
 */
package com.ralberel.ShouJiShopkeeper.utils;

import okio.ByteString;

public class MD5Utils {

    public static String encode(String text) {
        return ByteString.encodeUtf8(text).md5().hex();
    }
}
