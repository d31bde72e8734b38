/*
 * Callbacks a login screen receives: third-party login config, login by code, account, phone
 * number or third party, the account-exists check, the handoff into the game and user info. Each
 * comes as a success/failure pair, and most failures carry only a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.bean.XXYThirdLoginConfigBean;

import java.util.List;

/**
 * 登录界面的回调; 注册与发送验证码的回调同AccountView, 登录界面必须处理
 */
public interface LoginView extends AccountView {
    void getThirdLoginConfigSuccess(List<XXYThirdLoginConfigBean> xxyThirdLoginConfigBeans);

    void getThirdLoginConfigFail(String message);

    void codeLoginSuccess(XXYLoginBean xxyLoginBean);

    /**
     * @param code 服务器返回码(303：账号需先设置密码)
     */
    void codeLoginFail(int code, String message);

    void checkAccountIsRegisterSuccess(Object o);

    /**
     * @param errorCode 服务器返回码(23：账号不存在)
     */
    void checkAccountIsRegisterFail(int errorCode, String message);

    void accountLoginSuccess(XXYLoginBean xxyLoginBean);

    void accountLoginFail(String message);

    /**
     * Redeclaring these AccountView methods without a body makes them abstract again, so an
     * implementer cannot fall back on the empty defaults.
     */
    void registerSuccess(XXYLoginBean xxyLoginBean);

    void registerFail(String message);

    void getAliYunPhoneSuccess(XXYLoginBean xxyLoginBean);

    void getAliYunPhoneFail(String message);

    void smallToGameSuccess(XXYSmallToGameInfoBean xxySmallToGameInfoBean);

    void smallToGameFail(String message);

    void thirdLoginSuccess(XXYLoginBean xxyLoginBean);

    void thirdLoginFail(String message);

    void sendCodeSuccess(Object o);

    void sendCodeFail(String message);

    void getUserInfoSuccess(XXYLoginBean xxyLoginBean);

    void getUserInfoFail(String message);
}
