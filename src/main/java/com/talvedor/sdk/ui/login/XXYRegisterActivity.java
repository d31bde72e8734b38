/*
 * Registers a new account from a typed account name and password, then saves the resulting login
 * state and returns result code 1003 so the opener continues the login flow. onClick validates in
 * a fixed order: account, then password, then the agreement box. Only then does it show a loading
 * dialog and call the presenter, and both registerSuccess and registerFail close that dialog. The
 * typed values are kept in fields because the success callback passes them to keepLogin, which the
 * trial-account screen also uses.
 */
package com.talvedor.sdk.ui.login;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.AccountPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.AccountView;
import com.talvedor.sdk.widget.LoadingDialog;

/**
 * 账号注册: 注册成功后保存登录信息, 返回1003由登录界面继续登录流程
 */
public class XXYRegisterActivity extends BaseActivity<AccountPresenter, XXYSdkModel> implements AccountView {
    private TextView xxy_register_back;
    private EditText xxy_register_account;
    private EditText xxy_register_password;
    private CheckBox xxy_register_agreement;
    private TextView xxy_register;

    /**
     * Set on each register click and read in registerSuccess, so the saved credentials are the
     * trimmed values from the most recent submit.
     */
    private String account;
    private String password;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_register");
    }

    @Override
    protected void initView() {
        initWindow();
        xxy_register_back = findViewById(MResource.getViewId("xxy_register_back"));
        xxy_register_account = findViewById(MResource.getViewId("xxy_register_account"));
        xxy_register_password = findViewById(MResource.getViewId("xxy_register_password"));
        xxy_register_agreement = findViewById(MResource.getViewId("xxy_register_agreement"));
        xxy_register = findViewById(MResource.getViewId("xxy_register"));
        xxy_register_back.setOnClickListener(this);
        xxy_register.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_register_back")) {
            finish();
        } else if (id == MResource.getViewId("xxy_register")) {
            account = xxy_register_account.getText().toString().trim();
            password = xxy_register_password.getText().toString().trim();
            if (MyUtil.isEmpty(account)) {
                ToastUtils.showToast(mContext, "请输入账号");
            } else if (MyUtil.isEmpty(password)) {
                ToastUtils.showToast(mContext, "请输入密码");
            } else if (!xxy_register_agreement.isChecked()) {
                ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
            } else {
                // The dialog stays up until one of the two register callbacks dismisses it.
                LoadingDialog.showLoading(mContext, "正在注册...");
                mPresenter.register(account, password, null, null, null);
            }
        }
    }

    @Override
    public void registerSuccess(XXYLoginBean xxyLoginBean) {
        LoadingDialog.dismissLoading();
        keepLogin(mContext, xxyLoginBean, account, password);
        setResult(1003);
        finish();
    }

    @Override
    public void registerFail(String message) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(mContext, message);
    }

    /**
     * 与XXYLoginActivity.registerSuccess保存相同的登录信息(试玩账号进入时也用)
     */
    static void keepLogin(Context context, XXYLoginBean bean, String account, String password) {
        // Writes the credentials to preferences under "account" and "password", the same "account"
        // key the real-name screen reads when it completes a pending login. It then copies the
        // server bean into AppConfig. The token, uid and mUid are also persisted under "xytoken",
        // "xyuid" and "xymuid".
        PreferenceUtil.putString(context, "account", account);
        PreferenceUtil.putString(context, "password", password);
        AppConfig.setToken(bean.getToken());
        AppConfig.setUid(bean.getUid());
        PreferenceUtil.putString(context, "xytoken", bean.getToken());// 本地保存的账号的xytoken
        PreferenceUtil.putString(context, "xyuid", bean.getUid());// 本地保存的账号的xyuid
        PreferenceUtil.putString(context, "xymuid", bean.getmUid());// 本地保存的账号的MXUID
        AppConfig.setNickName(bean.getNickName());
        AppConfig.setHeaderImg(bean.getHeadUrl());
        AppConfig.setSex(bean.getSex());
        AppConfig.setCity(bean.getCity());
        AppConfig.setAddress(bean.getAddress());
        AppConfig.setAge(bean.getAge());
        AppConfig.setPhone(bean.getPhone());
        AppConfig.setEmail(bean.getMail());
        AppConfig.setWeChat(bean.getWeixin());
        AppConfig.setQq(bean.getQq());
        AppConfig.setVipLevel(bean.getVip());
        AppConfig.setCoin(bean.getCurrency());
        AppConfig.setIntegral(bean.getIntegral());
        AppConfig.setCount(bean.getPoints());
        // The same IsFcm value is set to 1 by the real-name screen after a successful
        // verification.
        AppConfig.setIsFcm(bean.isFcmTwo());
        AppConfig.setIsStarVip(bean.isSvip());
        AppConfig.setIsPayPwd(bean.isPay());
        // Forced to false regardless of the bean's contents; the secret-guard screen clears the
        // same flag after a successful bind.
        AppConfig.setIsNeedBindSecret(false);
    }
}
