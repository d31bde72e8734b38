// Stand-in for AppLog of the ByteDance AppLog analytics SDK (not served by any registry):
// sends nothing; records the last init so a test can read it.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    private static volatile InitConfig sInitConfig;
    private static volatile int sInitCount;

    public static void init(Context context, InitConfig config) {
        sInitConfig = config;
        sInitCount++;
    }

    /** The config of the last init, or null before any. */
    public static InitConfig getInitConfig() {
        return sInitConfig;
    }

    public static int getInitCount() {
        return sInitCount;
    }
}
