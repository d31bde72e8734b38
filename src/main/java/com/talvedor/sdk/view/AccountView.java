/*
 * Callbacks for the account screens. Each operation reports either a success with its result or a
 * failure with a message. Because every method has an empty body, a result whose callback is not
 * overridden is dropped without any error.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;

/**
 * 注册、试玩、找回密码、注销、密保、实名、充值等界面的回调; 每个界面只重写它用到的方法
 */
public interface AccountView {
    default void registerSuccess(XXYLoginBean xxyLoginBean) {
    }

    default void registerFail(String message) {
    }

    default void getTryAccountSuccess(XXYLoginBean xxyLoginBean) {
    }

    default void getTryAccountFail(String message) {
    }

    default void sendCodeSuccess(Object o) {
    }

    default void sendCodeFail(String message) {
    }

    default void forgetPasswordSuccess(Object o) {
    }

    default void forgetPasswordFail(String message) {
    }

    default void deleteUserSuccess(Object o) {
    }

    default void deleteUserFail(String message) {
    }

    default void bindSecretSuccess(Object o) {
    }

    default void bindSecretFail(String message) {
    }

    default void realNameAuthSuccess(Object o) {
    }

    default void realNameAuthFail(String message) {
    }

    /**
     * Recharge order creation is also declared in XXYSdkView, with the same bean type.
     */
    default void createGameRechargeOrderSuccess(XXYRechargeOrTransferBean rechargeOrTransferBean) {
    }

    default void createGameRechargeOrderFail(String message) {
    }
}
