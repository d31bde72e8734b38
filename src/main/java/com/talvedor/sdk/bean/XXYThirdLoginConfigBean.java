/*
 * One element of the list returned by getThirdLoginConfig, parsed by Gson by field name and read
 * only through getters.
 */
package com.talvedor.sdk.bean;

/**
 * @Description 第三方登录配置实体(appName：qq、wechat、sina、localphone)
 */
public class XXYThirdLoginConfigBean {
    private String appName;
    private String appId;
    private String appKey;

    public String getAppName() {
        return appName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
