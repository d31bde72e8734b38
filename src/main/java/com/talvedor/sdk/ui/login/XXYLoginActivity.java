/*
 * Runs the SDK login screen: it restores a saved session or offers account and password, phone or
 * email code, one-tap local phone, QQ, WeChat, a companion box app and try-play, and hands each
 * request to LoginPresenter. The presenter answers through the LoginView callbacks below, which
 * copy the returned profile into AppConfig and preferences. Most success paths then call
 * checkIsOpenFloatPermission, which leads to toOpenSmall; that method picks the next screen and
 * closes this one. The fields account, password, code, ip, isThirdLogin and userInfoBean are
 * shared by click handlers, async callbacks and activity results, so each holds whatever the most
 * recent flow wrote. The public IP comes from a background thread as EventBus event 32, and the
 * WeChat profile arrives as EventBus event 1.
 */
package com.talvedor.sdk.ui.login;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.GameReportHelper;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.bean.XXYThirdLoginConfigBean;
import com.talvedor.sdk.bean.XXYThirdLoginUserInfoBean;
import com.talvedor.sdk.config.AppBoxLoginConfig;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.LoginPresenter;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.ui.login.forget.XXYForgetModeActivity;
import com.talvedor.sdk.ui.secret.XXYSecretGuardManagerActivity;
import com.talvedor.sdk.ui.small.XXYSmallToGameActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.LoginView;
import com.talvedor.sdk.widget.LoadingDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LoginView so the presenter can report results to the callbacks below, and TextWatcher
 * so edits to the account and password fields hide the inline error labels.
 */
public class XXYLoginActivity extends BaseActivity<LoginPresenter, XXYSdkModel> implements LoginView, TextWatcher {
    private Button xxy_cutlogin;
    private TextView xxy_login_phone_area;
    private EditText xxy_login_phone;
    private EditText xxy_login_account;
    private EditText xxy_login_password;
    private TextView xxy_login_forget_password;
    private TextView xxy_login_forget_password_acc;
    private TextView xxy_login;
    private TextView xxy_login_used_account;
    private TextView xxy_login_used_phone;
    private TextView xxy_login_used_email;
    private TextView xxy_login_used_qq;
    private TextView xxy_login_used_weChat;
    private TextView xxy_login_used_local_phone;
    private TextView xxy_login_localphone;
    private TextView xxy_automaticlogin;
    private ImageView xxy_login_title_back;
    private ImageView xxy_login_close;
    private ImageView xxy_other_login_back;
    private EditText xxy_login_email;
    private TextView xxy_login_send_email_code;
    private LinearLayout xxy_login_more_type;
    private LinearLayout xxy_login_phone_layout;
    private LinearLayout xxy_login_email_layout;
    private LinearLayout xxy_login_account_layout;
    private LinearLayout xxy_login_localphone_layout;
    private LinearLayout xxy_login_linear;
    private LinearLayout xxy_lineautomaticlogin;
    private TextView xxy_login_register_account;
    private TextView xxy_login_register_account_acc;
    private TextView xxy_login_title_title;
    private TextView xxy_login_accout_error;
    private TextView xxy_login_password_error;
    private RelativeLayout xxy_login_title;
    private LinearLayout xxy_login_other_type;
    private LinearLayout xxy_login_accout_type;
    private EditText xxy_editCode;
    private EditText xxy_editCode_emali;
    private TextView xxy_countDown;
    private TextView xxy_goNext;
    private TextView xxy_goNext_emali;
    private CheckBox xxy_login_agreement;
    private CheckBox xxy_login_agreement2;
    private CheckBox xxy_login_agreement3;
    private TextView xxy_login_used_box;
    private TextView xxy_login_used_tryPlay;

    /**
     * Filled asynchronously by getIp through EventBus event 32. It is null until that event
     * arrives and an empty string if the lookup failed, and each presenter login call passes
     * whatever it holds at that moment.
     */
    private String ip;
    /**
     * Verification code taken from an activity result or from the visible code field before a code
     * login is retried.
     */
    private String code;
    /**
     * Shared by every flow: it holds the typed account, the phone or email for code logins, or a
     * prefixed QQ or WeChat id, and success callbacks persist it under the preference key account.
     */
    private String account;
    /**
     * Set only by the account form, the set-password result, the box broadcast and the
     * register-check callbacks; code-login success stores whatever value it still holds.
     */
    private String password;
    private BoxLoginBroadcastReceiver boxLoginBroadcastReceiver;
    /**
     * Only one of the two countdown timers runs at a time, because sendCodeSuccess cancels both
     * before starting the one that matches the visible form.
     */
    private MyCountDownTimer timer;
    private MyCountDownTimerEmail timerEmail;
    private Tencent mTencent;
    /**
     * Kept in a field so onActivityResult can hand the QQ result for request 11101 back to the
     * same listener.
     */
    private BaseUiListener mIUiListener;
    /**
     * Profile from QQ or WeChat. It must be set before thirdLogin is called, because the success
     * callbacks read it whenever isThirdLogin is true.
     */
    private XXYThirdLoginUserInfoBean userInfoBean;
    /**
     * Created when the third-party config arrives, or lazily on the first WeChat tap if the config
     * had no WeChat app id then.
     */
    private IWXAPI mWxApi;
    /**
     * Set to true by the QQ and WeChat flows and cleared only in thirdLoginFail. While true,
     * success callbacks blank the saved credentials and prefer the third-party nickname, avatar
     * and sex.
     */
    private boolean isThirdLogin;
    /**
     * Set just before the overlay-permission settings page opens and consumed in onStart, so the
     * login flow resumes exactly once after the user comes back.
     */
    private boolean isNeedOpenFloatPermission;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;

    private String xytoken;// 本地保存的账号的xytoken

    private String xyuid;// 本地保存的账号
    /**
     * Works as a 1000 ms debounce for the send-email-code button.
     */
    private long nowTime = 0;//上次点击发送邮箱验证码的时间
    /**
     * Created during field initialisation, so it is bound to the main looper. The only message it
     * handles is what=0, posted by isLogin and removed by the switch-account button and onDestroy.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Uses the token and uid that isLogin read from preferences, so the server can confirm
            // the saved session before it is used.
            mPresenter.getUserInfo(xytoken, xyuid);
            // The saved pair is wiped as soon as the check starts. getUserInfoSuccess writes fresh
            // values back, and on failure they stay empty, so a relaunch does not retry a rejected
            // session.
            PreferenceUtil.putString(mContext, "xytoken", "");
            PreferenceUtil.putString(mContext, "xyuid", "");
        }
    };


    @Override
    protected int initLayoutId() {
        // Resources are looked up by name through MResource, so the layout file name must stay
        // exactly as written.
        return MResource.getLayoutId("xxy_activity_login");
    }

    @Override
    protected void initView() {
        initWindow();
        xxy_login_localphone = findViewById(MResource.getViewId("xxy_login_localphone"));
        xxy_login_linear = findViewById(MResource.getViewId("xxy_login_linear"));
        xxy_lineautomaticlogin = findViewById(MResource.getViewId("xxy_lineautomaticlogin"));
        xxy_automaticlogin = findViewById(MResource.getViewId("xxy_automaticlogin"));
        xxy_cutlogin = findViewById(MResource.getViewId("xxy_cutlogin"));
        xxy_cutlogin.setOnClickListener(this);
        // The auto-login panel stays hidden until isLogin finds a saved session.
        xxy_lineautomaticlogin.setVisibility(View.GONE);
        xxy_login_title_title = findViewById(MResource.getViewId("xxy_login_title_title"));
        /**
         * 盒子
         */
        xxy_login_used_box = findViewById(MResource.getViewId("xxy_login_used_box"));
        /**
         * 试玩
         */
        xxy_login_used_tryPlay = findViewById(MResource.getViewId("xxy_login_used_tryPlay"));
        xxy_login_accout_error = findViewById(MResource.getViewId("xxy_login_accout_error"));
        xxy_login_password_error = findViewById(MResource.getViewId("xxy_login_password_error"));
        /**
         * 手机号登陆
         */
        xxy_goNext = findViewById(MResource.getViewId("xxy_goNext"));
        /**
         * 邮箱登陆
         */
        xxy_goNext_emali = findViewById(MResource.getViewId("xxy_goNext_emali"));
        /**
         * 输入邮箱获取的验证码
         */
        xxy_editCode_emali = findViewById(MResource.getViewId("xxy_editCode_emali"));
        /**
         * 输入手机获取的验证码
         */
        xxy_editCode = findViewById(MResource.getViewId("xxy_editCode"));
        /**
         * 重新获取验证码布局
         */
        xxy_countDown = findViewById(MResource.getViewId("xxy_countDown"));
        xxy_login_title_back = findViewById(MResource.getViewId("xxy_login_title_back"));
        xxy_login_accout_type = findViewById(MResource.getViewId("xxy_login_accout_type"));
        xxy_login_title = findViewById(MResource.getViewId("xxy_login_title"));
        xxy_login_other_type = findViewById(MResource.getViewId("xxy_login_other_type"));
        xxy_login_close = findViewById(MResource.getViewId("xxy_login_close"));
        xxy_other_login_back = findViewById(MResource.getViewId("xxy_other_login_back"));
        xxy_login_phone_layout = findViewById(MResource.getViewId("xxy_login_phone_layout"));
        xxy_login_phone_area = findViewById(MResource.getViewId("xxy_login_phone_area"));
        xxy_login_phone = findViewById(MResource.getViewId("xxy_login_phone"));
        xxy_login_email_layout = findViewById(MResource.getViewId("xxy_login_email_layout"));
        xxy_login_email = findViewById(MResource.getViewId("xxy_login_email"));
        xxy_login_send_email_code = findViewById(MResource.getViewId("xxy_login_send_email_code"));
        xxy_login_account_layout = findViewById(MResource.getViewId("xxy_login_account_layout"));
        xxy_login_localphone_layout = findViewById(MResource.getViewId("xxy_login_localphone_layout"));
        xxy_login_register_account = findViewById(MResource.getViewId("xxy_login_register_account"));
        xxy_login_register_account_acc = findViewById(MResource.getViewId("xxy_login_register_account_acc"));
        xxy_login_account = findViewById(MResource.getViewId("xxy_login_account"));
        xxy_login_password = findViewById(MResource.getViewId("xxy_login_password"));
        xxy_login_forget_password = findViewById(MResource.getViewId("xxy_login_forget_password"));
        xxy_login_forget_password_acc = findViewById(MResource.getViewId("xxy_login_forget_password_acc"));
        xxy_login = findViewById(MResource.getViewId("xxy_login"));
        xxy_login_used_account = findViewById(MResource.getViewId("xxy_login_used_account"));
        xxy_login_used_phone = findViewById(MResource.getViewId("xxy_login_used_phone"));
        xxy_login_used_email = findViewById(MResource.getViewId("xxy_login_used_email"));
        xxy_login_used_qq = findViewById(MResource.getViewId("xxy_login_used_qq"));
        xxy_login_used_weChat = findViewById(MResource.getViewId("xxy_login_used_weChat"));
        xxy_login_used_local_phone = findViewById(MResource.getViewId("xxy_login_used_local_phone"));
        xxy_login_more_type = findViewById(MResource.getViewId("xxy_login_more_type"));
        xxy_login_agreement = findViewById(MResource.getViewId("xxy_login_agreement"));
        xxy_login_agreement2 = findViewById(MResource.getViewId("xxy_login_agreement2"));
        xxy_login_agreement3 = findViewById(MResource.getViewId("xxy_login_agreement3"));
        // Setup runs here, and isLogin runs initUI, initListener, registerBoxLoginReceiver,
        // initMoreLogin and getIp again when there is no saved session. registerBoxLoginReceiver
        // unregisters its previous instance first, so only one receiver stays registered.
        initUI();
        initListener();
        registerBoxLoginReceiver();
        initMoreLogin();
        getIp();
        // Decides between the auto-login panel and the manual login form.
        isLogin();
    }

    /**
     * 判断当前用户是否登录过
     */
    private void isLogin() {
        // Both the token and the uid must be non-empty for auto-login; for example, token present
        // but uid "" falls through to the manual form.
        xytoken = PreferenceUtil.getString(mContext, "xytoken", "");// 本地保存的账号的xytoken
        xyuid = PreferenceUtil.getString(mContext, "xyuid", "");// 本地保存的账号的xyuid
        PreferenceUtil.getString(mContext, "xymuid", "");// 本地保存的账号的MXUID
        String xyaccount = PreferenceUtil.getString(mContext, "account", "");// 本地保存的账号
        if (xytoken != null && xytoken.length() > 0) {
            if (xyuid != null && xyuid.length() > 0) {
                xxy_login_linear.setVisibility(View.GONE);
                xxy_lineautomaticlogin.setVisibility(View.VISIBLE);
                // Shows the saved account name while the pending session check waits.
                xxy_automaticlogin.setText(xyaccount);
                // During this 1500 ms window the switch-account button can remove message 0 before
                // the session check fires.
                handler.sendEmptyMessageDelayed(0, 1500);
                return;
            }
        }
        xxy_login_linear.setVisibility(View.VISIBLE);
        xxy_lineautomaticlogin.setVisibility(View.GONE);

        // The manual path repeats the setup from initView and adds isZidongLogin, so the box-app
        // launch is tried only when no saved session exists.
        initUI();
        isZidongLogin();
        initListener();
        registerBoxLoginReceiver();
        initMoreLogin();
        getIp();
    }

    /**
     * 刷新UI
     */
    private void initUI() {
        // Each login-entry button follows its AppConfig switch; GONE removes it from the layout
        // entirely.
        xxy_login_used_account.setVisibility(AppConfig.isIsOpenAccount() ? View.VISIBLE : View.GONE);
        xxy_login_used_phone.setVisibility(AppConfig.isIsOpenPhone() ? View.VISIBLE : View.GONE);
        xxy_login_used_email.setVisibility(AppConfig.isIsOpenEmail() ? View.VISIBLE : View.GONE);
        xxy_login_used_qq.setVisibility(AppConfig.isIsOpenQQ() ? View.VISIBLE : View.GONE);
        xxy_login_used_weChat.setVisibility(AppConfig.isIsOpenWeChat() ? View.VISIBLE : View.GONE);
        xxy_login_used_local_phone.setVisibility(AppConfig.isIsOpenLocal() ? View.VISIBLE : View.GONE);

        xxy_login_register_account.setVisibility(AppConfig.isIsOpenRegister() ? View.VISIBLE : View.GONE);
        // The forgot-password links show if either the secret manager or customer service is
        // enabled. INVISIBLE keeps their space, so the surrounding layout does not shift.
        xxy_login_forget_password.setVisibility((AppConfig.isIsOpenSecretManager() || AppConfig.isIsOpenCustomer()) ? View.VISIBLE : View.INVISIBLE);
        xxy_login_forget_password_acc.setVisibility((AppConfig.isIsOpenSecretManager() || AppConfig.isIsOpenCustomer()) ? View.VISIBLE : View.INVISIBLE);
        if (AppConfig.isIsOpenBox()) {
            xxy_login_used_box.setVisibility(View.VISIBLE);
        } else {
            xxy_login_used_box.setVisibility(View.GONE);
        }
        if (AppConfig.isIsOpenTryPlay()) {
            xxy_login_used_tryPlay.setVisibility(View.VISIBLE);
        } else {
            xxy_login_used_tryPlay.setVisibility(View.GONE);
        }
    }

    /**
     * 盒子登陆
     */
    private void isZidongLogin() {
        // When box login is enabled, it tries to launch the box app through the URI from
        // AppBoxLoginConfig. The result comes back through BoxLoginBroadcastReceiver, not through
        // an activity result.
        if (AppConfig.isIsOpenBox()) {
            if (isAvilible(XXYLoginActivity.this, AppConfig.getPackageBox())) {
                try {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(AppBoxLoginConfig.getUri(mContext)));
                    startActivity(intent);
                } catch (Exception e) {
                    // A missing handler for the URI gets the same not-installed toast as a missing
                    // package; any other exception is only printed.
                    if (e instanceof ActivityNotFoundException) {
                        isShowUi();
                        ToastUtils.showToast(mContext, "您还没有安装盒子");
                    } else {
                        e.printStackTrace();
                    }
                }
            } else {
                isShowUi();
                ToastUtils.showToast(mContext, "您还没有安装盒子");
            }
        }
        // Runs on every path, so when the box launch fails isShowUi runs twice; the second call
        // sets the same visibilities again.
        isShowUi();
    }

    /**
     * 设置UI显示隐藏
     */
    private void isShowUi() {
        // Picks the default form by precedence: local phone first, then phone code, then account.
        // Email is never the default, and if none of the three is enabled the layouts are left as
        // they are and only a toast appears.
        if (AppConfig.isIsOpenLocal()) {
            xxy_login_localphone_layout.setVisibility(View.VISIBLE);
            xxy_login_account_layout.setVisibility(View.GONE);
            xxy_login_phone_layout.setVisibility(View.GONE);
            // Re-enables the phone field. The phone countdown disables it, and goNext treats an
            // enabled field as meaning no code has been sent yet.
            xxy_login_phone.setEnabled(true);
            xxy_login_localphone_layout.setVisibility(View.VISIBLE);
            xxy_login_title.setVisibility(View.GONE);
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_accout_type.setVisibility(View.VISIBLE);
            xxy_login_email_layout.setVisibility(View.GONE);
            xxy_login_used_email.setVisibility(AppConfig.isIsOpenEmail() ? View.VISIBLE : View.GONE);
            xxy_login_used_account.setVisibility(AppConfig.isIsOpenAccount() ? View.VISIBLE : View.GONE);
        } else if (AppConfig.isIsOpenPhone()) {
            xxy_login_phone_layout.setVisibility(View.VISIBLE);
            xxy_login_email_layout.setVisibility(View.GONE);
            xxy_login_account_layout.setVisibility(View.GONE);
            xxy_login_localphone_layout.setVisibility(View.GONE);
        } else if (AppConfig.isIsOpenAccount()) {
            xxy_login_phone_layout.setVisibility(View.GONE);
            xxy_login_email_layout.setVisibility(View.GONE);
            xxy_login_account_layout.setVisibility(View.VISIBLE);
            xxy_login_localphone_layout.setVisibility(View.GONE);
        } else {
            ToastUtils.showToast(mContext, "请联系技术开启登录方式");
        }
    }

    /**
     * 点击事件
     */
    private void initListener() {
        // All of these route to onClick. The box and try-play buttons are later given their own
        // listeners by initMoreLogin, which replace this one because a view holds a single click
        // listener.
        xxy_login_localphone.setOnClickListener(this);
        xxy_login_used_box.setOnClickListener(this);
        xxy_login_used_tryPlay.setOnClickListener(this);
        xxy_goNext_emali.setOnClickListener(this);
        xxy_goNext.setOnClickListener(this);
        xxy_countDown.setOnClickListener(this);
        xxy_login_title_back.setOnClickListener(this);
        xxy_login_close.setOnClickListener(this);
        xxy_other_login_back.setOnClickListener(this);
        xxy_login_send_email_code.setOnClickListener(this);
        xxy_login_register_account.setOnClickListener(this);
        xxy_login_register_account_acc.setOnClickListener(this);
        xxy_login_forget_password.setOnClickListener(this);
        xxy_login_forget_password_acc.setOnClickListener(this);
        xxy_login.setOnClickListener(this);
        xxy_login_used_account.setOnClickListener(this);
        xxy_login_used_phone.setOnClickListener(this);
        xxy_login_used_email.setOnClickListener(this);
        xxy_login_used_qq.setOnClickListener(this);
        xxy_login_used_weChat.setOnClickListener(this);
        xxy_login_used_local_phone.setOnClickListener(this);
        xxy_login_more_type.setOnClickListener(this);
        // This activity watches both credential fields so afterTextChanged can hide the inline
        // error labels.
        xxy_login_account.addTextChangedListener(this);
        xxy_login_password.addTextChangedListener(this);
        xxy_login_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (MyUtil.isMobile(s.toString())) {
                }
            }
        });
        // Checking any one of the three agreement boxes checks all three; unchecking one leaves
        // the others as they are. CompoundButton notifies only on a real state change, so the
        // nested setChecked(true) calls do not loop.
        xxy_login_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xxy_login_agreement.setChecked(true);
                    xxy_login_agreement2.setChecked(true);
                    xxy_login_agreement3.setChecked(true);
                }
            }
        });
        xxy_login_agreement2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xxy_login_agreement.setChecked(true);
                    xxy_login_agreement2.setChecked(true);
                    xxy_login_agreement3.setChecked(true);
                }
            }
        });
        xxy_login_agreement3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xxy_login_agreement.setChecked(true);
                    xxy_login_agreement2.setChecked(true);
                    xxy_login_agreement3.setChecked(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Registers for EventBus here; the registration is undone in onDestroy.
        initStatusColor(Color.WHITE, true);
        EventBusUtils.register(this);
        // The span positions come from the text itself. "我已阅读并同意" is 7 characters, so the first 《
        // is at 7 and its span covers 7 to 13; the second 《 is at 14 and covers 14 to 20. Each
        // span is 6 characters, the bracketed title included.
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
                // Tells XXYWebActivity not to check for a login token, since the user is not
                // logged in yet.
                bundle.putBoolean("isCheckToken", false);
                XXYLoginActivity.this.readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colours the link text from a named colour resource and removes the default
                // underline.
                ds.setColor(getResources().getColor(MResource.getColorId("xxy_color_12C0CC")));
                ds.setUnderlineText(false);
            }
        }, start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // lastIndexOf finds the second bracketed title; indexOf would find the first one again.
        int end = str.lastIndexOf("《");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", "file:///android_asset/web/privacy_policy.html");
                bundle.putBoolean("isCheckToken", false);
                XXYLoginActivity.this.readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(MResource.getColorId("xxy_color_12C0CC")));
                ds.setUnderlineText(false);
            }
        }, end, end + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is required for the ClickableSpan taps to register, and a transparent
        // highlight hides the press flash. The same builder is set on all three checkboxes.
        xxy_login_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        xxy_login_agreement.setHighlightColor(Color.TRANSPARENT);
        xxy_login_agreement.setText(ssb, TextView.BufferType.SPANNABLE);
        xxy_login_agreement2.setMovementMethod(LinkMovementMethod.getInstance());
        xxy_login_agreement2.setHighlightColor(Color.TRANSPARENT);
        xxy_login_agreement2.setText(ssb, TextView.BufferType.SPANNABLE);
        xxy_login_agreement3.setMovementMethod(LinkMovementMethod.getInstance());
        xxy_login_agreement3.setHighlightColor(Color.TRANSPARENT);
        xxy_login_agreement3.setText(ssb, TextView.BufferType.SPANNABLE);
        // Prefills the form with the last saved credentials, if any.
        String account = PreferenceUtil.getString(mContext, "account");
        String password = PreferenceUtil.getString(mContext, "password");
        if (!MyUtil.isEmpty(account))xxy_login_account.setText(account);
        if (!MyUtil.isEmpty(password))xxy_login_password.setText(password);

        // The reply configures the QQ, WeChat and local-phone keys; until it arrives, the QQ
        // button does nothing and the WeChat and local-phone buttons stop with a toast.
        mPresenter.getThirdLoginConfig();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each branch compares the id against one looked up by name, so the layout ids must match
        // these strings.
        int id = v.getId();
        if (id == MResource.getViewId("xxy_login_close")) {
            finish();
        } else if (id == MResource.getViewId("xxy_login_register_account")) {
            // Uses request code 1002, the same code try-play uses; onActivityResult acts on 1002
            // only when the result is 1003 and no data is returned.
            readyGoForResult(XXYRegisterActivity.class, 1002);
        } else if (id == MResource.getViewId("xxy_login_register_account_acc")) {
            readyGoForResult(XXYRegisterActivity.class, 1002);
        } else if (id == MResource.getViewId("xxy_login_forget_password")) {
            Bundle bundle = new Bundle();
            // The flags open the forget screen in password-recovery mode, not account deletion.
            bundle.putBoolean("forgetPassword", true);
            bundle.putBoolean("isdeleteuser", false);
            readyGo(XXYForgetModeActivity.class, bundle);
        } else if (id == MResource.getViewId("xxy_login_forget_password_acc")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("forgetPassword", true);
            bundle.putBoolean("isdeleteuser", false);
            readyGo(XXYForgetModeActivity.class, bundle);
        } else if (id == MResource.getViewId("xxy_login")) {
            /**账号登陆1*/
            account = xxy_login_account.getText().toString().trim();
            // The checks run in order and stop at the first failure: empty account, then empty
            // password, then the first agreement box.
            if (MyUtil.isEmpty(account)) {
                ToastUtils.showToast(mContext, "请输入账号");
                return;
            }
            password = xxy_login_password.getText().toString().trim();
            if (MyUtil.isEmpty(password)) {
                ToastUtils.showToast(mContext, "请输入密码");
                return;
            }
            if (!xxy_login_agreement.isChecked()) {
                ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
            } else {
                accountLogin();
            }
        } else if (id == MResource.getViewId("xxy_login_used_account")) {
            // Switches to the account form and hides the title bar and the other-methods panel.
            xxy_login_title.setVisibility(View.GONE);
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_accout_type.setVisibility(View.VISIBLE);
            xxy_login_phone_layout.setVisibility(View.GONE);
            xxy_login_email_layout.setVisibility(View.GONE);
            xxy_login_account_layout.setVisibility(View.VISIBLE);
            xxy_login_localphone_layout.setVisibility(View.GONE);
            xxy_login_used_email.setVisibility(AppConfig.isIsOpenEmail() ? View.VISIBLE : View.GONE);
        } else if (id == MResource.getViewId("xxy_login_used_phone")) {
            // Switches to the phone-code form and re-enables the phone field so a new number can
            // be typed.
            xxy_login_title.setVisibility(View.GONE);
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_accout_type.setVisibility(View.VISIBLE);
            xxy_login_phone.setEnabled(true);
            xxy_login_phone_layout.setVisibility(View.VISIBLE);
            xxy_login_email_layout.setVisibility(View.GONE);
            xxy_login_account_layout.setVisibility(View.GONE);
            xxy_login_localphone_layout.setVisibility(View.GONE);
            xxy_login_used_email.setVisibility(AppConfig.isIsOpenEmail() ? View.VISIBLE : View.GONE);
            xxy_login_used_account.setVisibility(AppConfig.isIsOpenAccount() ? View.VISIBLE : View.GONE);
        } else if (id == MResource.getViewId("xxy_login_used_email")) {
            // Email mode is the only form that shows the title bar, whose text comes from a named
            // string resource.
            xxy_login_title_title.setText(MResource.getStringId("xxy_email_login"));//邮箱验证码登陆
            xxy_login_phone_layout.setVisibility(View.GONE);
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_email_layout.setVisibility(View.VISIBLE);
            xxy_login_email.setEnabled(true);
            xxy_login_title.setVisibility(View.VISIBLE);
            xxy_login_account_layout.setVisibility(View.GONE);
            xxy_login_localphone_layout.setVisibility(View.GONE);
        } else if (id == MResource.getViewId("xxy_login_used_qq")) {
            // mTencent exists only after getThirdLoginConfigSuccess received a QQ app id; if it is
            // still null the tap does nothing.
            if (MyUtil.isEmpty(AppConfig.getQqAppId())) {
                ToastUtils.showToast(mContext, "QQAPPID为空");
                return;
            }
            if (mTencent != null) {
                mIUiListener = new BaseUiListener();
                // The result comes back through onActivityResult with request 11101 and then
                // BaseUiListener.
                mTencent.login(XXYLoginActivity.this, "all", mIUiListener);
            }
        } else if (id == MResource.getViewId("xxy_login_used_weChat")) {
            if (MyUtil.isEmpty(AppConfig.getWeChatAppId())) {
                ToastUtils.showToast(mContext, "微信APPID为空");
                return;
            }
            // The installed check can only run once mWxApi exists. Without it, the client is
            // created here and the request is sent without that check.
            if ((mWxApi != null) && (!mWxApi.isWXAppInstalled())) {//检查装没
                ToastUtils.showToast(mContext, "您还未安装微信");
            } else {
                if (mWxApi == null) {
                    mWxApi = WXAPIFactory.createWXAPI(getApplication(), AppConfig.getWeChatAppId(), true);
                }
                final SendAuth.Req req = new SendAuth.Req();
                // Requests the user-info scope. mainThreadEvent handles event code 1 as the
                // resulting WeChat profile and logs in with a weixin-prefixed account.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                mWxApi.sendReq(req);
            }
        } else if (id == MResource.getViewId("xxy_login_used_local_phone")) {
            // Switches to the one-tap local-phone form.
            xxy_login_localphone_layout.setVisibility(View.VISIBLE);
            xxy_login_title.setVisibility(View.GONE);
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_accout_type.setVisibility(View.VISIBLE);
            xxy_login_phone.setEnabled(true);
            xxy_login_phone_layout.setVisibility(View.GONE);
            xxy_login_email_layout.setVisibility(View.GONE);
            xxy_login_account_layout.setVisibility(View.GONE);
            xxy_login_used_email.setVisibility(AppConfig.isIsOpenEmail() ? View.VISIBLE : View.GONE);
            xxy_login_used_account.setVisibility(AppConfig.isIsOpenAccount() ? View.VISIBLE : View.GONE);
        } else if (id == MResource.getViewId("xxy_login_localphone")) {
            // The third agreement box is required only while the local-phone form is visible.
            if (xxy_login_localphone_layout.getVisibility() == View.VISIBLE && !xxy_login_agreement3.isChecked()) {//本机号登陆1
                ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
            } else {
                // initAliYunSDK needs the local app key that getThirdLoginConfigSuccess stores.
                if (MyUtil.isEmpty(AppConfig.getLocalAppKey())) {
                    ToastUtils.showToast(mContext, "阿里云APPKEY为空");
                    return;
                }
                initAliYunSDK();
            }
        } else if (id == MResource.getViewId("xxy_login_more_type")) {
            // Checks the agreement box that belongs to whichever form is visible before showing
            // the other-methods panel. For example, with the phone form visible and box 2
            // unchecked, it stops with a toast.
            if (xxy_login_account_layout.getVisibility() == View.VISIBLE && !xxy_login_agreement.isChecked()) {//账号登陆2
                ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
            } else if (xxy_login_phone_layout.getVisibility() == View.VISIBLE && !xxy_login_agreement2.isChecked()) {//手机号登陆2
                ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
            } else if (xxy_login_localphone_layout.getVisibility() == View.VISIBLE && !xxy_login_agreement3.isChecked()) {
                ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
            } else {
                xxy_login_title_title.setText(MResource.getStringId("xxy_more_login_mode"));
                xxy_login_accout_type.setVisibility(View.GONE);
                xxy_login_title.setVisibility(View.GONE);
                xxy_login_other_type.setVisibility(View.VISIBLE);
                xxy_login_used_account.setVisibility(AppConfig.isIsOpenAccount() ? View.VISIBLE : View.GONE);
            }
        } else if (id == MResource.getViewId("xxy_login_title_back")) {
            // Leaves email mode by showing the account form again and hiding the title bar and the
            // email form.
            xxy_login_accout_type.setVisibility(View.VISIBLE);
            xxy_login_account_layout.setVisibility(View.VISIBLE);
            xxy_login_title.setVisibility(View.GONE);
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_email_layout.setVisibility(View.GONE);
        } else if (id == MResource.getViewId("xxy_countDown")) {
            // Sends a phone code with type 1 after an empty check and a format check;
            // sendCodeSuccess then starts the phone countdown.
            String phone = xxy_login_phone.getText().toString().trim();
            if (MyUtil.isEmpty(phone)) ToastUtils.showToast(mContext, "请输入手机号码");
            else if (!MyUtil.isMobile(phone)) ToastUtils.showToast(mContext, "手机号码格式不正确");
            else mPresenter.sendCode(phone, 1);
        } else if (id == MResource.getViewId("xxy_login_send_email_code")) {//发送邮箱验证码
            // nowTime is updated before validation, so a rejected empty or malformed email also
            // starts the 1000 ms lockout.
            if (System.currentTimeMillis() - nowTime < 1000) {
                ToastUtils.showToast(mContext, "请不要重复点击");
            } else {
                nowTime = System.currentTimeMillis();
                String email = xxy_login_email.getText().toString().trim();
                if (MyUtil.isEmpty(email)) ToastUtils.showToast(mContext, "请输入邮箱");
                else if (!MyUtil.isEmail(email)) ToastUtils.showToast(mContext, "邮箱格式不正确");
                else mPresenter.sendCode(email, 2);
            }

        } else if (id == MResource.getViewId("xxy_goNext")) {//手机验证码登陆
            // Validation order is phone, phone format, code present, code length 4 or 6, code
            // sent, then agreement. For example, a 5-character code gets the incorrect-code toast.
            String code = xxy_editCode.getText().toString().trim();
            String phone = xxy_login_phone.getText().toString().trim();
            if (MyUtil.isEmpty(phone)) ToastUtils.showToast(mContext, "请输入手机号码");
            else if (!MyUtil.isMobile(phone)) ToastUtils.showToast(mContext, "手机号码格式不正确");
            else if (MyUtil.isEmpty(code)) ToastUtils.showToast(mContext, "请输入验证码");
            else if (code.length() != 6 && code.length() != 4) ToastUtils.showToast(mContext, "验证码不正确");
            else if (xxy_login_phone.isEnabled()) ToastUtils.showToast(mContext, "请发送验证码");
            else if (!xxy_login_agreement2.isChecked())
                ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
            else {
                LoadingDialog.showLoading(mContext, "正在登录...");
                // account becomes the phone number so codeLoginSuccess saves it; password keeps
                // its previous value and is saved along with it.
                account = phone;
                mPresenter.codeLogin(phone, null, code, ip);
            }
        } else if (id == MResource.getViewId("xxy_goNext_emali")) {//邮箱验证码登陆
            // Same checks as the phone flow except the format and agreement steps; a disabled
            // email field shows that the email countdown ran.
            String code = xxy_editCode_emali.getText().toString().trim();
            String email = xxy_login_email.getText().toString().trim();
            if (MyUtil.isEmpty(email)) ToastUtils.showToast(mContext, "请输入邮箱");
            else if (MyUtil.isEmpty(code)) ToastUtils.showToast(mContext, "请输入验证码");
            else if (code.length() != 6 && code.length() != 4) ToastUtils.showToast(mContext, "验证码不正确");
            else if (xxy_login_email.isEnabled()) ToastUtils.showToast(mContext, "请发送验证码");
            else {
                LoadingDialog.showLoading(mContext, "正在登录...");
                account = email;
                mPresenter.codeLogin(email, null, code, ip);
            }
        } else if (id == MResource.getViewId("xxy_cutlogin")) {
            // Switch account: clears the saved session, cancels the pending session check and
            // rebuilds the manual form. isLogin then finds no token and follows the manual path,
            // box-app launch included.
            PreferenceUtil.putString(mContext, "xytoken", "");// 本地保存的账号的xytoken
            PreferenceUtil.putString(mContext, "xyuid", "");// 本地保存的账号的xyuid
            handler.removeMessages(0);
            xxy_login_linear.setVisibility(View.VISIBLE);
            xxy_lineautomaticlogin.setVisibility(View.GONE);
            initUI();


            initListener();
            registerBoxLoginReceiver();
            initMoreLogin();
            getIp();
            isLogin();
        } else if (id == MResource.getViewId("xxy_other_login_back")) {//更多登陆窗口 返回
            // Closes the other-methods panel and returns to the form that was open before it.
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_title.setVisibility(View.GONE);
            xxy_login_accout_type.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 账号登陆
     */
    private void accountLogin() {
        // The loading dialog is dismissed by accountLoginSuccess or accountLoginFail.
        LoadingDialog.showLoading(mContext, "正在登录...");
        mPresenter.accountLogin(account, password, null, ip);
    }

    @Override
    protected void onStart() {
        super.onStart();

        //从悬浮窗权限设置页返回后继续流程
        if (isNeedOpenFloatPermission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isNeedOpenFloatPermission = false;
                // The flow continues even if the permission was refused; only a toast records the
                // refusal.
                if (!Settings.canDrawOverlays(mContext)) {
                    ToastUtils.showToast(mContext, "权限授予失败，无法开启悬浮窗");
                }
                toOpenSmall();
            }
        }
    }

    //检查悬浮权限
    private void checkIsOpenFloatPermission() {
        // Below Android M there is no runtime overlay permission, so the flow goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mContext)) {
                //若没有授权，提醒用户，跳转到设置  //Manifest.permission.SYSTEM_ALERT_WINDOW
                isNeedOpenFloatPermission = true;
                ToastUtils.showToast(mContext, "开启悬浮窗需要获取系统权限，请开启悬浮框权限");
                // Opens the system overlay-permission page for this package; the flow resumes in
                // onStart.
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            } else {
                toOpenSmall();
            }
        } else {
            toOpenSmall();
        }
    }

    //执行进行下一步流程
    private void toOpenSmall() {
        // Chooses the next step by precedence: to-game mode first, then secret binding, then
        // real-name or direct success. Each branch except the secret-guard one ends by finishing
        // this screen.
        if (AppConfig.isIsOpenToGame()) {
            Log.e("=====", "=====1");
            PreferenceUtil.putString(this, "isrealname", "1");
            // Sets isrealname to "1" before opening XXYSmallToGameActivity.
            this.readyGo(XXYSmallToGameActivity.class);
            // callOnClick on the close button reaches the finish() branch in onClick.
            xxy_login_close.callOnClick();
        } else if (AppConfig.isIsNeedBindSecret() && AppConfig.getRegSettingSecret() != 2 && AppConfig.isIsOpenSecretManager()) {
            Log.e("=====", "=====3");
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLogin", true);
            // The guard screen returns 1010 for request 1009, and onActivityResult then performs
            // the same real-name or success step as the branch below.
            readyGoForResult(XXYSecretGuardManagerActivity.class, 1009, bundle);
        } else {
            // Concatenating with "" turns whatever isIsFcm returns into a string. For example, 0
            // gives "0", which is not "1", so real-name authentication opens; 1 gives "1", so
            // loginSuccess fires.
            if (!"1".equals("" + AppConfig.isIsFcm())) {
                Log.e("=====", "=====4");
                PreferenceUtil.putString(this, "isrealname", "1");
                XXYSdk.getInstance(mContext).showRealNameAuth();
            } else {
                Log.e("=====", "=====5");
                // Reports the uid from AppConfig and the account saved in preferences to the
                // game's login listener.
                XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account", ""));
                XXYSdk.getInstance(mContext).showGameTool();
                //上报在线时长
                XXYSdk.getInstance(mContext).uploadOnline();
            }
            xxy_login_close.callOnClick();
        }
    }

    private void initMoreLogin() {
        // Sets the same box and try-play visibility that initUI does, then attaches their own
        // click listeners.
        if (AppConfig.isIsOpenBox()) {
            xxy_login_used_box.setVisibility(View.VISIBLE);
        } else {
            xxy_login_used_box.setVisibility(View.GONE);
        }
        if (AppConfig.isIsOpenTryPlay()) {
            xxy_login_used_tryPlay.setVisibility(View.VISIBLE);
        } else {
            xxy_login_used_tryPlay.setVisibility(View.GONE);
        }
        /**
         * 盒子
         */
        xxy_login_used_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same launch as isZidongLogin, without the isShowUi fallback, because the form is
                // already showing.
                if (isAvilible(XXYLoginActivity.this, AppConfig.getPackageBox())) {
                    try {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(AppBoxLoginConfig.getUri(mContext)));
                        startActivity(intent);
                    } catch (Exception e) {
                        if (e instanceof ActivityNotFoundException) {
                            ToastUtils.showToast(mContext, "您还没有安装盒子");
                        } else {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showToast(mContext, "您还没有安装盒子");
                }

            }
        });
        /**
         * 试玩
         */
        xxy_login_used_tryPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the flag before opening the try-play screen. onActivityResult reads it
                // when 1003 comes back: true finishes this screen, false continues the login flow.
                PreferenceUtil.putBoolean(mContext, "istryclose", false);
                readyGoForResult(XXYLoginTryActivity.class, 1002);
            }
        });
    }

    /**
     * 判断 用户是否安装某个包名的应用
     *
     * @param context     上下文
     * @param packageName 应用程序包名
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Any lookup failure counts as not installed. GET_ACTIVITIES only asks for extra data and
        // does not change whether the package is found.
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are split on whether an Intent came back: code and password results carry data,
        // while the try-play and secret-guard results are handled only when it is null.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // A result of 1001 carrying code and account starts a code login with them directly.
            if (requestCode == 1000 && resultCode == 1001) {
                code = data.getStringExtra("code");
                account = data.getStringExtra("account");
                LoadingDialog.showLoading(mContext, "正在登录...");
                mPresenter.codeLogin(account, null, code, ip);
            } else if (requestCode == 1007 && resultCode == 1008) {//设置密码后验证码登陆
                password = data.getStringExtra("password");
                LoadingDialog.showLoading(mContext, "正在登录...");
                if (xxy_login_email_layout.getVisibility() == View.VISIBLE) {
                    code = xxy_editCode_emali.getText().toString().trim();
                    account = xxy_login_email.getText().toString().trim();
                } else {
                    code = xxy_editCode.getText().toString().trim();
                    account = xxy_login_phone.getText().toString().trim();
                }
                mPresenter.codeLogin(account, password, code, ip);
            } else if (requestCode == 11101) {
                // Passes the QQ authorisation result to the Tencent SDK, which calls mIUiListener.
                Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
            }
        } else {
            /**
             * 试玩界面返回
             */
            if (requestCode == 1002 && resultCode == 1003) {
                // The try-play screen signals close through the istryclose preference, not through
                // result data.
                boolean istryclose = PreferenceUtil.getBoolean(this, "istryclose", false);
                if (istryclose) {
                    finish();
                } else {
                    // Forces secret binding on before continuing, so toOpenSmall may route to the
                    // guard screen.
                    AppConfig.setIsNeedBindSecret(true);
                    checkIsOpenFloatPermission();
                }
            } else if (requestCode == 1009 && resultCode == 1010) {
                // The secret guard has finished, so this does the same final step as the last
                // branch of toOpenSmall.
                if (!"1".equals("" + AppConfig.isIsFcm())) {
                    PreferenceUtil.putString(this, "isrealname", "1");
                    XXYSdk.getInstance(mContext).showRealNameAuth();
                } else {
                    XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account", ""));
                    XXYSdk.getInstance(mContext).showGameTool();
                    //上报在线时长
                    XXYSdk.getInstance(mContext).uploadOnline();
                }
                xxy_login_close.callOnClick();
            }
        }
    }

    @Override
    public void getThirdLoginConfigSuccess(List<XXYThirdLoginConfigBean> xxyThirdLoginConfigBeans) {
        // Matches entries by app name; a later entry with the same name overwrites an earlier one,
        // and names other than qq, wechat and localphone are ignored.
        for (int i = 0; i < xxyThirdLoginConfigBeans.size(); i++) {
            if ("qq".equals(xxyThirdLoginConfigBeans.get(i).getAppName())) {//qq
                AppConfig.setQqAppId(xxyThirdLoginConfigBeans.get(i).getAppId());
                AppConfig.setQqAppKey(xxyThirdLoginConfigBeans.get(i).getAppKey());
                if (!MyUtil.isEmpty(AppConfig.getQqAppId())) {
                    // The QQ client is built only when the app id is non-empty, which is what the
                    // QQ click handler checks.
                    mTencent = Tencent.createInstance(AppConfig.getQqAppId(),
                            mContext.getApplicationContext());
                }
            } else if ("wechat".equals(xxyThirdLoginConfigBeans.get(i).getAppName())) {//微信
                AppConfig.setWeChatAppId(xxyThirdLoginConfigBeans.get(i).getAppId());
                AppConfig.setWeChatAppKey(xxyThirdLoginConfigBeans.get(i).getAppKey());
                if (!MyUtil.isEmpty(AppConfig.getWeChatAppId())) {
                    // Creates the WeChat client and registers the app id with it, which the later
                    // install check and sendReq depend on.
                    mWxApi = WXAPIFactory.createWXAPI(mContext, AppConfig.getWeChatAppId(), true);
                    mWxApi.registerApp(AppConfig.getWeChatAppId());
                }
            } else if ("sina".equals(xxyThirdLoginConfigBeans.get(i).getAppName())) {//新浪微博
            } else if ("localphone".equals(xxyThirdLoginConfigBeans.get(i).getAppName())) {//阿里云
                // Only stores the local-phone keys; the auth helper itself is built per tap in
                // initAliYunSDK.
                AppConfig.setLocalAppId(xxyThirdLoginConfigBeans.get(i).getAppId());
                AppConfig.setLocalAppKey(xxyThirdLoginConfigBeans.get(i).getAppKey());
            }
        }


    }

    @Override
    public void getThirdLoginConfigFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void codeLoginSuccess(XXYLoginBean xxyLoginBean) {
        // Shared by phone code, email code and both code-login activity results.
        LoadingDialog.dismissLoading();
        GameReportHelper.onEventRegister("phone", true);
        // Persists whatever account and password the triggering flow left in the fields.
        PreferenceUtil.putString(mContext, "account", account);
        PreferenceUtil.putString(mContext, "password", password);
        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
        AppConfig.setmUid(xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "xytoken", xxyLoginBean.getToken());// 本地保存的账号的xytoken
        PreferenceUtil.putString(mContext, "xyuid", xxyLoginBean.getUid());// 本地保存的账号的xyuid
        PreferenceUtil.putString(mContext, "xymuid", xxyLoginBean.getmUid());// 本地保存的账号的MXUID
        AppConfig.setNickName(xxyLoginBean.getNickName());
        AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
        AppConfig.setCity(xxyLoginBean.getCity());
        AppConfig.setAddress(xxyLoginBean.getAddress());
        AppConfig.setSex(xxyLoginBean.getSex());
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
        // Secret binding is needed only when none of phone, mail or security question is bound;
        // for example, mail bound and phone unbound gives false.
        if (xxyLoginBean.isBindPhone() || xxyLoginBean.isBindMail() || xxyLoginBean.isBindQuestion()) {
            AppConfig.setIsNeedBindSecret(false);
        } else {
            AppConfig.setIsNeedBindSecret(true);
        }
        checkIsOpenFloatPermission();
    }

    @Override
    public void codeLoginFail(int code, String message) {
        LoadingDialog.dismissLoading();
        // 303 means the account still needs a password: the set-password screen opens, and its
        // 1008 result retries the login in onActivityResult.
        if (code == 303) {//设置密码
            readyGoForResult(XXYLoginSettingPasswordActivity.class, 1007);
        } else {
            XXYManagerListener.getInstance().getLoginListener().loginFail(message);
            ToastUtils.showToast(mContext, message);
        }

    }

    @Override
    public void checkAccountIsRegisterSuccess(Object o) {
        // Uses the account itself as the password and runs an ordinary account login.
        password = account;
        accountLogin();
    }

    @Override
    public void checkAccountIsRegisterFail(int errorCode, String message) {
        Log.e("====check", errorCode + message);
        // Error 23 makes the code register the account with the account string as both name and
        // password, bind type, instead of showing the error.
        if (errorCode == 23) {
            password = account;

            mPresenter.register(account, password, "bind", null, ip);
        } else {
            ToastUtils.showToast(mContext, message);
        }

    }

    @Override
    public void accountLoginSuccess(XXYLoginBean xxyLoginBean) {
        LoadingDialog.dismissLoading();
        // Third-party logins blank the saved credentials; other logins save the current account
        // and password for prefilling next time.
        if (!isThirdLogin) {
            PreferenceUtil.putString(mContext, "account", account);
            PreferenceUtil.putString(mContext, "password", password);
        } else {
            PreferenceUtil.putString(mContext, "account", "");
            PreferenceUtil.putString(mContext, "password", "");
        }
        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());

        AppConfig.setmUid(xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "xytoken", xxyLoginBean.getToken());// 本地保存的账号的xytoken
        PreferenceUtil.putString(mContext, "xyuid", xxyLoginBean.getUid());// 本地保存的账号的xyuid
        PreferenceUtil.putString(mContext, "xymuid", xxyLoginBean.getmUid());// 本地保存的账号的MXUID
        if (isThirdLogin) {
            // For each of nickname, avatar and sex, a non-empty value from userInfoBean wins and
            // the server value fills the gaps; for example, an empty QQ nickname falls back to the
            // server nickname.
            if (MyUtil.isEmpty(userInfoBean.getNickName())) {
                AppConfig.setNickName(xxyLoginBean.getNickName());
            } else {
                AppConfig.setNickName(userInfoBean.getNickName());
            }
            if (MyUtil.isEmpty(userInfoBean.getHeadImg())) {
                AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
            } else {
                AppConfig.setHeaderImg(userInfoBean.getHeadImg());
            }
            if (MyUtil.isEmpty(userInfoBean.getSex())) {
                AppConfig.setSex(xxyLoginBean.getSex());
            } else {
                AppConfig.setSex(userInfoBean.getSex());
            }
        } else {
            AppConfig.setNickName(xxyLoginBean.getNickName());
            AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
            AppConfig.setSex(xxyLoginBean.getSex());
        }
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
        if (xxyLoginBean.isBindPhone() || xxyLoginBean.isBindMail() || xxyLoginBean.isBindQuestion()) {
            AppConfig.setIsNeedBindSecret(false);
        } else {
            AppConfig.setIsNeedBindSecret(true);
        }
        checkIsOpenFloatPermission();
    }

    @Override
    public void accountLoginFail(String message) {
        LoadingDialog.dismissLoading();
        // Matches exact server messages to show the inline error labels, which afterTextChanged
        // hides on the next edit.
        if ("账号不存在".equals(message)) {
            xxy_login_accout_error.setVisibility(View.VISIBLE);
        }
        if ("密码不正确".equals(message)) {
            xxy_login_password_error.setVisibility(View.VISIBLE);
        }
        // Every account-login failure is reported to the game's login listener as well as shown.
        XXYManagerListener.getInstance().getLoginListener().loginFail(message);
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void registerSuccess(XXYLoginBean xxyLoginBean) {
        // Reached after checkAccountIsRegisterFail registered a missing account; no loading dialog
        // is dismissed here.
        if (!isThirdLogin) {
            PreferenceUtil.putString(mContext, "account", account);
            PreferenceUtil.putString(mContext, "password", password);
        } else {
            PreferenceUtil.putString(mContext, "account", "");
            PreferenceUtil.putString(mContext, "password", "");
        }
        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "xytoken", xxyLoginBean.getToken());// 本地保存的账号的xytoken
        PreferenceUtil.putString(mContext, "xyuid", xxyLoginBean.getUid());// 本地保存的账号的xyuid
        PreferenceUtil.putString(mContext, "xymuid", xxyLoginBean.getmUid());// 本地保存的账号的MXUID
        if (isThirdLogin) {
            if (MyUtil.isEmpty(userInfoBean.getNickName())) {
                AppConfig.setNickName(xxyLoginBean.getNickName());
            } else {
                AppConfig.setNickName(userInfoBean.getNickName());
            }
            if (MyUtil.isEmpty(userInfoBean.getHeadImg())) {
                AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
            } else {
                AppConfig.setHeaderImg(userInfoBean.getHeadImg());
            }
            if (MyUtil.isEmpty(userInfoBean.getSex())) {
                AppConfig.setSex(xxyLoginBean.getSex());
            } else {
                AppConfig.setSex(userInfoBean.getSex());
            }
        } else {
            AppConfig.setNickName(xxyLoginBean.getNickName());
            AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
            AppConfig.setSex(xxyLoginBean.getSex());
        }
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
        // A registration here always skips the secret-binding step, whatever the bind flags say.
        AppConfig.setIsNeedBindSecret(false);
        checkIsOpenFloatPermission();
    }

    @Override
    public void registerFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void getAliYunPhoneSuccess(XXYLoginBean xxyLoginBean) {
        // The saved account becomes the verified phone number and the saved password is cleared.
        GameReportHelper.onEventRegister("AliYunPhone", true);
        PreferenceUtil.putString(mContext, "account", xxyLoginBean.getPhone());
        PreferenceUtil.putString(mContext, "password", "");
        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
        AppConfig.setmUid(xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "xytoken", xxyLoginBean.getToken());// 本地保存的账号的xytoken
        PreferenceUtil.putString(mContext, "xyuid", xxyLoginBean.getUid());// 本地保存的账号的xyuid
        PreferenceUtil.putString(mContext, "xymuid", xxyLoginBean.getmUid());// 本地保存的账号的MXUID
        AppConfig.setNickName(xxyLoginBean.getNickName());
        AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
        AppConfig.setCity(xxyLoginBean.getCity());
        AppConfig.setAddress(xxyLoginBean.getAddress());
        AppConfig.setSex(xxyLoginBean.getSex());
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
        if (xxyLoginBean.isBindPhone() || xxyLoginBean.isBindMail() || xxyLoginBean.isBindQuestion()) {
            AppConfig.setIsNeedBindSecret(false);
        } else {
            AppConfig.setIsNeedBindSecret(true);
        }
        checkIsOpenFloatPermission();
    }

    @Override
    public void getAliYunPhoneFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void smallToGameSuccess(XXYSmallToGameInfoBean xxySmallToGameInfoBean) {
        // Uses the game-info bean's own flag, not AppConfig, and stores isrealname "3" before
        // real-name authentication.
        if (!"1".equals("" + xxySmallToGameInfoBean.isFcmTwo())) {
            PreferenceUtil.putString(this, "isrealname", "3");
            XXYSdk.getInstance(mContext).showRealNameAuth();
        } else {
            // Reports both uid and mUid to the separate small-to-game listener.
            XXYManagerListener.getInstance().getSmallToGameListener().smallToGameSuccess(AppConfig.getUid(), AppConfig.getmUid());
            XXYSdk.getInstance(mContext).showGameTool();
            //上报在线时长
            XXYSdk.getInstance(mContext).uploadOnline();
        }
        xxy_login_close.callOnClick();
    }

    @Override
    public void smallToGameFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void thirdLoginSuccess(XXYLoginBean xxyLoginBean) {
        LoadingDialog.dismissLoading();
        // isThirdLogin is normally true here, since only the QQ and WeChat flows call thirdLogin.
        if (!isThirdLogin) {
            PreferenceUtil.putString(mContext, "account", account);
            PreferenceUtil.putString(mContext, "password", password);
        } else {
            PreferenceUtil.putString(mContext, "account", "");
            PreferenceUtil.putString(mContext, "password", "");
        }
        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
        AppConfig.setmUid(xxyLoginBean.getUid());
        // These writes replace the values just written, so the saved account ends up as the
        // current account field, for example the prefixed QQ or WeChat id, along with the current
        // password field.
        PreferenceUtil.putString(mContext, "account", account);
        PreferenceUtil.putString(mContext, "password", password);
        PreferenceUtil.putString(mContext, "xytoken", xxyLoginBean.getToken());// 本地保存的账号的xytoken
        PreferenceUtil.putString(mContext, "xyuid", xxyLoginBean.getUid());// 本地保存的账号的xyuid
        PreferenceUtil.putString(mContext, "xymuid", xxyLoginBean.getmUid());// 本地保存的账号的MXUID
        if (isThirdLogin) {
            if (MyUtil.isEmpty(userInfoBean.getNickName())) {
                AppConfig.setNickName(xxyLoginBean.getNickName());
            } else {
                AppConfig.setNickName(userInfoBean.getNickName());
            }
            if (MyUtil.isEmpty(userInfoBean.getHeadImg())) {
                AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
            } else {
                AppConfig.setHeaderImg(userInfoBean.getHeadImg());
            }
            if (MyUtil.isEmpty(userInfoBean.getSex())) {
                AppConfig.setSex(xxyLoginBean.getSex());
            } else {
                AppConfig.setSex(userInfoBean.getSex());
            }
        } else {
            AppConfig.setNickName(xxyLoginBean.getNickName());
            AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
            AppConfig.setSex(xxyLoginBean.getSex());
        }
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
        if (xxyLoginBean.isBindPhone() || xxyLoginBean.isBindMail() || xxyLoginBean.isBindQuestion()) {
            AppConfig.setIsNeedBindSecret(false);
        } else {
            AppConfig.setIsNeedBindSecret(true);
        }
        checkIsOpenFloatPermission();
    }

    @Override
    public void thirdLoginFail(String message) {
        LoadingDialog.dismissLoading();
        // Clears the flag so a later account login saves its credentials and uses the server
        // profile again.
        isThirdLogin = false;
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void sendCodeSuccess(Object o) {
        // Cancels both timers and then starts the one for the visible form. Sixty thousand ms with
        // 1000 ms ticks shows the remaining seconds rounded down, for example 59999 ms shows 59.
        if (this.timer != null) {
            this.timer.cancel();
        }
        if (timerEmail != null) {
            timerEmail.cancel();
        }
        if (xxy_login_email_layout.getVisibility() == View.VISIBLE) {
            timerEmail = new MyCountDownTimerEmail(60000, 1000);
            timerEmail.start();
        } else {
            this.timer = new MyCountDownTimer(60000, 1000);
            this.timer.start();
        }
    }

    @Override
    public void sendCodeFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void getUserInfoSuccess(XXYLoginBean xxyLoginBean) {
        // A confirmed saved session restores the account name from the server, then continues like
        // a fresh login.
        PreferenceUtil.putString(mContext, "account", xxyLoginBean.getAccount());
        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
        AppConfig.setmUid(xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "xytoken", xxyLoginBean.getToken());// 本地保存的账号的xytoken
        PreferenceUtil.putString(mContext, "xyuid", xxyLoginBean.getUid());// 本地保存的账号的xyuid
        PreferenceUtil.putString(mContext, "xymuid", xxyLoginBean.getmUid());// 本地保存的账号的MXUID
        AppConfig.setNickName(xxyLoginBean.getNickName());
        AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
        AppConfig.setCity(xxyLoginBean.getCity());
        AppConfig.setAddress(xxyLoginBean.getAddress());
        AppConfig.setSex(xxyLoginBean.getSex());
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
        if (xxyLoginBean.isBindPhone() || xxyLoginBean.isBindMail() || xxyLoginBean.isBindQuestion()) {
            AppConfig.setIsNeedBindSecret(false);
        } else {
            AppConfig.setIsNeedBindSecret(true);
        }
        checkIsOpenFloatPermission();
    }

    @Override
    public void getUserInfoFail(String message) {
        // Leaves the session cleared and runs isLogin again, which now finds no token and shows
        // the manual form.
        ToastUtils.showToast(mContext, message);
        PreferenceUtil.putString(mContext, "xytoken", "");// 本地保存的账号的xytoken
        PreferenceUtil.putString(mContext, "xyuid", "");// 本地保存的账号的xyuid

        isLogin();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit to the account or password field hides both inline error labels.
        xxy_login_accout_error.setVisibility(View.GONE);
        xxy_login_password_error.setVisibility(View.GONE);
        String account = xxy_login_account.getText().toString().trim();
        String password = xxy_login_password.getText().toString().trim();
        if (MyUtil.isEmpty(account) || MyUtil.isEmpty(password)) {
        } else {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the EventBus registration in initData and the receiver registration in
        // initView.
        EventBusUtils.unregister(this);
        unregisterReceiver(boxLoginBroadcastReceiver);
        if (timer != null) {
            timer.cancel();
        }
        if (timerEmail != null) {
            timerEmail.cancel();
        }
        if (handler != null) {
            // Removes a pending session check so getUserInfo is not called after the screen is
            // gone.
            handler.removeMessages(0);
        }
    }


    /**
     * ThreadMode.MAIN delivers the IP event from getIp's worker thread on the main thread, so
     * fields and views can be touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainThreadEvent(EventBusEvent<Object> busEvent) {
        if (busEvent.getCode() == 1) {
            // Event 1 carries the WeChat profile; its open id becomes a weixin-prefixed account
            // that logs in through thirdLogin.
            userInfoBean = (XXYThirdLoginUserInfoBean) busEvent.getData();
            account = MyUtil.replaceStrSymbol("weixin" + userInfoBean.getOpenId());
            isThirdLogin = true;
            LoadingDialog.showLoading(mContext, "正在登录...");
            mPresenter.thirdLogin(account, "weixin", "", ip);
            GameReportHelper.onEventRegister("weixin", true);
        } else if (busEvent.getCode() == 32) {
            // Event 32 carries the IP string from getIp, which may be empty.
            ip = busEvent.getData().toString();
        }
    }

    private void initAliYunSDK() {
        // The listener reacts only to the two result codes tested below; on the 600000 path it
        // closes the auth page, detaches itself and sends the token to the presenter.
        TokenResultListener tokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                Log.e("TAG", "获取token成功：");
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    // The 600001 result is only logged; the flow waits for the next callback.
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i("TAG", "唤起授权页成功：" + ret);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i("TAG", "获取token成功：");
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mPhoneNumberAuthHelper.setAuthListener(null);
                        // The presenter exchanges the token for the phone account, and
                        // getAliYunPhoneSuccess completes the login.
                        mPresenter.getAliYunPhone(tokenRet.getToken(), null, ip);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                Log.e("TAG", "获取token失败：" + ret);
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    ToastUtils.showToast(mContext, tokenRet.getMsg());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Detaches the listener after showing the SDK's failure message.
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        // A new listener is attached on every tap.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mContext, tokenResultListener);
        //开启SDK日志输出
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        //设置鉴权秘钥
        mPhoneNumberAuthHelper.setAuthSDKInfo(AppConfig.getLocalAppKey());
        //检查当前终端是否支持认证
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
        // Portrait uses the default layout with the switch-account option and status bar hidden;
        // landscape also shifts the slogan, number field, privacy text and login button by the
        // given offsets.
        if (isScreenOriatationPortrait(mContext)) {//竖屏显示
            mPhoneNumberAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                    .setSwitchAccHidden(true)
                    .setStatusBarHidden(true)
                    .create());
        } else {//横屏显示
            mPhoneNumberAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                    .setSwitchAccHidden(true)
                    .setStatusBarHidden(true)
                    .setSloganOffsetY(30)
                    .setNumFieldOffsetY(70)
                    .setPrivacyOffsetY_B(90)
                    .setLogBtnOffsetY_B(20)
                    .create());
        }
        // Asks for the login token with a 5000 ms timeout; the answer arrives in
        // tokenResultListener.
        mPhoneNumberAuthHelper.getLoginToken(mContext, 5000);
    }

    public static boolean isScreenOriatationPortrait(Context context) {
        // Only ORIENTATION_PORTRAIT counts as portrait, so square or undefined orientations get
        // the landscape layout.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 可发送验证码倒计时
     */
    class MyCountDownTimerEmail extends CountDownTimer {

        /**
         * Built by sendCodeSuccess with 60000 ms and 1000 ms ticks while the email form is
         * visible.
         */
        public MyCountDownTimerEmail(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String tickTime = String.format("%s秒后可发送", String.valueOf(millisUntilFinished / 1000));
            xxy_login_send_email_code.setEnabled(false);
            xxy_login_send_email_code.setText(tickTime);
            // Locks the email field during the countdown. onFinish does not unlock it, and the
            // goNext_emali check relies on the disabled field.
            xxy_login_email.setEnabled(false);
            //浅灰背景
            xxy_login_send_email_code.setBackgroundResource(MResource.getDrawableId("xxy_light_grey_bg"));
        }

        @Override
        public void onFinish() {
            // Re-enables only the send button so a new code can be requested.
            xxy_login_send_email_code.setText("发送验证码");
            xxy_login_send_email_code.setEnabled(true);
            //深灰背景
            xxy_login_send_email_code.setBackgroundResource(MResource.getDrawableId("xxy_dark_grey_bg"));
        }
    }

    /**
     * 可发送验证码倒计时
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         * Built by sendCodeSuccess for phone codes, with the same 60000 ms and 1000 ms timing.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Locks the phone number. The goNext check needs a disabled phone field, and onFinish
            // leaves it locked.
            xxy_login_phone.setEnabled(false);
            String tickTime = String.format("%s秒后可发送", String.valueOf(millisUntilFinished / 1000));
            xxy_countDown.setText(tickTime);
            xxy_countDown.setEnabled(false);
            //浅灰背景
            xxy_countDown.setBackgroundResource(MResource.getDrawableId("xxy_light_grey_bg"));
        }

        @Override
        public void onFinish() {
            // Restores the send label and enables the button again.
            xxy_countDown.setText("发送验证码");
            xxy_countDown.setEnabled(true);
            //深灰背景
            xxy_countDown.setBackgroundResource(MResource.getDrawableId("xxy_dark_grey_bg"));
        }
    }

    private void registerBoxLoginReceiver() {
        // Unregisters the previous receiver first, because this method runs from initView, isLogin
        // and the switch-account path.
        if (boxLoginBroadcastReceiver != null) {
            unregisterReceiver(boxLoginBroadcastReceiver);
        }
        boxLoginBroadcastReceiver = new BoxLoginBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Registers with a broadcast permission, so only senders holding that permission can
        // deliver the login result.
        intentFilter.addAction("xxy.com.box.login.auth");
        //只收持有盒子授权权限的应用(盒子)发来的广播
        registerReceiver(boxLoginBroadcastReceiver, intentFilter, "xxy.com.box.permission.LOGIN_AUTH", null);
    }

    private class BoxLoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra code decides the outcome: 1 logs in, 2 means cancelled, and any other
            // value, including a missing extra (default 0), shows the failure toast.
            if ("xxy.com.box.login.auth".equals(intent.getAction())) {
                int code = intent.getIntExtra("code", 0);
                if (code == 1) {//授权成功
                    ToastUtils.showToast(mContext, "授权成功");
                    // Takes the account, password, token, uid and profile straight from the
                    // broadcast extras, with no presenter call.
                    account = intent.getStringExtra("account");
                    password = intent.getStringExtra("password");
                    PreferenceUtil.putString(mContext, "account", account);
                    PreferenceUtil.putString(mContext, "password", password);
                    AppConfig.setToken(intent.getStringExtra("token"));
                    AppConfig.setUid(intent.getStringExtra("uid"));
                    PreferenceUtil.putString(mContext, "xytoken", intent.getStringExtra("token"));// 本地保存的账号的xytoken
                    PreferenceUtil.putString(mContext, "xyuid", intent.getStringExtra("uid"));// 本地保存的账号的xyuid
                    AppConfig.setNickName(intent.getStringExtra("nickName"));
                    AppConfig.setHeaderImg(intent.getStringExtra("headerImg"));
                    AppConfig.setCity(intent.getStringExtra("city"));
                    AppConfig.setAddress(intent.getStringExtra("address"));
                    AppConfig.setSex(intent.getStringExtra("sex"));
                    AppConfig.setAge(intent.getIntExtra("age", 0));
                    AppConfig.setPhone(intent.getStringExtra("phone"));
                    AppConfig.setEmail(intent.getStringExtra("email"));
                    AppConfig.setWeChat(intent.getStringExtra("weChat"));
                    AppConfig.setQq(intent.getStringExtra("qq"));
                    AppConfig.setVipLevel(intent.getIntExtra("vipLevel", 0));
                    AppConfig.setCoin(intent.getIntExtra("coin", 0));
                    AppConfig.setIntegral(intent.getIntExtra("integral", 0));
                    AppConfig.setCount(intent.getIntExtra("count", 0));
                    // Maps the boolean to 1 or 0 so toOpenSmall's comparison with "1" works; for
                    // example, true becomes 1 and leads to loginSuccess.
                    boolean isFcms = intent.getBooleanExtra("isFcm", false);
                    if (isFcms) {
                        AppConfig.setIsFcm(1);
                    } else {
                        AppConfig.setIsFcm(0);
                    }
                    AppConfig.setIsStarVip(intent.getBooleanExtra("isStarVip", false));
                    AppConfig.setIsPayPwd(intent.getBooleanExtra("isPayPwd", false));
                    // The box flow never asks for secret binding.
                    AppConfig.setIsNeedBindSecret(false);
                    checkIsOpenFloatPermission();

                } else if (code == 2) {//授权取消
                    ToastUtils.showToast(mContext, "授权取消");
                } else {
                    ToastUtils.showToast(mContext, "授权失败，请前往盒子登录");
                }
            }
        }
    }

    /**
     * qq登陆回调
     */
    private class BaseUiListener extends DefaultUiListener {
        @Override
        public void onComplete(Object response) {
            // Each getString throws JSONException when a field is missing, and the outer catch
            // then ends the flow with no message to the user.
            JSONObject jsonObject = (JSONObject) response;
            try {
                String token = jsonObject.getString("access_token");
                String expires = jsonObject.getString("expires_in");
                String openId = jsonObject.getString("openid");
                // The token and open id are stored only when all three values are non-empty;
                // otherwise the session check below decides.
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                        && !TextUtils.isEmpty(openId)) {
                    mTencent.setAccessToken(token, expires);
                    mTencent.setOpenId(openId);
                }
                // Profile details are requested only for a valid session.
                if (mTencent != null && mTencent.isSessionValid()) {
                    IUiListener listener = new DefaultUiListener() {
                        @Override
                        public void onError(UiError e) {
                        }

                        @Override
                        public void onComplete(Object response) {
                            JSONObject json = (JSONObject) response;

                            try {
                                // Logs in only when the reply contains figureurl; otherwise the
                                // callback ends without a message.
                                if (json.has("figureurl")) {
                                    String nickName = json.getString("nickname");
                                    String headImg = json.getString("figureurl_qq_2");
                                    String sex = json.getString("gender");

                                    userInfoBean = new XXYThirdLoginUserInfoBean();
                                    // openId comes from the enclosing callback and becomes the
                                    // qq-prefixed account passed to thirdLogin with the QQ type.
                                    userInfoBean.setOpenId(openId);
                                    userInfoBean.setHeadImg(headImg);
                                    userInfoBean.setNickName(nickName);
                                    userInfoBean.setSex(sex);
                                    account = MyUtil.replaceStrSymbol("qq" + openId);
                                    isThirdLogin = true;
                                    LoadingDialog.showLoading(mContext, "正在登录...");
                                    mPresenter.thirdLogin(account, "QQ", "", ip);
                                    GameReportHelper.onEventRegister("QQ", true);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    };
                    UserInfo info = new UserInfo(mContext, mTencent.getQQToken());
                    info.getUserInfo(listener);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            // QQ errors and cancellations only show a toast; isThirdLogin is not changed.
            ToastUtils.showToast(mContext, "授权失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(mContext, "授权取消");
        }

        @Override
        public void onWarning(int i) {

        }
    }

    /**
     * 获取外网ip
     */
    public void getIp() {
        // Runs the network call on a new thread, because blocking network I/O is not allowed on
        // the main thread; the result goes back through EventBus.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ipLine = "";
                HttpURLConnection httpConnection = null;
                InputStream inStream = null;
                try {
                    // The lookup URL can be overridden with the system property xxy.ip.url;
                    // otherwise a built-in default is used.
                    URL infoUrl = new URL(System.getProperty("xxy.ip.url", "http://pv.sohu.com/cityjson?ie=utf-8"));
                    URLConnection connection = infoUrl.openConnection();//打开链接
                    httpConnection = (HttpURLConnection) connection;
                    int responseCode = httpConnection.getResponseCode();
                    // Only an HTTP 200 body is read; any other status leaves ipLine empty.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        inStream = httpConnection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                        StringBuilder strBuilder = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {//读取内容
                            strBuilder.append(line + "\n");
                        }
                        //正则匹配
                        Pattern pattern = Pattern.compile("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))");
                        Matcher matcher = pattern.matcher(strBuilder.toString());
                        if (matcher.find()) {
                            ipLine = matcher.group();
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the stream and disconnects whether the request succeeded or threw.
                    try {
                        if (inStream != null) {
                            inStream.close();
                        }
                        if (httpConnection != null) {
                            httpConnection.disconnect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("getNetIp", ipLine);
                // Sends event 32 even on failure, in which case ip becomes an empty string.
                EventBusUtils.sendEvent(new EventBusEvent<>(32, ipLine));//发送消息到主线程更新数据
            }
        }).start();
    }
}
