package com.talvedor.sdk.config;

import android.content.Context;
import android.net.Uri;

/**
 * 盒子授权登录：打开盒子的授权页，盒子授权后以广播xxy.com.box.login.auth把账号发回本应用
 * (发送方须持有权限xxy.com.box.permission.LOGIN_AUTH，由盒子声明)
 */
public class AppBoxLoginConfig {

    public static String getUri(Context context) {
        // A null PID or gid is sent as an empty value, and Uri.Builder encodes every query value.
        return new Uri.Builder()
                .scheme("xxybox")
                .authority("login")
                .appendPath("auth")
                .appendQueryParameter("pid", AppParamConfig.PID == null ? "" : AppParamConfig.PID)
                .appendQueryParameter("gid", AppConfig.getGid() == null ? "" : AppConfig.getGid())
                .appendQueryParameter("packageName", context.getPackageName())
                .appendQueryParameter("action", "xxy.com.box.login.auth")
                .build()
                .toString();
    }
}
