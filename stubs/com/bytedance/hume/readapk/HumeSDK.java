// Stand-in for HumeSDK of the ByteDance channel reader (not served by any registry): the real one reads a
// channel written into the signed apk; an apk built here carries none, so there is no channel.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    /** The channel written into the apk: none here, so "". */
    public static String getChannel(Context context) {
        return "";
    }
}
