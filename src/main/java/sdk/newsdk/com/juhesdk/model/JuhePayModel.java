/*
 * Order fields the game passes to juhexykjsdk.Pay. There are seven strings with getters and
 * setters, so money and codes are plain text and nothing is validated here.
 */
package sdk.newsdk.com.juhesdk.model;

/**
 * 支付参数
 */
public class JuhePayModel {
    private String goodid;
    private String goodname;
    /**
     * Accepts any string; the tests put "cp7" here.
     */
    private String other;
    /**
     * Held as text, e.g. "6" in the tests. No parsing or range check is done here.
     */
    private String money;
    private String roleid;
    private String rolename;
    /**
     * Plain text, such as "CNY" in the tests.
     */
    private String curcode;

    public String getGoodid() {
        return goodid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getCurcode() {
        return curcode;
    }

    public void setCurcode(String curcode) {
        this.curcode = curcode;
    }
}
