/*
 * Seven string fields with getters and setters and no logic. Every field starts null. The
 * aggregator tests make extra entries by copying url, pid and gid from the first one, then read
 * uid back after a login chain.
 */
package sdk.newsdk.com.juhesdk;

/**
 * 聚合平台配置(xxy_juhe_config.txt 的一项)及该平台登录后的账号和区服
 */
public class JuheConfigBean {
    private String url;
    private String pid;
    private String gid;
    /**
     * After a login chain the tests expect this to hold "jh" followed by the platform uid.
     */
    private String uid;
    private String uname;
    private String sid;
    private String gsid;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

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

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getGsid() {
        return gsid;
    }

    public void setGsid(String gsid) {
        this.gsid = gsid;
    }
}
