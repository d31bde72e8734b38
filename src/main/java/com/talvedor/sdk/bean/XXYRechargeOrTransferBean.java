/*
 * Holds the data part of the createGameRechargeOrder reply; Gson fills both fields by name and
 * nothing here sets them.
 */
package com.talvedor.sdk.bean;

/**
 * @Description 游戏充值下单实体
 */
public class XXYRechargeOrTransferBean {
    /**
     * 1：orderCode为支付页地址
     */
    private int rechargeType;
    private String orderCode;

    public int getRechargeType() {
        return rechargeType;
    }

    public String getOrderCode() {
        return orderCode;
    }
}
