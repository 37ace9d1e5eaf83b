/*
 * Reads and writes strings in one private SharedPreferences file named shopkeeper. A missing key
 * reads as an empty string, not null. Writes use apply, so the in-memory value changes at once and
 * the disk write happens in the background.
 */
package com.ralberel.ShouJiShopkeeper.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

    private static final String NAME = "shopkeeper";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
