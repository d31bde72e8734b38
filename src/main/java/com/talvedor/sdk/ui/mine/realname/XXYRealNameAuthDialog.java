/*
 * Collects a real name and ID number in a dialog-styled activity, submits them through the
 * presenter, and on success finishes whatever login was waiting for verification. The opener marks
 * that pending login by storing "isrealname" in preferences. realNameAuthSuccess reads and clears
 * the marker, then fires the matching login or small-account callback. Cancel and the back key
 * share one path: clear the marker, report failure to the real-name listener and close. A failed
 * request leaves the dialog open for another try.
 */
package com.talvedor.sdk.ui.mine.realname;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.AccountPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.AccountView;

/**
 * 实名认证(以对话框样式显示的Activity). 认证成功后按打开者保存的"isrealname"完成等待中的登录:
 * 1 大号登录, 3 小号进入游戏, 4 仅登录回调
 */
public class XXYRealNameAuthDialog extends BaseActivity<AccountPresenter, XXYSdkModel> implements AccountView {
    private EditText xxy_realname_name;
    private EditText xxy_realname_idcard;
    private TextView xxy_realname_sure;
    private TextView xxy_realname_cancel;

    private String realName;
    private String idCard;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_realname_auth");
    }

    @Override
    protected void initView() {
        // Outside touches must not dismiss the dialog, because closing that way would skip
        // clearing "isrealname" and skip the failure callback.
        setFinishOnTouchOutside(false);
        xxy_realname_name = findViewById(MResource.getViewId("xxy_realname_name"));
        xxy_realname_idcard = findViewById(MResource.getViewId("xxy_realname_idcard"));
        xxy_realname_sure = findViewById(MResource.getViewId("xxy_realname_sure"));
        xxy_realname_cancel = findViewById(MResource.getViewId("xxy_realname_cancel"));
        xxy_realname_sure.setOnClickListener(this);
        xxy_realname_cancel.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_realname_cancel")) {
            // Clearing the marker here keeps a later, separate verification from completing this
            // abandoned login.
            PreferenceUtil.putString(mContext, "isrealname", "");
            XXYManagerListener.getInstance().getRealNameAuthListener().realNameAuthFail("用户取消实名认证");
            finish();
        } else if (id == MResource.getViewId("xxy_realname_sure")) {
            realName = xxy_realname_name.getText().toString().trim();
            idCard = xxy_realname_idcard.getText().toString().trim();
            if (MyUtil.isEmpty(realName)) ToastUtils.showToast(mContext, "请输入真实姓名");
            else if (MyUtil.isEmpty(idCard)) ToastUtils.showToast(mContext, "请输入身份证号");
            else mPresenter.realNameAuth(realName, idCard);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Routing the back key through the cancel button keeps a single exit path, so the
            // listener hears about the cancellation in both cases.
            xxy_realname_cancel.callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void realNameAuthSuccess(Object o) {
        // The flag is updated before the listener call, so the value reported as the second
        // argument is read after the update.
        AppConfig.setIsFcm(1);
        ToastUtils.showToast(mContext, "实名认证成功");
        XXYManagerListener.getInstance().getRealNameAuthListener().realNameAuthSuccess(AppConfig.getUid(), String.valueOf(AppConfig.isIsFcm()));
        // 完成打开者(登录界面/小号界面)等待实名的登录; 用过即清空, 以免之后单独实名时重复登录
        String isrealname = PreferenceUtil.getString(mContext, "isrealname", "");
        PreferenceUtil.putString(mContext, "isrealname", "");
        String account = PreferenceUtil.getString(mContext, "account", "");
        // Example: an opener that stored "3" gets smallToGameSuccess with the uid and mUid, plus
        // the game tool and online reporting; "4" gets only loginSuccess; an empty or unknown
        // marker fires no login callback.
        if ("1".equals(isrealname)) {// 大号登录
            XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), account);
            XXYSdk.getInstance(mContext).showGameTool();
            //上报在线时长
            XXYSdk.getInstance(mContext).uploadOnline();
        } else if ("3".equals(isrealname)) {// 小号进入游戏
            XXYManagerListener.getInstance().getSmallToGameListener().smallToGameSuccess(AppConfig.getUid(), AppConfig.getmUid());
            XXYSdk.getInstance(mContext).showGameTool();
            //上报在线时长
            XXYSdk.getInstance(mContext).uploadOnline();
        } else if ("4".equals(isrealname)) {// 小号管理切换小号
            XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), account);
        }
        finish();
    }

    @Override
    public void realNameAuthFail(String message) {
        ToastUtils.showToast(mContext, message);
    }
}
