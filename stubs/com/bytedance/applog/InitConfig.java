// Stand-in for InitConfig of the ByteDance AppLog analytics SDK (not served by any registry):
// holds what the caller sets so that AppLog.init can record it.
package com.bytedance.applog;

public class InitConfig {

    final String aid;
    final String channel;
    int uriConfig;
    boolean enablePlay;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }
}
