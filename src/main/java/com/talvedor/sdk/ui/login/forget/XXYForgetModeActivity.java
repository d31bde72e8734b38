/*
 * Verifies a phone number or email with a server-sent code and then either resets the password or,
 * when started with the "isdeleteuser" extra set, deletes the account. initView reads that flag
 * once and reshapes the screen for deletion by hiding the new-password field and relabeling the
 * title and button. onClick sends the code or submits the form through the presenter, and the
 * matching callbacks show toasts. Success closes the screen, and a deletion is first handed to
 * XXYSdk.deleteSucess.
 */
package com.talvedor.sdk.ui.login.forget;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.AccountPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.AccountView;

/**
 * 找回密码: 手机号或邮箱收验证码后重设密码; isdeleteuser时同样验证后注销账号
 */
public class XXYForgetModeActivity extends BaseActivity<AccountPresenter, XXYSdkModel> implements AccountView {
    private TextView xxy_forget_back;
    private TextView xxy_forget_title;
    private EditText xxy_forget_account;
    private TextView xxy_forget_send_code;
    private EditText xxy_forget_code;
    private EditText xxy_forget_password;
    private TextView xxy_forget_sure;

    /**
     * Fixed for the life of the activity; it decides both the layout changes in initView and which
     * request the confirm button sends.
     */
    private boolean isdeleteuser;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_forget_mode");
    }

    @Override
    protected void initView() {
        initWindow();
        isdeleteuser = getIntent().getBooleanExtra("isdeleteuser", false);
        xxy_forget_back = findViewById(MResource.getViewId("xxy_forget_back"));
        xxy_forget_title = findViewById(MResource.getViewId("xxy_forget_title"));
        xxy_forget_account = findViewById(MResource.getViewId("xxy_forget_account"));
        xxy_forget_send_code = findViewById(MResource.getViewId("xxy_forget_send_code"));
        xxy_forget_code = findViewById(MResource.getViewId("xxy_forget_code"));
        xxy_forget_password = findViewById(MResource.getViewId("xxy_forget_password"));
        xxy_forget_sure = findViewById(MResource.getViewId("xxy_forget_sure"));
        xxy_forget_back.setOnClickListener(this);
        xxy_forget_send_code.setOnClickListener(this);
        xxy_forget_sure.setOnClickListener(this);
        if (isdeleteuser) {
            xxy_forget_title.setText("注销账号");
            xxy_forget_password.setVisibility(View.GONE);
            xxy_forget_sure.setText("确认注销");
        }
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Read before the branch so that the send-code and confirm paths validate the same trimmed
        // value.
        String account = xxy_forget_account.getText().toString().trim();
        if (id == MResource.getViewId("xxy_forget_back")) {
            finish();
        } else if (id == MResource.getViewId("xxy_forget_send_code")) {
            if (MyUtil.isEmpty(account)) ToastUtils.showToast(mContext, "请输入手机号或邮箱");
            else if (MyUtil.isMobile(account)) mPresenter.sendCode(account, 1);
            else if (MyUtil.isEmail(account)) mPresenter.sendCode(account, 2);
            else ToastUtils.showToast(mContext, "手机号或邮箱格式不正确");
        } else if (id == MResource.getViewId("xxy_forget_sure")) {
            String code = xxy_forget_code.getText().toString().trim();
            String password = xxy_forget_password.getText().toString().trim();
            // On confirm the account is checked only for emptiness, not for format; in delete mode
            // the hidden password is never checked, because the delete branch comes before the
            // password test.
            if (MyUtil.isEmpty(account)) ToastUtils.showToast(mContext, "请输入手机号或邮箱");
            else if (MyUtil.isEmpty(code)) ToastUtils.showToast(mContext, "请输入验证码");
            else if (isdeleteuser) mPresenter.deleteUser(account, code);
            else if (MyUtil.isEmpty(password)) ToastUtils.showToast(mContext, "请输入新密码");
            else mPresenter.forgetPassword(account, code, password);
        }
    }

    @Override
    public void sendCodeSuccess(Object o) {
        ToastUtils.showToast(mContext, "验证码已发送");
    }

    @Override
    public void sendCodeFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void forgetPasswordSuccess(Object o) {
        ToastUtils.showToast(mContext, "密码重置成功");
        finish();
    }

    @Override
    public void forgetPasswordFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void deleteUserSuccess(Object o) {
        // Follow-up work after a deletion is left to the SDK singleton; this screen only closes
        // itself.
        XXYSdk.getInstance(mContext).deleteSucess(mContext);
        finish();
    }

    @Override
    public void deleteUserFail(String message) {
        ToastUtils.showToast(mContext, message);
    }
}
