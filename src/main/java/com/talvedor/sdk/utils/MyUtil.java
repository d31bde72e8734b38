/*
 * Provides the input checks used by the SDK's forms: emptiness, mobile and email format, and
 * symbol stripping.
 */
package com.talvedor.sdk.utils;

import java.util.regex.Pattern;

public class MyUtil {
    /**
     * Example: "13812345678" matches; "12812345678" fails on its second digit, and a 10-digit
     * number fails on length.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * null或只有空白时为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 中国大陆手机号(11位，1开头)
     */
    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    /**
     * 去掉字母和数字以外的字符
     */
    public static String replaceStrSymbol(String str) {
        // Example: "ab-1_2" becomes "ab12", and null stays null.
        return str == null ? null : str.replaceAll("[^A-Za-z0-9]", "");
    }
}
