/*
 * Holds uid, uname and token as strings. The aggregator tests read uid and uname from it to check
 * which account a login chain answered with.
 */
package sdk.newsdk.com.juhesdk.model;

/**
 * 登录回调数据
 */
public class JuheLoginback {
    private String uid;
    private String uname;
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
