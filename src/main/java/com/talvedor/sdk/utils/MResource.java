/*
 * Maps resource names to ids at runtime through Resources.getIdentifier, so the SDK's layouts,
 * views and other resources are found in whatever application package hosts it.
 */
package com.talvedor.sdk.utils;

import android.content.Context;

import com.talvedor.sdk.XXYSdk;

/**
 * 按名称查找资源id(在XXYSdk.getInstance(Context)传入的上下文所在的应用中查找)，找不到时为0
 */
public class MResource {

    public static int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public static int getViewId(String name) {
        return getId(name, "id");
    }

    public static int getStyleId(String name) {
        return getId(name, "style");
    }

    public static int getStringId(String name) {
        return getId(name, "string");
    }

    public static int getColorId(String name) {
        return getId(name, "color");
    }

    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    private static int getId(String name, String type) {
        Context context = XXYSdk.getInstanceContext().getApplicationContext();
        // getIdentifier returns 0 for an unknown name, so a misspelled name comes back as id 0
        // rather than as an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
