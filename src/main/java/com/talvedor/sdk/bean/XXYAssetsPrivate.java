/*
 * Holds one string setting, isShowPrivate, through a plain getter and setter; it is null until
 * set.
 */
package com.talvedor.sdk.bean;

/**
 * @Description 隐私政策显示配置实体
 */
public class XXYAssetsPrivate {
    private String isShowPrivate;

    public String getIsShowPrivate() {
        return isShowPrivate;
    }

    public void setIsShowPrivate(String isShowPrivate) {
        this.isShowPrivate = isShowPrivate;
    }
}
