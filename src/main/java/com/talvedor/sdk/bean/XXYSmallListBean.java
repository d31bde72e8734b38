/*
 * Gson fills mUid, mName and isDefault by field name from each item of the getSmallList reply.
 * currentLogin starts false and is changed locally through setCurrentLogin.
 */
package com.talvedor.sdk.bean;

/**
 * @Description 小号列表实体
 */
public class XXYSmallListBean {
    private String mUid;
    private String mName;
    /**
     * 1：默认小号(服务器返回)
     */
    private int isDefault;
    /**
     * 是否当前登录的小号(本地标记)
     */
    private boolean currentLogin;

    public String getmUid() {
        return mUid;
    }

    public String getmName() {
        return mName;
    }

    /**
     * Returns the raw int, not a boolean, despite the is prefix, so callers compare it with 1.
     */
    public int isDefault() {
        return isDefault;
    }

    public boolean isCurrentLogin() {
        return currentLogin;
    }

    public void setCurrentLogin(boolean currentLogin) {
        this.currentLogin = currentLogin;
    }
}
