/*
 * Reads and writes string and boolean values in one private SharedPreferences file shared by the
 * whole SDK. Every call looks the file up again from the context it is given, so callers keep no
 * handle and need no setup call first.
 */
package com.talvedor.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的本地存储(SharedPreferences)
 */
public class PreferenceUtil {
    private static final String NAME = "xxy_sdk";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有时返回""
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    /**
     * apply() writes to disk in the background, but the new value is visible at once to a
     * following getString in the same process.
     */
    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }
}
