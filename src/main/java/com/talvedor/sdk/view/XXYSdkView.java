/*
 * Result callbacks for the SDK's own server calls: init, system init, recharge orders, role and
 * report uploads, server change, logout, pay result, user info and order query. Each call has one
 * success and one fail method. Failures carry only a message, and many successes carry an untyped
 * Object, so an implementer that needs data from those must cast it.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.QueryOrderBean;
import com.talvedor.sdk.bean.XXYInitSdkBean;
import com.talvedor.sdk.bean.XXYInitSystemBean;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;

public interface XXYSdkView {
    void initSdkSuccess(XXYInitSdkBean initSdkBean);

    void initSdkFail(String msg);

    void initSystemSuccess(XXYInitSystemBean initSystemBean);

    void initSystemFail(String msg);

    void createGameRechargeOrderSuccess(XXYRechargeOrTransferBean rechargeOrTransferBean);

    void createGameRechargeOrderFail(String msg);

    void uploadRoleSuccess(Object result);

    void uploadRoleFail(String msg);

    /**
     * A server change answers with the same bean type as SDK init.
     */
    void changeGameServiceSuccess(XXYInitSdkBean initSdkBean);

    void changeGameServiceFail(String msg);

    void uploadDeviceInfoSuccess(Object result);

    void uploadDeviceInfoFail(String msg);

    void uploadNetInfoSuccess(Object result);

    void uploadNetInfoFail(String msg);

    void uploadUserBehaviorSuccess(Object result);

    void uploadUserBehaviorFail(String msg);

    void uploadUserOnlineTimeSuccess(Object result);

    void uploadUserOnlineTimeFail(String msg);

    void logoutLoginSuccess(Object result);

    void logoutLoginFail(String msg);

    void getPayResultSuccess(Object result);

    void getPayResultFail(String msg);

    void getUserInfoSuccess(XXYLoginBean loginBean);

    void getUserInfoFail(String msg);

    void uploadOnLineSuccess(Object result);

    void uploadOnLineFail(String msg);

    void queryOrderSuccess(QueryOrderBean data);

    void queryOrderFail(String msg);
}
