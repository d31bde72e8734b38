package com.talvedor.sdk.ui.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.AccountPresenter;
import com.talvedor.sdk.ui.XXYWebActivity;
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
        String str = "我已阅读并同意《用户协议》和《隐私政策》";
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(str);
        int start = str.indexOf("《");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", "file:///android_asset/web/user_agreement.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(MResource.getColorId("xxy_color_12C0CC")));
                ds.setUnderlineText(false);
            }
        }, start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int end = str.lastIndexOf("《");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", "file:///android_asset/web/privacy_policy.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(MResource.getColorId("xxy_color_12C0CC")));
                ds.setUnderlineText(false);
            }
        }, end, end + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        xxy_register_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        xxy_register_agreement.setHighlightColor(Color.TRANSPARENT);
        xxy_register_agreement.setText(ssb, TextView.BufferType.SPANNABLE);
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
                LoadingDialog.showLoading(mContext, "正在注册...");
                mPresenter.register(account, password, null, null, null);
            }
        }
    }

    @Override
    public void registerSuccess(XXYLoginBean xxyLoginBean) {
        LoadingDialog.dismissLoading();
        // 与XXYLoginActivity.registerSuccess保存相同的登录信息
        PreferenceUtil.putString(mContext, "account", account);
        PreferenceUtil.putString(mContext, "password", password);
        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "xytoken", xxyLoginBean.getToken());// 本地保存的账号的xytoken
        PreferenceUtil.putString(mContext, "xyuid", xxyLoginBean.getUid());// 本地保存的账号的xyuid
        PreferenceUtil.putString(mContext, "xymuid", xxyLoginBean.getmUid());// 本地保存的账号的MXUID
        AppConfig.setNickName(xxyLoginBean.getNickName());
        AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
        AppConfig.setSex(xxyLoginBean.getSex());
        AppConfig.setCity(xxyLoginBean.getCity());
        AppConfig.setAddress(xxyLoginBean.getAddress());
        AppConfig.setAge(xxyLoginBean.getAge());
        AppConfig.setPhone(xxyLoginBean.getPhone());
        AppConfig.setEmail(xxyLoginBean.getMail());
        AppConfig.setWeChat(xxyLoginBean.getWeixin());
        AppConfig.setQq(xxyLoginBean.getQq());
        AppConfig.setVipLevel(xxyLoginBean.getVip());
        AppConfig.setCoin(xxyLoginBean.getCurrency());
        AppConfig.setIntegral(xxyLoginBean.getIntegral());
        AppConfig.setCount(xxyLoginBean.getPoints());
        AppConfig.setIsFcm(xxyLoginBean.isFcmTwo());
        AppConfig.setIsStarVip(xxyLoginBean.isSvip());
        AppConfig.setIsPayPwd(xxyLoginBean.isPay());
        AppConfig.setIsNeedBindSecret(false);
        setResult(1003);
        finish();
    }

    @Override
    public void registerFail(String message) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(mContext, message);
    }
}
