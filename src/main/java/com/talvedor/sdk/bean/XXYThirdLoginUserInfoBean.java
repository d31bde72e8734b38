/*
 * Mutable holder for profile values gathered after a third-party login. Every field has a getter
 * and a setter and starts null until it is set.
 */
package com.talvedor.sdk.bean;

/**
 * @Description 第三方登录(QQ、微信)取得的用户信息
 */
public class XXYThirdLoginUserInfoBean {
    /**
     * All four values, sex included, are kept as strings, so setting them involves no conversion.
     */
    private String openId;
    private String nickName;
    private String headImg;
    private String sex;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
