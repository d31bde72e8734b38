/*
 * Collects a new password twice for an account created through verification-code login and hands
 * it back to the opening screen as result code 1008 with a "password" extra. Both buttons route to
 * onClick. The activity finishes only on back or on a successful match. An empty entry or a
 * mismatch only shows a toast and keeps the screen open.
 */
package com.talvedor.sdk.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;

/**
 * 验证码登录的新账号设置密码: 两次输入一致后返回1008, 附带password
 */
public class XXYLoginSettingPasswordActivity extends BaseActivity {
    private TextView xxy_setting_password_back;
    private EditText xxy_setting_password;
    private EditText xxy_setting_password_again;
    private TextView xxy_setting_password_sure;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_login_setting_password");
    }

    @Override
    protected void initView() {
        initWindow();
        xxy_setting_password_back = findViewById(MResource.getViewId("xxy_setting_password_back"));
        xxy_setting_password = findViewById(MResource.getViewId("xxy_setting_password"));
        xxy_setting_password_again = findViewById(MResource.getViewId("xxy_setting_password_again"));
        xxy_setting_password_sure = findViewById(MResource.getViewId("xxy_setting_password_sure"));
        xxy_setting_password_back.setOnClickListener(this);
        xxy_setting_password_sure.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_setting_password_back")) {
            finish();
        } else if (id == MResource.getViewId("xxy_setting_password_sure")) {
            // Both entries are trimmed before they are compared, so " abc" and "abc " count as
            // equal, and the trimmed value is the one returned.
            String password = xxy_setting_password.getText().toString().trim();
            String passwordAgain = xxy_setting_password_again.getText().toString().trim();
            // Only the first field is tested for emptiness; if the second field is empty while the
            // first is not, it fails the equality test and the mismatch toast is shown instead.
            if (MyUtil.isEmpty(password)) {
                ToastUtils.showToast(mContext, "请输入密码");
            } else if (!TextUtils.equals(password, passwordAgain)) {
                ToastUtils.showToast(mContext, "两次输入的密码不一致");
            } else {
                Intent intent = new Intent();
                intent.putExtra("password", password);
                setResult(1008, intent);
                finish();
            }
        }
    }
}
