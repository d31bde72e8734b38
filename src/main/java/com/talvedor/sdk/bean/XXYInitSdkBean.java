/*
 * Two int ids with getters only; a new instance holds 0 in both.
 */
package com.talvedor.sdk.bean;

/**
 * @Description 初始化sdk(及切换区服)实体
 */
public class XXYInitSdkBean {
    private int gid;
    private int sid;

    public int getGid() {
        return gid;
    }

    public int getSid() {
        return sid;
    }
}
