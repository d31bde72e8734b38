/*
 * Has no setters, so a row keeps the uid, name and selection given to its constructor. Changing
 * the selection means building a new row.
 */
package com.talvedor.sdk.bean;

/**
 * @Description 登录时选择小号的列表项
 */
public class XXYSmallToGameBean {
    private String mUid;
    private String mName;
    private boolean isSelect;

    public XXYSmallToGameBean(String mUid, String mName, boolean isSelect) {
        this.mUid = mUid;
        this.mName = mName;
        this.isSelect = isSelect;
    }

    public String getmUid() {
        return mUid;
    }

    public String getmName() {
        return mName;
    }

    public boolean isSelect() {
        return isSelect;
    }
}
