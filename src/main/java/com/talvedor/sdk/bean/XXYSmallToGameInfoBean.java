/*
 * Holds the smallToGame reply data; isFcmTwo comes back as the raw int.
 */
package com.talvedor.sdk.bean;

/**
 * @Description 切换小号进入游戏实体
 */
public class XXYSmallToGameInfoBean {
    /**
     * 1：已实名
     */
    private int isFcmTwo;

    public int isFcmTwo() {
        return isFcmTwo;
    }
}
