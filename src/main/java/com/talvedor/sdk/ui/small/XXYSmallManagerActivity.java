/*
 * Shows the logged-in account's small accounts and lets the user create, rename, delete, mark as
 * default, or switch to one of them. Each user action opens a CustomDialog or goes straight to the
 * SmallManagerPresenter. Every create, update, delete and set-default success re-fetches the list
 * with the stored token, so `data` and the adapter always reflect the latest server list. A switch
 * request travels from the adapter to the Handler, then to changeAccountSure, which records the
 * row's uid in mUid before calling smallToGame; smallToGameSuccess then commits that uid to
 * AppConfig. Switching the main account instead notifies the exit-login listener, hides the game
 * tool and finishes.
 */
package com.talvedor.sdk.ui.small;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYSmallManagerAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.SmallManagerPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.SmallManagerView;
import com.talvedor.sdk.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's SmallManagerView and as the adapter's XXYManagerCall, so the edit,
 * delete and switch buttons on each row arrive here as positions into `data`.
 */
public class XXYSmallManagerActivity extends BaseActivity<SmallManagerPresenter, XXYSdkModel>
        implements SmallManagerView, AdapterView.OnItemClickListener, XXYSmallManagerAdapter.XXYManagerCall{
    private ImageView xxy_addSmall;
    private ImageView xxy_back;
    private ListView xxy_smallList;
    private String xytoken;
    private String xyuid;
    /**
     * Cleared and refilled in place rather than reassigned, because the adapter is built with this
     * list once and later refreshes only call notifyDataSetChanged.
     */
    private List<XXYSmallListBean> data = new ArrayList<>();
    private XXYSmallManagerAdapter managerAdapter;//小号管理适配器
    /**
     * Uid of the small account being switched to; it is set just before smallToGame and read back
     * in smallToGameSuccess to update AppConfig.
     */
    private String mUid;
    private ImageView xxy_switchAccount_ima;
    /**
     * Switch requests from the adapter are posted here, so changeAccountSure runs on a later
     * message rather than inside the adapter's callback; msg.what carries the row index.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 消息的what为要切换的小号位置
            changeAccountSure(msg.what);
        }
    };

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_small_manager");
    }

    @Override
    protected void initView() {
        // When nothing is stored under "xytoken", the token from AppConfig is used. The same token
        // drives every list refresh in this screen.
        xytoken = PreferenceUtil.getString(mContext, "xytoken", AppConfig.getToken());
        xyuid = PreferenceUtil.getString(mContext, "xyuid", "");

        xxy_switchAccount_ima = findViewById(MResource.getViewId("xxy_switchAccount_ima"));
        xxy_addSmall = findViewById(MResource.getViewId("xxy_addSmall"));
        xxy_smallList = findViewById(MResource.getViewId("xxy_smallList"));
        xxy_back = findViewById(MResource.getViewId("xxy_back"));
        xxy_back.setOnClickListener(this);
        xxy_addSmall.setOnClickListener(this);
        xxy_smallList.setOnItemClickListener(this);
        // Passing true makes changeAccount ask for confirmation in a dialog before it logs out.
        xxy_switchAccount_ima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换大号
                changeAccount(mContext,true,0);
            }
        });
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        // Records a behaviour event named by the localized screen title, then requests the list;
        // the ListView has no adapter until getSmallListSuccess first runs.
        XXYSdk.getInstance(mContext)
                .uploadUserBehavior(getString(MResource.getStringId("xxy_small_manager")));
        mPresenter.getSmallList(xytoken);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Leaving this screen re-shows the floating game tool before finishing; the hardware back
        // key and smallToGameSuccess reach this branch through callOnClick.
        if (v.getId() == MResource.getViewId("xxy_back")) {
            XXYSdk.getInstance(mContext).showGameTool();
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_addSmall")) {
            // The dialog cannot be dismissed by touching outside it or by pressing back, so only
            // the go-back button or a valid create closes it.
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
                    // AppConfig's gid, for example gid 12 gives "gid12".
                    if (xxy_editSmall.getText().toString().trim().length() > 0) {
                        dialog.dismiss();
                        mPresenter.createSmall(xxy_editSmall.getText().toString().trim(),
                                "gid" + AppConfig.getGid(), false);
                    } else {
                        ToastUtils.showToast(mContext, "小号名称不能为空");
                    }
                }
            });
        }
    }

    // 物理返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes hardware back through xxy_back's click handler so the game tool is shown again;
        // returning true consumes the event so the default back handling does not also finish the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            xxy_back.callOnClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap only makes the row the default small account; switching is done through the row's
        // switch button (onManagerChange). On success the list is reloaded.
        mPresenter.setDefaultSmall(data.get(position).getmUid()); //选择小号后,将此小号设为默认小号
    }

    @Override
    public void onManagerEdit(int position) { // 修改小号昵称
        final CustomDialog dialog = new CustomDialog(mContext,
                MResource.getLayoutId("xxy_dialog_small_manager_edit_small"));
        dialog.show();
        dialog.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final EditText xxy_editSmall = dialog
                .findViewById(MResource.getViewId("xxy_editSmall"));
        TextView xxy_goBack = dialog.findViewById(MResource.getViewId("xxy_goBack"));
        TextView xxy_createSmall = dialog
                .findViewById(MResource.getViewId("xxy_createSmall"));
        // Pre-fills the current name. The save button passes the trimmed text straight to
        // updateSmall, with no length check like the one in the create dialog.
        xxy_editSmall.setText(data.get(position).getmName());
        xxy_goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        xxy_createSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mPresenter.updateSmall(data.get(position).getmUid(),
                        xxy_editSmall.getText().toString().trim());
            }
        });
    }

    @Override
    public void onManagerDel(int position) { // 删除小号
        final CustomDialog dialog = new CustomDialog(mContext,
                MResource.getLayoutId("xxy_dialog_del_small"));
        dialog.show();
        dialog.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView xxy_small_name = dialog
                .findViewById(MResource.getViewId("xxy_small_name"));
        TextView xxy_back = dialog.findViewById(MResource.getViewId("xxy_back"));
        TextView xxy_delete = dialog.findViewById(MResource.getViewId("xxy_delete"));
        // The message is "即将删除", two spaces, then the row's name.
        xxy_small_name.setText(String.format("即将删除  %s", data.get(position).getmName()));
        xxy_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //取消
                dialog.dismiss();
            }
        });
        xxy_delete.setOnClickListener(new View.OnClickListener() { // 删除
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Deletes by the row's uid; deleteSmallSuccess then reloads the list.
                mPresenter.deleteSmall(data.get(position).getmUid());
            }
        });
    }

    @Override
    public void onManagerChange(int position) {
        handler.sendEmptyMessage(position); // 切换到该位置的小号
    }

    @Override
    public void createSmallSuccess(Object o) {
        // The new entry is not added locally; the list shown is always the one the server returns.
        mPresenter.getSmallList(xytoken); //刷新小号列表
    }

    @Override
    public void createSmallFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void updateSmallSuccess(Object o) {
        mPresenter.getSmallList(xytoken); //刷新小号列表
    }

    @Override
    public void updateSmallFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void deleteSmallSuccess(Object o) {
        mPresenter.getSmallList(xytoken); //刷新小号列表
    }

    @Override
    public void deleteSmallFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void getSmallListSuccess(List<XXYSmallListBean> xxySmallListBeans) { //设置默认选中的小号信息
        // The switch icon is shown only when at least one small account exists; an empty or null
        // list sets it to GONE.
        if (xxySmallListBeans == null || xxySmallListBeans.size() <= 0 ){
            xxy_switchAccount_ima.setVisibility(View.GONE);
        }else {
            xxy_switchAccount_ima.setVisibility(View.VISIBLE);
        }

        data.clear();
        // A null list hides the icon above and leaves the list empty.
        if (xxySmallListBeans != null) data.addAll(xxySmallListBeans);
        // A row is marked as the current login when its uid equals AppConfig's current small uid;
        // a null small uid leaves every row unmarked. The loop indexes the incoming list alongside
        // `data`, which after addAll holds the same elements in the same order.
        for (int i = 0; i < data.size(); i++) { // 设置小号列表中小号是否选中
            data.get(i).setCurrentLogin(AppConfig.getmUid() != null && TextUtils.equals(AppConfig.getmUid(), xxySmallListBeans.get(i).getmUid()));
        }
        // The first successful response builds the adapter with this activity as its callback;
        // later responses only notify the existing adapter.
        if (managerAdapter == null) { // 设置小号适配器
            managerAdapter = new XXYSmallManagerAdapter(mContext, data,this);
            xxy_smallList.setAdapter(managerAdapter);
        } else {
            managerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getSmallListFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void smallToGameSuccess(XXYSmallToGameInfoBean xxySmallToGameInfoBean) {
        // The chosen uid is written to AppConfig only after the server has accepted the switch.
        AppConfig.setmUid(mUid);
        String account = PreferenceUtil.getString(this, "account", "");
        // isFcmTwo is compared as text with "1". Any other value, for example 0, stores "4" under
        // "isrealname" and opens real-name auth instead of reporting a login. Otherwise
        // loginSuccess gets the main uid and the stored account.
        if (!"1".equals("" + xxySmallToGameInfoBean.isFcmTwo())) { // 是否需要实名认证
            PreferenceUtil.putString(this,"isrealname","4");
            XXYSdk.getInstance(mContext).showRealNameAuth();
        }else {
            XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), account);
        }
        // Closing through xxy_back also re-shows the game tool.
        xxy_back.callOnClick(); //finish页面
    }

    @Override
    public void smallToGameFail(String message) {
        // The failure goes to the login listener and to a toast; the screen stays open and
        // AppConfig's small uid is left unchanged.
        XXYManagerListener.getInstance().getLoginListener().loginFail(message);
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void setDefaultSmallSuccess(Object o) { //选择小号后,将此小号设为默认小号
        mPresenter.getSmallList(xytoken);
    }

    @Override
    public void setDefaultSmallFail(String message ) {
        ToastUtils.showToast(mContext, message);
    }


    /**
     * 切换大号
     * @param mContext
     * @param isPopWin 是否需要提示框
     */
    public void changeAccount(Context mContext, boolean isPopWin,int position) {
        // When isPopWin is false the logout happens immediately, with no dialog.
        if (isPopWin) {
            final CustomDialog customDialog = new CustomDialog(mContext,
                    MResource.getLayoutId("xxy_dialog_changeaccount"));
            customDialog.show();
            customDialog.setGravity(Gravity.CENTER);
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.setCancelable(false);
            customDialog.findViewById(MResource.getViewId("xxy_dialog_changeaccount_cancel"))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                        }
                    });
            customDialog.findViewById(MResource.getViewId("xxy_dialog_changeaccount_sure"))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                            // The dialog is dismissed before logoutLogin finishes the activity.
                            logoutLogin();
                        }
                    });
        } else {
            logoutLogin();
        }
    }

    /**
     * 切换到指定位置的小号
     */
    public void changeAccountSure(int position) {

        // Reads the row at the posted position in the current `data`. mUid stays set even if
        // smallToGame later fails.
        mUid = data.get(position).getmUid();
        mPresenter.smallToGame(mUid);
    }

    /**
     * 用户登出(切换帐号(不同用户的方式:提供了登出接口))
     */
    public void logoutLogin() {
        // 用户登出
        XXYManagerListener.getInstance().getExitLoginListener().exitLoginSuccess();
        // 悬浮球隐藏
        XXYSdk.getInstance(mContext).hideGameTool();

        // Finishes directly: xxy_back would show the game tool again after hideGameTool above.
        finish(); //finish页面
    }
}
