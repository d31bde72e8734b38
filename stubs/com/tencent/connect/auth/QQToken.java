// Stand-in for QQToken of the Tencent QQ connect SDK (not served by any registry):
// the app id and the signed-in user's openid, access token and expiry.
package com.tencent.connect.auth;

public class QQToken {

    private final String appId;
    private String accessToken;
    private String openId;
    private long expireTimeInMillis;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresInSeconds);
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        this.expireTimeInMillis = System.currentTimeMillis() + seconds * 1000L;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && accessToken.length() > 0
                && openId != null && openId.length() > 0
                && System.currentTimeMillis() < expireTimeInMillis;
    }
}
