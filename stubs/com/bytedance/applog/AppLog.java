// Stand-in for AppLog of the ByteDance AppLog analytics SDK (not served by any registry):
// sends nothing; records the last init.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    static volatile InitConfig initConfig;

    public static void init(Context context, InitConfig config) {
        initConfig = config;
    }
}
