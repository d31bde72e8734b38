/*
 * Shows a trial account fetched from the server and, when the user enters, stores it as the
 * logged-in account and returns result code 1003 to the opener. initData starts the request
 * through the presenter. getTryAccountSuccess keeps the returned bean and shows its account and
 * password, and onClick refuses to enter until that bean is set. Storage goes through
 * XXYRegisterActivity.keepLogin, so the saved fields match those written by a normal registration.
 */
package com.talvedor.sdk.ui.login;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.AccountPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.AccountView;

/**
 * 试玩: 向服务器取一个试玩账号并显示账号密码, 进入游戏时保存登录信息并返回1003
 */
public class XXYLoginTryActivity extends BaseActivity<AccountPresenter, XXYSdkModel> implements AccountView {
    private TextView xxy_try_back;
    private TextView xxy_try_account;
    private TextView xxy_try_password;
    private TextView xxy_try_enter;

    /**
     * Stays null until getTryAccountSuccess runs; onClick treats null as the request still being
     * in progress, and getTryAccountFail leaves it null, so entering then keeps showing that
     * toast.
     */
    private XXYLoginBean tryLoginBean;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_login_try");
    }

    @Override
    protected void initView() {
        initWindow();
        xxy_try_back = findViewById(MResource.getViewId("xxy_try_back"));
        xxy_try_account = findViewById(MResource.getViewId("xxy_try_account"));
        xxy_try_password = findViewById(MResource.getViewId("xxy_try_password"));
        xxy_try_enter = findViewById(MResource.getViewId("xxy_try_enter"));
        xxy_try_back.setOnClickListener(this);
        xxy_try_enter.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        mPresenter.getTryAccount();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_try_back")) {
            finish();
        } else if (id == MResource.getViewId("xxy_try_enter")) {
            if (tryLoginBean == null) {
                ToastUtils.showToast(mContext, "正在获取试玩账号");
                return;
            }
            // The bean's own account and password are saved here, whereas registration saves the
            // values the user typed.
            XXYRegisterActivity.keepLogin(mContext, tryLoginBean, tryLoginBean.getAccount(), tryLoginBean.getPassword());
            setResult(1003);
            finish();
        }
    }

    @Override
    public void getTryAccountSuccess(XXYLoginBean xxyLoginBean) {
        tryLoginBean = xxyLoginBean;
        xxy_try_account.setText(xxyLoginBean.getAccount());
        xxy_try_password.setText(xxyLoginBean.getPassword());
    }

    @Override
    public void getTryAccountFail(String message) {
        ToastUtils.showToast(mContext, message);
    }
}
