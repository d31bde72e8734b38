/*
 * Screen where the player picks which small account to enter the game with, or continues with the
 * main account. The list comes from SmallToGamePresenter and is copied into XXYSmallToGameBean
 * rows. Tapping a row stores its uid in mUid and asks the presenter to switch. A successful
 * switch, or Back or the main-account row, either opens the secret guard screen (request 1009)
 * when AppConfig requires it, or finishes login at once by opening real-name auth or calling the
 * listeners, then showing the game tool and uploading online status. onActivityResult repeats that
 * login step when the guard returns 1010, using mUid (null means the main account) and the saved
 * isFcm.
 */
package com.talvedor.sdk.ui.small;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYSmallToGameAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.base.BaseAppManager;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.SmallToGamePresenter;
import com.talvedor.sdk.ui.secret.XXYSecretGuardManagerActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.SmallToGameView;
import com.talvedor.sdk.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

//小号列表
public class XXYSmallToGameActivity
        extends BaseActivity<SmallToGamePresenter, XXYSdkModel>
        implements SmallToGameView, AdapterView.OnItemClickListener{
    private ImageView xxy_back;
    private TextView xxy_createSmall;
    private TextView xxy_account_account;
    private TextView xxy_cut_bigaccount;
    private ListView xxy_smallList;
    private String xytoken;
    private String xyuid;
    private RelativeLayout xxy_line_bigaccount;
    /**
     * Rebuilt in place on each refresh, because the adapter is built with this list once and later
     * refreshes only call notifyDataSetChanged.
     */
    private List<XXYSmallToGameBean> smallToGameBeans = new ArrayList<>();
    private XXYSmallToGameAdapter smallToGameAdapter;
    /**
     * Null means the main account. It is set on a row tap and cleared on Back, and
     * onActivityResult branches on it after the secret guard.
     */
    private String mUid;

    /**
     * Kept in a field so onActivityResult can still check the small account's status after the
     * secret guard screen returns.
     */
    private int isFcm ; // 小号是否实名制 1已经实名制

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_small_to_game");
    }

    @Override
    protected void initView() {
        initWindow();
        // When nothing is stored under "xytoken", the token from AppConfig is used for every list
        // request here.
        xytoken = PreferenceUtil.getString(mContext, "xytoken", AppConfig.getToken());
        xyuid = PreferenceUtil.getString(mContext, "xyuid", "");
        xxy_back = findViewById(MResource.getViewId("xxy_back"));
        xxy_account_account = findViewById(MResource.getViewId("xxy_account_account"));
        // The header shows the main account's nickname from AppConfig.
        xxy_account_account.setText(AppConfig.getNickName());
        xxy_cut_bigaccount = findViewById(MResource.getViewId("xxy_cut_bigaccount"));
        xxy_createSmall = findViewById(MResource.getViewId("xxy_createSmall"));
        xxy_smallList = findViewById(MResource.getViewId("xxy_smallList"));
        xxy_line_bigaccount = findViewById(MResource.getViewId("xxy_line_bigaccount"));

        xxy_back.setOnClickListener(this);
        // The main-account row reaches the same path as the back arrow (see the
        // xxy_line_bigaccount branch).
        xxy_line_bigaccount.setOnClickListener(this);
        xxy_cut_bigaccount.setOnClickListener(this);
        xxy_createSmall.setOnClickListener(this);
        xxy_smallList.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE,true);
        mPresenter.getSmallList(xytoken);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_back")) {
            // Clearing it makes onActivityResult take the main-account branch if the secret guard
            // runs.
            mUid = null; // 返回即以大号登录, 不再沿用之前所选的小号
            // The guard opens only when binding is needed, the registration setting is not 2, and
            // the manager is enabled. The early return keeps this activity open; it finishes later
            // in onActivityResult when the guard returns 1010.
            if (AppConfig.isIsNeedBindSecret() && AppConfig.getRegSettingSecret() != 2 && AppConfig.isIsOpenSecretManager()){
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLogin",true);
                readyGoForResult(XXYSecretGuardManagerActivity.class,1009,bundle);
                // 启动密保中心界面
                return;
            }

            // The main account's flag is compared as text with "1". Any other value opens
            // real-name auth, and the activity finishes without reporting a login.
            if (!"1".equals("" + AppConfig.isIsFcm())) { // 大号是否实名制
                XXYSdk.getInstance(mContext).showRealNameAuth();
            }else {//大号实名制 就取大号的信息
                String isrealname = PreferenceUtil.getString(this, "isrealname", "");
                // Either value of "isrealname" leads to the same loginSuccess call with the main
                // uid and the stored account.
                if ("2".equals(isrealname)){
                    XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(),
                            PreferenceUtil.getString(mContext,"account",""));
                }else {
                    XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(),
                            PreferenceUtil.getString(mContext, "account", ""));
                }
                XXYSdk.getInstance(mContext).showGameTool();
                XXYSdk.getInstance(mContext).uploadOnline();
            }
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_createSmall")) {
            final CustomDialog dialog = new CustomDialog(mContext,
                    MResource.getLayoutId("xxy_dialog_small_manager_create_small"));
            dialog.show();
            dialog.setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            final EditText xxy_editSmall = dialog
                    .findViewById(MResource.getViewId("xxy_editSmall"));
            ImageView xxy_goBack = dialog
                    .findViewById(MResource.getViewId("xxy_goBack"));
            TextView xxy_createSmall = dialog
                    .findViewById(MResource.getViewId("xxy_createSmall"));

            xxy_goBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            xxy_createSmall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed name must be non-empty; text that is only whitespace shows a
                    // toast and keeps the dialog open. The group string is "gid" followed by
                    // AppConfig's gid, for example "gid12".
                    if (xxy_editSmall.getText().toString().trim().length() > 0) {
                        dialog.dismiss();
                        mPresenter.createSmall(xxy_editSmall.getText().toString().trim(),
                                "gid" + AppConfig.getGid(), false);
                    } else {
                        ToastUtils.showToast(mContext, "小号名称不能为空");
                    }
                }
            });
        } else if (v.getId() == MResource.getViewId("xxy_cut_bigaccount")) {
            logoutLogin();//切换账号
        } else if (v.getId() == MResource.getViewId("xxy_line_bigaccount")) {
            xxy_back.callOnClick();
        }
    }


    /**
     * 用户登出(切换帐号(不同用户的方式:提供了登出接口))
     */
    public void logoutLogin() {
        // 用户登出
        XXYManagerListener.getInstance().getExitLoginListener().exitLoginSuccess();

        // The exit listener is notified before pages are cleared and before the session state
        // below is reset.
        BaseAppManager.getInstance().clear(); // 退出页面

        XXYSdk.getInstance(mContext).hideGameTool();
        // Resets the uid, token and small uid in AppConfig and blanks the three matching
        // preference keys, so no account session remains in memory or in preferences.
        AppConfig.setUid(null);
        AppConfig.setToken(null);
        AppConfig.setmUid(null);
        PreferenceUtil.putString(mContext, "xytoken", "");
        PreferenceUtil.putString(mContext, "xyuid", "");
        PreferenceUtil.putString(mContext, "xymuid", "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The uid is remembered before the request so the success path and onActivityResult know
        // which small account was chosen.
        mUid = smallToGameBeans.get(position).getmUid();
        mPresenter.smallToGame(mUid);
    }

    @Override
    public void getSmallListSuccess(List<XXYSmallListBean> xxySmallListBeans) { // 设置小号列表信息
        smallToGameBeans.clear();
        // Every entry starts unselected; a null list from the presenter leaves the list empty.
        for (int i = 0; xxySmallListBeans != null && i < xxySmallListBeans.size(); i++) {
            // Only uid and name are copied, each row starting unselected.
            smallToGameBeans.add(new XXYSmallToGameBean(xxySmallListBeans.get(i).getmUid(), xxySmallListBeans.get(i).getmName(), false));
        }
        if (smallToGameAdapter == null) {
            smallToGameAdapter = new XXYSmallToGameAdapter(mContext, smallToGameBeans);
            xxy_smallList.setAdapter(smallToGameAdapter);
        } else {
            smallToGameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getSmallListFail(String message) { // 获取小号列表信息失败
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void createSmallSuccess(Object o) { // 小号创建成功
        // The list is reloaded from the server instead of adding the new entry locally.
        mPresenter.getSmallList(xytoken);
    }

    @Override
    public void createSmallFail(String message) { // 小号创建失败
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void smallToGameSuccess(XXYSmallToGameInfoBean xxySmallToGameInfoBean) {//小号信息接口
        // Saved before the guard check so both the direct path and onActivityResult use the same
        // value.
        isFcm = xxySmallToGameInfoBean.isFcmTwo();
        if (AppConfig.isIsNeedBindSecret() && AppConfig.getRegSettingSecret() != 2 && AppConfig.isIsOpenSecretManager()){
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLogin",true);
            readyGoForResult(XXYSecretGuardManagerActivity.class,1009,bundle);
            // 启动密保中心界面
        } else {

            // The direct path commits the small uid here; the guard path commits it only in
            // onActivityResult after result 1010.
            AppConfig.setmUid(mUid);
            if (!"1".equals("" + isFcm)) { // 小号是否实名制
                // A stored "2" is kept as "2"; any other value, including a missing one, becomes
                // "3" before real-name auth opens. For example, a stored "4" becomes "3".
                String isrealname = PreferenceUtil.getString(this, "isrealname", ""); //是否实名弹框
                if ("2".equals(isrealname)) {
                    PreferenceUtil.putString(this, "isrealname","2");
                }else {
                    PreferenceUtil.putString(this, "isrealname","3");
                }
                XXYSdk.getInstance(mContext).showRealNameAuth();
            } else {// 两个都实名制 还要取小号信息
                String isrealname = PreferenceUtil.getString(this, "isrealname", "");
                // A stored "2" reports a main-account loginSuccess with the stored account;
                // otherwise smallToGameSuccess gets the main uid and the chosen small uid.
                if ("2".equals(isrealname)){
                    XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(),
                            PreferenceUtil.getString(mContext, "account", ""));
                }else {
                    XXYManagerListener.getInstance().getSmallToGameListener().smallToGameSuccess(AppConfig.getUid(), mUid);
                }
                XXYSdk.getInstance(mContext).showGameTool();
                XXYSdk.getInstance(mContext).uploadOnline();
            }
            // The activity finishes only on the direct path; on the guard path it waits for
            // onActivityResult.
            finish();
        }
    }

    @Override
    public void smallToGameFail(String message) {
        // Failure goes to the small-to-game listener rather than the login listener, and the
        // activity stays open so the player can pick another row.
        XXYManagerListener.getInstance().getSmallToGameListener().smallToGameFail(message);
        ToastUtils.showToast(mContext, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored and the activity stays open.
        if (requestCode == 1009 && resultCode == 1010) {// 密保验证成功
            // A non-null mUid means a row was chosen and its switch succeeded, since Back clears
            // it.
            if (mUid != null){ // 小号登录
                AppConfig.setmUid(mUid);
                // After the secret guard this path checks the small account's isFcm saved in
                // smallToGameSuccess.
                if (!"1".equals("" + isFcm)) { // 小号是否实名制
                    String isrealname = PreferenceUtil.getString(this, "isrealname", ""); //是否实名弹框
                    if ("2".equals(isrealname)) {
                        PreferenceUtil.putString(this, "isrealname","2");
                    }else {
                        PreferenceUtil.putString(this, "isrealname","3");
                    }
                    XXYSdk.getInstance(mContext).showRealNameAuth();
                } else {// 两个都实名制 还要取小号信息
                    String isrealname = PreferenceUtil.getString(this, "isrealname", "");
                    if ("2".equals(isrealname)){
                        XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(),
                                PreferenceUtil.getString(mContext, "account", ""));
                    }else {
                        XXYManagerListener.getInstance().getSmallToGameListener().smallToGameSuccess(AppConfig.getUid(), mUid);
                    }
                    XXYSdk.getInstance(mContext).showGameTool();
                    XXYSdk.getInstance(mContext).uploadOnline();
                }
            }else {
                // Main-account path: the same checks as the Back button, using AppConfig's
                // main-account flag.
                if (!"1".equals("" + AppConfig.isIsFcm())) { // 大号是否实名制
                    XXYSdk.getInstance(mContext).showRealNameAuth();
                }else {//大号实名制 就取大号的信息
                    String isrealname = PreferenceUtil.getString(this, "isrealname", "");
                    if ("2".equals(isrealname)){
                        XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(),
                                PreferenceUtil.getString(mContext,"account",""));
                    }else {
                        XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(),
                                PreferenceUtil.getString(mContext, "account", ""));
                    }
                    XXYSdk.getInstance(mContext).showGameTool();
                    XXYSdk.getInstance(mContext).uploadOnline();
                }
            }
            // Finishes after either branch once the secret guard reports success.
            finish();
        }
    }
}
