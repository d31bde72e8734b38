/*
 * Binds a security question and answer to the current account and returns result code 1010 so the
 * opener can continue its login. onClick checks that both fields are non-empty after trimming
 * before calling the presenter. bindSecretSuccess clears the need-to-bind flag in AppConfig before
 * returning the result. A failed bind only shows the server message and keeps the screen open, and
 * the back button finishes with no result set.
 */
package com.talvedor.sdk.ui.secret;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.AccountPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.AccountView;

/**
 * 密保中心: 绑定密保问题和答案, 成功后返回1010由打开者继续登录
 */
public class XXYSecretGuardManagerActivity extends BaseActivity<AccountPresenter, XXYSdkModel> implements AccountView {
    private TextView xxy_secret_back;
    private EditText xxy_secret_question;
    private EditText xxy_secret_answer;
    private TextView xxy_secret_sure;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_secret_guard_manager");
    }

    @Override
    protected void initView() {
        initWindow();
        xxy_secret_back = findViewById(MResource.getViewId("xxy_secret_back"));
        xxy_secret_question = findViewById(MResource.getViewId("xxy_secret_question"));
        xxy_secret_answer = findViewById(MResource.getViewId("xxy_secret_answer"));
        xxy_secret_sure = findViewById(MResource.getViewId("xxy_secret_sure"));
        xxy_secret_back.setOnClickListener(this);
        xxy_secret_sure.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_secret_back")) {
            finish();
        } else if (id == MResource.getViewId("xxy_secret_sure")) {
            String question = xxy_secret_question.getText().toString().trim();
            String answer = xxy_secret_answer.getText().toString().trim();
            // The question is validated before the answer, so with both empty only the question
            // toast is shown.
            if (MyUtil.isEmpty(question)) ToastUtils.showToast(mContext, "请输入密保问题");
            else if (MyUtil.isEmpty(answer)) ToastUtils.showToast(mContext, "请输入密保答案");
            else mPresenter.bindSecret(question, answer);
        }
    }

    @Override
    public void bindSecretSuccess(Object o) {
        // Clearing the flag before returning means later reads of AppConfig see the account as
        // bound even if the opener does not act on 1010.
        AppConfig.setIsNeedBindSecret(false);
        ToastUtils.showToast(mContext, "密保设置成功");
        setResult(1010);
        finish();
    }

    @Override
    public void bindSecretFail(String message) {
        ToastUtils.showToast(mContext, message);
    }
}
