/*
 * Holds one user's account, identity, profile, balances and security flags. Only account and
 * password have setters; every other field keeps its Java default (null, 0 or false) unless it is
 * set some other way. Some yes/no values are not booleans: isFcmTwo is an int and sex is a String,
 * so callers compare them with the values in the field comments.
 */
package com.talvedor.sdk.bean;

/**
 * @Description 登录(及用户信息、试玩账号)实体
 */
public class XXYLoginBean {
    private String account;//账号
    private String password;//密码
    private String token;//令牌
    private String uid;//用户id
    private String mUid;//小号id
    private String nickName;//昵称
    private String headUrl;//头像
    private String city;//城市
    private String address;//地址
    private String sex;//性别 0：男  1：女
    private int age;//年龄
    private String phone;//绑定的手机
    private String mail;//绑定的邮箱
    private String weixin;//微信
    private String qq;//QQ
    private int vip;//VIP等级
    private long currency;//平台币
    private long integral;//积分
    private long points;//点数
    private int isFcmTwo;//实名 1：已实名
    private boolean svip;//星级会员
    private boolean pay;//是否设置支付密码
    private boolean bindPhone;//是否绑定手机
    private boolean bindMail;//是否绑定邮箱
    private boolean bindQuestion;//是否设置密保问题

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getmUid() {
        return mUid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    /**
     * This is a String, so compare it with "0" or "1" using equals, not ==.
     */
    public String getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getPhone() {
        return phone;
    }

    public String getMail() {
        return mail;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getQq() {
        return qq;
    }

    public int getVip() {
        return vip;
    }

    public long getCurrency() {
        return currency;
    }

    public long getIntegral() {
        return integral;
    }

    public long getPoints() {
        return points;
    }

    /**
     * Despite the "is" prefix, this returns the int itself; compare it with 1, the value the field
     * comment gives for a verified account.
     */
    public int isFcmTwo() {
        return isFcmTwo;
    }

    public boolean isSvip() {
        return svip;
    }

    public boolean isPay() {
        return pay;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public boolean isBindMail() {
        return bindMail;
    }

    public boolean isBindQuestion() {
        return bindQuestion;
    }
}
