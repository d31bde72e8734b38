/*
 * Reads an integer value from the application's manifest meta-data.
 */
package com.talvedor.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaDataUtil {

    /**
     * 读取应用清单中的整数meta-data，没有时返回0
     */
    public static int getMetaDataIntValue(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Missing metadata, a missing key and a failed package lookup all fall back to 0, so
            // callers cannot tell an absent value from a real 0.
            return info.metaData == null ? 0 : info.metaData.getInt(name, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
