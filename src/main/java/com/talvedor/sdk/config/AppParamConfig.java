/*
 * Static, process-wide platform parameters with no defaults. Each field stays null until it is
 * assigned. XXYSdkModel reads BASE_URL and PID on every request, and AppBoxLoginConfig reads PID.
 */
package com.talvedor.sdk.config;

/**
 * 平台参数，由XXYSdk的构造方法从assets/xxy_box.txt(或其缓存)填入
 */
public class AppParamConfig {
    /**
     * 平台服务器地址，以"/"结尾
     */
    public static String BASE_URL;
    public static String PID;
    public static String KEY;
    public static String SOURCE_ID;
    public static String BOX_NAME;
    public static String PACKAGE_ID;
    public static String INSTALL_ID;
    public static String CHANNEL_ID;
}
