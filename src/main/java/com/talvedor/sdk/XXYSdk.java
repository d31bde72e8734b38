/*
 * Serves as the process-wide entry point a game calls for consent, initialization, login, payment,
 * role reporting, account removal, logout and the floating tool, and also as the view that
 * receives every presenter result. One shared instance plus a static Context back all calls, while
 * server and account settings pass through the static AppParamConfig and AppConfig holders and
 * through stored preferences. Startup runs in a fixed order: the consent gate (the stored
 * "agreement" value or the bundled private-asset flag), then presenter initSdk, then
 * initSdkSuccess, which starts analytics logging and requests system settings. Only
 * initSystemSuccess reports success to the game's init listener. Most other public methods forward
 * to the presenter, whose callbacks at the end toast, log, update AppConfig or notify
 * XXYManagerListener.
 */
package com.talvedor.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.bytedance.hume.readapk.HumeSDK;
import com.google.gson.Gson;
import com.talvedor.sdk.base.BaseAppManager;
import com.talvedor.sdk.base.BaseSdk;
import com.talvedor.sdk.bean.QueryOrderBean;
import com.talvedor.sdk.bean.XXYAssetsConfig;
import com.talvedor.sdk.bean.XXYAssetsPrivate;
import com.talvedor.sdk.bean.XXYInitSdkBean;
import com.talvedor.sdk.bean.XXYInitSystemBean;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.XXYSdkPresenter;
import com.talvedor.sdk.ui.XXYPayWebActivity;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.ui.login.forget.XXYForgetModeActivity;
import com.talvedor.sdk.ui.mine.realname.XXYRealNameAuthDialog;
import com.talvedor.sdk.ui.mine.wallet.XXYRechargeGameActivity;
import com.talvedor.sdk.ui.service.XXYFloatService;
import com.talvedor.sdk.utils.FileUtils;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MetaDataUtil;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.XXYSdkView;
import com.talvedor.sdk.widget.CustomDialog;

import io.reactivex.annotations.NonNull;

/**
 * Implementing XXYSdkView lets the presenter report each request's outcome through the
 * success/fail method pairs at the end of the class; mPresenter is inherited from BaseSdk.
 */
public class XXYSdk extends BaseSdk<XXYSdkPresenter, XXYSdkModel> implements XXYSdkView {


    /**
     * Log tag for the upload callbacks whose results are only logged.
     */
    private String TAG = XXYSdk.class.getSimpleName();

    /**
     * Created lazily by the first getInstance call of either kind and reused after that; nothing
     * in this class resets it.
     */
    private static XXYSdk singleton;
    /**
     * Replaced on every getInstance(Context) call, so the latest context given is the one the
     * constructor, readyGo, Login, the floating-service calls and the consent-button preference
     * writes use.
     */
    private static Context mContext;
    /**
     * The four titles are concatenated into TEXT and TEXT2, so their lengths fix the character
     * offsets that setTextview and setTextview2 hard-code; changing any title's wording moves
     * every link after it.
     */
    private static String PRIVACY_POLICY_TITLE = "《隐私政策》";
    private static String USER_AGREEMENT_TITLE = "《用户协议》";
    private static String SHARE_LISTING_TITLE = "《第三方信息共享清单》";
    private static String ACCESS_RULES_TITLE = "《应用权限使用规则》";
    /**
     * Text for the second message view; the order of the titles here is the order of the four link
     * ranges set in setTextview2.
     */
    private static String TEXT2 = "您需要同意用户协议和隐私政策后才能使用APP。 \n" +
            "若您不同意，我们将无法为您提供后续服务。 \n" +
            "您可以通过阅读完整的"+PRIVACY_POLICY_TITLE+"、"+USER_AGREEMENT_TITLE+"、"+SHARE_LISTING_TITLE+"、"+ACCESS_RULES_TITLE+"来了解详细信息。";

    /**
     * Text for the first message view; the privacy title appears twice and the user agreement
     * title once, and setTextview links exactly those three occurrences.
     */
    private static String TEXT = "1、本游戏保护了你的个人隐私，并按法律法规要求，采取严格的安全保护措施，保护你的隐私。 \n" +
            "2、本游戏内嵌了第三方SDK，在提供和优化我们的服务时，可能会收集您的个人信息，详情内容请查看"+PRIVACY_POLICY_TITLE+"。 \n" +
            "3、请在使用游戏前，务必仔细阅读、充分理解"+USER_AGREEMENT_TITLE+"和"+PRIVACY_POLICY_TITLE+"，当您点击同意并进入时，即表示您已理解并同意该条款内容，如您不同意将无法进入游戏。";
    /**
     * Both are rebound to the views of whichever consent dialog was inflated last, and setTextview
     * and setTextview2 write into them, so they must be assigned before those two methods run.
     */
    private TextView textview, textview2;
    /**
     * Holds the TRILLID manifest metadata converted to text in initSdkSuccess.
     */
    private String trillId;
    /**
     * The last name passed to uploadUserBehavior, read only by the success log; a second call
     * before the first response arrives overwrites it, so that log then shows the newer name.
     */
    private String currentFuncName;

    /**
     * Loads server parameters into AppParamConfig. When the "baseUrl" preference is empty it
     * parses xxy_box.txt from assets, copies eight values into AppParamConfig and caches them
     * under matching preference keys; otherwise all eight come back from preferences and the asset
     * is not read, so a changed asset has no effect once a URL is cached. Every read goes through
     * the static mContext, so getInstance(Context) must run before the first getInstance().
     */
    public XXYSdk() {
        new BaseSdk<>();
        String url = PreferenceUtil.getString(mContext, "baseUrl");
        if (MyUtil.isEmpty(url)){
            String str = FileUtils.redAssetFile(mContext, "xxy_box.txt");
            if (MyUtil.isEmpty(str)){
                // With a missing or empty asset only a toast appears; AppParamConfig keeps
                // whatever values it already had and nothing is cached, so the next construction
                // tries the asset again.
                ToastUtils.showToast(mContext, "配置文件异常，请联系客服!");
            }else {
                // Gson fills XXYAssetsConfig from the JSON; each value is copied and then
                // persisted so that later launches take the preference branch.
                XXYAssetsConfig xtAssets = new Gson().fromJson(str, XXYAssetsConfig.class);
                AppParamConfig.BASE_URL = xtAssets.getUrl();
                AppParamConfig.PID = xtAssets.getPid();
                AppParamConfig.KEY = xtAssets.getKey();
                AppParamConfig.SOURCE_ID = xtAssets.getSourceId();
                AppParamConfig.BOX_NAME = xtAssets.getBoxName();
                AppParamConfig.PACKAGE_ID = xtAssets.getPackageId();
                AppParamConfig.INSTALL_ID = xtAssets.getInstallId();
                AppParamConfig.CHANNEL_ID = xtAssets.getChannelId();

                PreferenceUtil.putString(mContext, "baseUrl", xtAssets.getUrl());
                PreferenceUtil.putString(mContext, "pid", xtAssets.getPid());
                PreferenceUtil.putString(mContext, "key", xtAssets.getKey());
                PreferenceUtil.putString(mContext, "sourceId", xtAssets.getSourceId());
                PreferenceUtil.putString(mContext, "boxName", xtAssets.getBoxName());
                PreferenceUtil.putString(mContext, "packageId", xtAssets.getPackageId());
                PreferenceUtil.putString(mContext, "installId", xtAssets.getInstallId());
                PreferenceUtil.putString(mContext, "channelId", xtAssets.getChannelId());
            }
        } else {
            // The preference keys read here must match the keys written in the asset branch above,
            // or the restored values come back empty.
            AppParamConfig.BASE_URL = url;
            AppParamConfig.PID = PreferenceUtil.getString(mContext, "pid");
            AppParamConfig.KEY = PreferenceUtil.getString(mContext, "key");
            AppParamConfig.SOURCE_ID = PreferenceUtil.getString(mContext, "sourceId");
            AppParamConfig.BOX_NAME = PreferenceUtil.getString(mContext, "boxName");
            AppParamConfig.PACKAGE_ID = PreferenceUtil.getString(mContext, "packageId");
            AppParamConfig.INSTALL_ID = PreferenceUtil.getString(mContext, "installId");
            AppParamConfig.CHANNEL_ID = PreferenceUtil.getString(mContext, "channelId");
        }

    }

    /**
     * Stores the context before the null check so the constructor reads through it on first
     * creation; each later call still replaces the stored context even though the existing
     * instance is returned.
     */
    public static XXYSdk getInstance(Context context) {
        mContext = context;
        if (singleton == null) {
            singleton = new XXYSdk();
        }
        return singleton;
    }

    /**
     * Returns the shared instance without touching mContext; if this is the first call, the
     * constructor runs with whatever mContext already holds.
     */
    public static XXYSdk getInstance() {
        if (singleton == null) {
            singleton = new XXYSdk();
        }
        return singleton;
    }

    /**
     * Exposes the context last stored by getInstance(Context).
     */
    public static Context getInstanceContext() {
        return mContext;
    }

    /**
     * 隐私授权
     */
    public void privateauthorization(Context context) {
        // Consent gate: "1" means consent was recorded earlier, and initAssets returning false
        // means the bundled config turns the notice off; either way the success listener fires
        // with no UI. Otherwise the dialog's buttons decide between success and failure. Example:
        // on a first run with no xxy_private.txt, agreement is "" and initAssets returns true, so
        // the dialog is shown.
        String agreement = PreferenceUtil.getString(context, "agreement", "");
        if ("1".equals(agreement)||!initAssets()) {
            XXYManagerListener.getInstance().getPrivateauthorizationSdkListener().privateauthorizationSdkSuccess();
        } else {
            showCaptainCarTimeAlertDialog(context);
        }
    }

    /**
     * 隐私授权
     *
     * @param isShowPrivate false时直接记为已同意
     */
    public void privateauthorization(Context context, boolean isShowPrivate) {
        // With isShowPrivate true this behaves like the one-argument overload. With false it only
        // stores "1" through the static context and fires no listener callback, so later
        // privateauthorization or initSdk calls skip the dialog.
        if (isShowPrivate) {
            String agreement = PreferenceUtil.getString(context, "agreement", "");
            if ("1".equals(agreement)||!initAssets()) {
                XXYManagerListener.getInstance().getPrivateauthorizationSdkListener().privateauthorizationSdkSuccess();
            } else {
                showCaptainCarTimeAlertDialog(context);
            }
        } else {
            PreferenceUtil.putString(mContext, "agreement", "1");
        }
    }

    /**
     * Applies the same gate as privateauthorization, but once consent exists it asks the presenter
     * to initialize and the result arrives at initSdkSuccess or initSdkFail. Without consent it
     * opens the dialog variant that carries gid and version and calls this method again after
     * consent is stored.
     */
    public void initSdk(String gid, String version, Context context) {
        String agreement = PreferenceUtil.getString(context, "agreement", "");
        if ("1".equals(agreement)||!initAssets()) {
            mPresenter.initSdk(gid, version);
        } else {
            showCaptainCarTimeAlertDialog(context, gid, version);
        }
    }

    /**
     * Returns whether the consent dialog should be shown. The result is true by default and false
     * only when xxy_private.txt exists and its isShowPrivate value is exactly "false". Examples:
     * "false" gives false; "true", "False", a missing field or a missing file all give true.
     */
    private Boolean initAssets(){
        boolean isPrivate = true;
        String str = FileUtils.redAssetFile(mContext, "xxy_private.txt");
        if (!MyUtil.isEmpty(str)){
            XXYAssetsPrivate xtAssets = new Gson().fromJson(str, XXYAssetsPrivate.class);
            String isShow = xtAssets.getIsShowPrivate();
            // The exact lowercase check runs before parseBoolean, so any other spelling never
            // reaches the parse and keeps the default of true.
            if ("false".equals(isShow)||"true".equals(isShow)) {
                try {
                    isPrivate = Boolean.parseBoolean(isShow);
                } catch (Exception e) {
                    isPrivate = true;
                }
            }
        }
        return isPrivate;
    }

    /**
     * 设置文本
     */
    public void setTextview() {
        // Turns TEXT into a spannable with three tappable titles, each opening a bundled asset
        // page in XXYWebActivity through readyGo.
        SpannableStringBuilder ssb = new SpannableStringBuilder(TEXT);
        RelativeSizeSpan span = new RelativeSizeSpan(1.0f);// 设置字体大小
        // The start index 92 and every other offset in this method are fixed character positions
        // in TEXT, so any edit to TEXT or to the title strings before a link shifts the links and
        // they must all be recounted.
        ssb.setSpan(span, 92, TEXT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "隐私政策");
                mBundle.putString("url", "file:///android_asset/web/privacy_policy.html");
                mBundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, mBundle);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Every span in this method draws in the same fixed color with no underline;
                // updateDrawState runs each time the span is drawn.
                ds.setColor(Color.parseColor("#12C0CC"));
                ds.setUnderlineText(false);//就可以去掉下划线了
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "用户协议");
                mBundle.putString("url", "file:///android_asset/web/user_agreement.html");
                mBundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, mBundle);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#12C0CC"));
                ds.setUnderlineText(false);//就可以去掉下划线了
            }
        };
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "隐私政策");
                mBundle.putString("url", "file:///android_asset/web/privacy_policy.html");
                mBundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, mBundle);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#12C0CC"));
                ds.setUnderlineText(false);//就可以去掉下划线了
            }
        };

        // Each range is six characters wide, the length of a six-character title such as 《隐私政策》.
        // The ranges 122..128 and 129..135 are adjacent titles separated by the single character
        // at 128, the "和" between them in TEXT.
        ssb.setSpan(clickableSpan1, 92, 98, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan2, 122, 128, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan3, 129, 135, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not route taps to ClickableSpan, so the
        // links would render but do nothing.
        textview.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        textview.setText(ssb);
        textview.setHighlightColor(Color.parseColor("#ffffff"));//去掉点击事件后的高亮

    }

    /**
     * 设置文本2
     */
    public void setTextview2() {
        // Links all four titles in TEXT2 in the order they were concatenated; each opens a
        // different asset page, and the first two titles carry an "APP" prefix.
        SpannableStringBuilder ssb = new SpannableStringBuilder(TEXT2);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "APP隐私政策");
                mBundle.putString("url", "file:///android_asset/web/privacy_policy.html");
                mBundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, mBundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);//就可以去掉下划线了
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "APP用户协议");
                mBundle.putString("url", "file:///android_asset/web/user_agreement.html");
                mBundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, mBundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);//就可以去掉下划线了
            }
        };
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "第三方信息共享清单");
                mBundle.putString("url", "file:///android_asset/web/share_listing.html");
                mBundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, mBundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);//就可以去掉下划线了
            }
        };
        ClickableSpan clickableSpan4 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "应用权限使用规则");
                mBundle.putString("url", "file:///android_asset/web/access_rules.html");
                mBundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, mBundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);//就可以去掉下划线了
            }
        };
        // These four ranges are fixed positions in TEXT2 and must follow the order
        // PRIVACY_POLICY_TITLE, USER_AGREEMENT_TITLE, SHARE_LISTING_TITLE, ACCESS_RULES_TITLE used
        // when building it. For example, 71..82 is 11 characters for 《第三方信息共享清单》 and 83..93
        // is 10 characters for 《应用权限使用规则》, each starting one character after the "、"
        // separator.
        ssb.setSpan(clickableSpan1, 57, 63, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan2, 64, 70, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan3, 71, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan4, 83, 93, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview2.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        textview2.setText(ssb);
        textview2.setHighlightColor(Color.parseColor("#ffffff"));//去掉点击事件后的高亮

    }

    /**
     * 带参数跳转
     */
    protected void readyGo(Class<?> clz, Bundle bundle) {
        // Always launches from the static mContext, whatever context the caller holds.
        // FLAG_ACTIVITY_NEW_TASK is needed because Android requires it when startActivity is
        // called from a non-Activity context. A null bundle simply adds no extras.
        Intent intent = new Intent(mContext, clz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    /**
     * 底部显示隐私政策协议
     */
    public void showCaptainCarTimeAlertDialog(Context context) {
        // Builds the consent dialog on the context passed in, with style and layout resolved by
        // name through MResource. setCancelable(false) means back presses cannot dismiss it, so
        // only its buttons end it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, MResource.getStyleId("XXYSdk_BottomDialog"));
        View contentView = View.inflate(context, MResource.getLayoutId("xxy_activity_dialog"), null);
        builder.setView(contentView);
        builder.setCancelable(false);
        AlertDialog consentDialog = builder.create();
        consentDialog.setInverseBackgroundForced(true);//对话框背景变黑
        consentDialog.show();

        // The layout must contain all four buttons and both message views; a missing id makes
        // findViewById return null and the later setOnClickListener calls throw.
        Button bottomConfirm = contentView.findViewById(MResource.getViewId("xxy_bottom_confirm"));
        Button bottomConfirm2 = contentView.findViewById(MResource.getViewId("xxy_bottom_confirm2"));
        Button bottomCancel = contentView.findViewById(MResource.getViewId("xxy_bottom_cancel"));
        Button bottomCancel2 = contentView.findViewById(MResource.getViewId("xxy_bottom_cancel2"));
        // The shared fields are assigned here, before setTextview and setTextview2 write into
        // them.
        textview = contentView.findViewById(MResource.getViewId("xxy_tv_mess"));
        textview2 = contentView.findViewById(MResource.getViewId("xxy_tv_mess2"));

        setTextview();
        setTextview2();

        // Closes the dialog and reports refusal through the listener. Consent is not stored, so
        // the next privateauthorization call shows the dialog again.
        bottomCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                consentDialog.dismiss();
                XXYManagerListener.getInstance().getPrivateauthorizationSdkListener().privateauthorizationSdkFail("用户不同意隐私授权");
            }
        });

        // Stores consent before notifying so any gate check made from inside the success listener
        // already passes; the second confirm button repeats these exact steps.
        bottomConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceUtil.putString(mContext, "agreement", "1");
                XXYManagerListener.getInstance().getPrivateauthorizationSdkListener().privateauthorizationSdkSuccess();
                consentDialog.dismiss();
            }
        });

        // Opens the exit confirmation on top without dismissing the consent dialog, so cancelling
        // that confirmation leaves the consent dialog still showing.
        bottomCancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitGame(context);
            }
        });
        bottomConfirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceUtil.putString(mContext, "agreement", "1");
                XXYManagerListener.getInstance().getPrivateauthorizationSdkListener().privateauthorizationSdkSuccess();
                consentDialog.dismiss();
            }
        });
        consentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * This variant is used by initSdk. Both cancel buttons open the exit confirmation and no
     * failure callback is sent, so the game can only go on by accepting or leave by exiting.
     */
    public void showCaptainCarTimeAlertDialog(Context context, String gid, String version) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, MResource.getStyleId("XXYSdk_BottomDialog"));
        View contentView = View.inflate(context, MResource.getLayoutId("xxy_activity_dialog"), null);
        builder.setView(contentView);
        builder.setCancelable(false);
        AlertDialog consentDialog = builder.create();
        consentDialog.setInverseBackgroundForced(true);//对话框背景变黑
        consentDialog.show();

        Button bottomConfirm = contentView.findViewById(MResource.getViewId("xxy_bottom_confirm"));
        Button bottomConfirm2 = contentView.findViewById(MResource.getViewId("xxy_bottom_confirm2"));
        Button bottomCancel = contentView.findViewById(MResource.getViewId("xxy_bottom_cancel"));
        Button bottomCancel2 = contentView.findViewById(MResource.getViewId("xxy_bottom_cancel2"));
        textview = contentView.findViewById(MResource.getViewId("xxy_tv_mess"));
        textview2 = contentView.findViewById(MResource.getViewId("xxy_tv_mess2"));

        setTextview();
        setTextview2();

        bottomCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitGame(context);
            }
        });

        bottomConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing "1" first matters: the re-entrant initSdk then sees consent and calls
                // the presenter instead of opening another dialog.
                PreferenceUtil.putString(mContext, "agreement", "1");
                initSdk(gid, version, context);
                consentDialog.dismiss();
            }
        });

        bottomCancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitGame(context);
            }
        });
        bottomConfirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceUtil.putString(mContext, "agreement", "1");
                initSdk(gid, version, context);
                consentDialog.dismiss();
            }
        });
        consentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * 登录
     */
    public void Login(String pid, String gid) {
        // Opens the login screen with pid and gid as extras; logoutLoginSuccess calls this again
        // to reopen login after a logout.
        Intent intent = new Intent(mContext, XXYLoginActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("gid", gid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 支付接口
     *
     * @param gameSid      游戏区服Id
     * @param roleName     角色名字
     * @param roleNumber   角色Id
     * @param rechargeAmt  充值金额
     * @param customParams 游戏方推送参数
     */
    public void pay(String gameSid,
                    String roleName,
                    String roleNumber,
                    String rechargeAmt,
                    String customParams) {
        // Branches on the recharge type stored by initSystemSuccess. Type 0 opens the in-SDK
        // recharge screen and passes customParams under the "orderNo" extra. Type 1 has the
        // presenter create the order, with the result handled in createGameRechargeOrderSuccess.
        // Any other value does nothing.
        if (AppConfig.getRechargeType() == 0) {
            Intent intent = new Intent(mContext, XXYRechargeGameActivity.class);
            intent.putExtra("gameSid", gameSid);
            intent.putExtra("roleName", roleName);
            intent.putExtra("roleNumber", roleNumber);
            intent.putExtra("rechargeAmt", rechargeAmt);
            intent.putExtra("orderNo", customParams);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else if (AppConfig.getRechargeType() == 1) {
            // Passes null for the five middle arguments and the game's own values for the rest;
            // success or failure arrives at createGameRechargeOrderSuccess or
            // createGameRechargeOrderFail.
            mPresenter.createGameRechargeOrder(rechargeAmt, null, null, null, null, null, gameSid, customParams, roleNumber, roleName);
        }
    }

    /**
     * 实名认证
     */
    public void showRealNameAuth() {
        // XXYRealNameAuthDialog is started as an activity, so it needs NEW_TASK like the other
        // launches from the static context.
        Intent intent = new Intent(mContext, XXYRealNameAuthDialog.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 角色等级上报
     *
     * @param gameSid              游戏区服Id
     * @param roleNumber           角色Id
     * @param roleName             角色名
     * @param roleLevel            等级
     * @param roleProfessional     职业或身份
     * @param roleConversion       转职次数
     * @param roleFighting         战斗力
     * @param roleExp              当前经验值
     * @param roleSex              性别
     * @param roleCoins            当前游戏币
     * @param roleMoney            当前货币
     * @param roleCreateTime       角色创建日期
     * @param roleData             事件(等级提升/进入游戏/创建角色)
     * @param gameSname            游戏区服名
     */
    public void updateRole(String gameSid,
                           String roleNumber,
                           String roleName,
                           String roleLevel,
                           String roleProfessional,
                           String roleConversion,
                           String roleFighting,
                           String roleExp,
                           String roleSex,
                           String roleCoins,
                           String roleMoney,
                           String roleCreateTime,
                           String roleData,
                           String gameSname) {
        // Forwards all fourteen values unchanged and in the same order; the outcome reaches the
        // game through the update-role listener in uploadRoleSuccess or uploadRoleFail.
        mPresenter.uploadRole(gameSid, roleNumber, roleName, roleLevel, roleProfessional, roleConversion, roleFighting, roleExp, roleSex, roleCoins, roleMoney, roleCreateTime, roleData, gameSname);
    }

    /**
     * 切换服务器
     */
    public void changeGameService(String gid,
                                  String gameSid,
                                  String gameSname) {
        // On success changeGameServiceSuccess replaces the stored gid and sid and then notifies
        // the game.
        mPresenter.changeGameService(gid, gameSid, gameSname);
    }

    /**
     * 注销
     */
    TextView xxy_dialog_deleteuser_content;
    /**
     * The mContext parameter shadows the static field: the dialog is built on the parameter, while
     * readyGo still launches from the static context. With isPopWin true a confirmation dialog
     * comes first; with false the forget-mode screen opens at once with forgetPassword and
     * isdeleteuser both set to true.
     */
    public void deleteuser(Context mContext, boolean isPopWin) {
        if (isPopWin) {
            CustomDialog customDialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_deleteuser"));
            customDialog.show();
            customDialog.setGravity(Gravity.CENTER);
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.setCancelable(false);

            // The field must be assigned before setDeleteDialog, which writes the linked text into
            // it.
            xxy_dialog_deleteuser_content = customDialog.findViewById(MResource.getViewId("xxy_dialog_deleteuser_content"));
            setDeleteDialog(mContext);


            customDialog.findViewById(MResource.getViewId("xxy_dialog_deleteuser_cancel")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dismiss();
                }
            });

            customDialog.findViewById(MResource.getViewId("xxy_dialog_deleteuser_sure")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses the confirmation before launching, so it does not stay behind the
                    // new screen; the extras match the direct branch below.
                    customDialog.dismiss();
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("forgetPassword", true);
                    mBundle.putBoolean("isdeleteuser", true);
                    readyGo(XXYForgetModeActivity.class, mBundle);
                }
            });
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("forgetPassword", true);
            mBundle.putBoolean("isdeleteuser", true);
            readyGo(XXYForgetModeActivity.class, mBundle);
        }
    }

    /**
     * Links the agreement title found by indexOf("《") for eight characters. Example: "请认真阅读" is
     * five characters, so start is 5 and the span covers 5..13, exactly 《账号销毁协议》. Rewording around
     * the title is fine, but a title of a different length needs a new width in place of 8.
     */
    public void setDeleteDialog (Context mContext) {
        String str = "请认真阅读《账号销毁协议》，同意后视为已阅读该协议";
        final SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(str);
        int start = str.indexOf("《");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "账号销毁协议");
                // The URL comes from AppConfig, where initSystemSuccess sets it, so the link only
                // has a target after initialization; unlike the consent links, no isCheckToken
                // extra is passed.
                mBundle.putString("url", AppConfig.getDeleteUserUrl());
                readyGo(XXYWebActivity.class, mBundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Calling super first keeps the default link paint, and the color and underline
                // are then overridden; the color is resolved by resource name through MResource.
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(MResource.getColorId("xxy_color_328ee9")));
                ds.setUnderlineText(false);
            }
        }, start, start + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        xxy_dialog_deleteuser_content.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight color of 0 is fully transparent, so a tapped link shows no highlight
        // background.
        xxy_dialog_deleteuser_content.setHighlightColor(0);
        xxy_dialog_deleteuser_content.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    /**
     * Performs the same local sign-out as logoutLoginSuccess: it notifies the exit-login listener,
     * clears activities, stops the floating service, nulls uid, token and mUid and blanks the
     * three stored values. The difference is that it shows a different toast and does not reopen
     * login.
     */
    public void deleteSucess(Context mContext){
        XXYManagerListener.getInstance().getExitLoginListener().exitLoginSuccess();
        ToastUtils.showToast(mContext, "销号成功");
        BaseAppManager.getInstance().clear();
        hideGameTool();
        AppConfig.setUid(null);
        AppConfig.setToken(null);
        AppConfig.setmUid(null);
        PreferenceUtil.putString(mContext, "xytoken", "");
        PreferenceUtil.putString(mContext, "xyuid", "");
        PreferenceUtil.putString(mContext, "xymuid", "");
    }

    /**
     * 退出登录
     */
    public void logoutLogin(Context mContext, boolean isPopWin) {
        // In the popup path, cancel closes the dialog with no callback and confirm asks the
        // presenter to log out; the direct path calls the presenter at once. Results arrive at
        // logoutLoginSuccess or logoutLoginFail.
        if (isPopWin) {
            CustomDialog customDialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_logout"));
            customDialog.show();
            customDialog.setGravity(Gravity.CENTER);
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.setCancelable(false);

            customDialog.findViewById(MResource.getViewId("xxy_dialog_logout_cancel")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dismiss();
                }
            });

            customDialog.findViewById(MResource.getViewId("xxy_dialog_logout_sure")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dismiss();
                    mPresenter.logoutLogin();
                }
            });
        } else {
            mPresenter.logoutLogin();
        }
    }

    /**
     * Shows an exit confirmation. Cancel only closes it. Confirm clears activities through
     * BaseAppManager, stops the floating service and then kills the current process; the cleanup
     * must come before killProcess because nothing runs after it.
     */
    public void exitGame(Context mContext) {
        CustomDialog customDialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_exit_game"));
        customDialog.show();
        customDialog.setGravity(Gravity.CENTER);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);

        customDialog.findViewById(MResource.getViewId("xxy_dialog_exit_game_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });

        customDialog.findViewById(MResource.getViewId("xxy_dialog_exit_game_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                BaseAppManager.getInstance().clear();
                hideGameTool();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * 显示悬浮球
     */
    public void showGameTool() {
        //游戏过程中创建悬浮窗
        mContext.stopService(new Intent(mContext, XXYFloatService.class));
        // The service was stopped just before this, so it restarts and receives fresh extras
        // instead of keeping an older order number; this overload sends isShow true with an empty
        // order number.
        Intent server = new Intent(mContext, XXYFloatService.class);
        server.putExtra("isShow", true);
        server.putExtra("ordernumber", "");
        mContext.startService(server);
    }

    /**
     * 显示悬浮球
     */
    public void showGameTool(String ordernumber) {
        //游戏过程中创建悬浮窗
        mContext.stopService(new Intent(mContext, XXYFloatService.class));
        // Same restart as the no-argument overload, but it forwards the caller's order number to
        // the service.
        Intent server = new Intent(mContext, XXYFloatService.class);
        server.putExtra("isShow", true);
        server.putExtra("ordernumber", ordernumber);
        mContext.startService(server);
    }

    /**
     * 隐藏悬浮窗
     */
    public void hideGameTool() {
        // Used by exitGame, deleteSucess and logoutLoginSuccess so the floating tool does not
        // outlive the session.
        mContext.stopService(new Intent(mContext, XXYFloatService.class));
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(String token, String uid) {
        // On success getUserInfoSuccess copies the profile into AppConfig; either outcome posts
        // event 3.
        mPresenter.getUserInfo(token, uid);
    }

    /**
     * 设备数据信息接口（激活）
     */
    public void uploadDeviceInfo() {
        // The result is only logged in uploadDeviceInfoSuccess or uploadDeviceInfoFail; the game
        // is never notified.
        mPresenter.uploadDeviceInfo();
    }

    /**
     * 网络数据信息接口（激活）
     */
    public void uploadNetInfo() {
        // The result is only logged; neither outcome reaches the game.
        mPresenter.uploadNetInfo();
    }

    /**
     * 用户模块流程
     */
    public void uploadUserBehavior(String funcName) {
        // The name is stored before the request so the success log can name the module entered.
        currentFuncName = funcName;
        mPresenter.uploadUserBehavior(funcName);
    }

    /**
     * 用户在线时长上传
     */
    public void uploadUserOnlineTime(int ol_time) {
        // ol_time is forwarded as given; the result is only logged.
        mPresenter.uploadUserOnlineTime(ol_time);
    }

    /**
     * 上线上报
     */
    public void uploadOnline() {
        mPresenter.uploadOnLine();
    }

    /**
     * 查询订单
     */
    public void queryOrder(String orderId) {
        // queryOrderSuccess reports a purchase only when the returned status is the completed one;
        // failures are ignored.
        mPresenter.queryOrder(orderId);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        mPresenter.getUserInfo();
    }

    public void getPayResult(String orderNo) {
        // The outcome only produces a toast; the pay listener is not called from here.
        mPresenter.getPayResult(orderNo);
    }


    /**
     * callBack接口回调
     */
    @Override
    public void initSdkSuccess(XXYInitSdkBean initSdkBean) {
        // String.valueOf turns whatever the bean returns into text before storing it, so gid and
        // sid are kept as strings.
        AppConfig.setGid(String.valueOf(initSdkBean.getGid()));
        AppConfig.setSid(String.valueOf(initSdkBean.getSid()));

        // Appending "" turns the integer metadata into text, for example 123456 becomes "123456".
        // That text is the first InitConfig argument and the second is a fixed channel string.
        trillId = MetaDataUtil.getMetaDataIntValue(mContext, "TRILLID") + "";
        InitConfig config = new InitConfig(trillId, "xinyou");
        config.setUriConfig(0);
        config.setEnablePlay(true);

        // queryOrderSuccess later reports purchases through GameReportHelper from the same library
        // that is initialized here.
        AppLog.init(mContext, config);
        // The channel read from the APK replaces the stored one only when it is non-empty;
        // otherwise the previous AppConfig value stays.
        String huchannel = HumeSDK.getChannel(mContext);
        if (huchannel != null && huchannel.length() > 0)
            AppConfig.setHuchannel(huchannel);

        // Chains to the system-settings request; the game's init listener is only notified after
        // initSystemSuccess, not here.
        mPresenter.initSystem();
    }

    @Override
    public void initSdkFail(String msg) {
        // This step's failure only shows a toast; the game's init listener is not called.
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void initSystemSuccess(XXYInitSystemBean initSystemBean) {
        // Copies every server switch into AppConfig before the listener fires, so game code that
        // runs in the callback already sees them. rechargeType drives pay, and deleteUserUrl
        // drives the account-removal agreement link.
        AppConfig.setDeleteUserUrl(initSystemBean.getDeleteUserUrl());
        AppConfig.setDefaultLoginMode(initSystemBean.getDefaultLoginMode());
        AppConfig.setRechargeType(initSystemBean.getRechargeType());
        AppConfig.setIsOpenPhone(initSystemBean.isOpenPhone());
        AppConfig.setIsOpenEmail(initSystemBean.isOpenEmail());
        AppConfig.setIsOpenAccount(initSystemBean.isOpenAccount());
        AppConfig.setIsOpenBox(initSystemBean.isOpenBox());
        AppConfig.setIsOpenTryPlay(initSystemBean.isOpenTryPlay());
        AppConfig.setIsOpenQQ(initSystemBean.isOpenQQ());
        AppConfig.setIsOpenWeChat(initSystemBean.isOpenWeChat());
        AppConfig.setIsOpenWeiBo(initSystemBean.isOpenWeiBo());
        AppConfig.setIsOpenLocal(initSystemBean.isOpenLocal());
        AppConfig.setIsOpenRegister(initSystemBean.isOpenRegister());
        AppConfig.setUserAgreement(initSystemBean.getUserAgreement());
        AppConfig.setPrivatePolicy(initSystemBean.getPrivatePolicy());
        AppConfig.setBalledImg(initSystemBean.getBalledImg());
        AppConfig.setIsSettingPassword(initSystemBean.isSettingPassword());
        AppConfig.setIsOpenToGame(initSystemBean.isOpenToGame());
        AppConfig.setIsOpenSmall(initSystemBean.isOpenSmall());
        AppConfig.setIsOpenUpdatePassword(initSystemBean.isOpenUpdatePassword());
        AppConfig.setIsOpenWallet(initSystemBean.isOpenWallet());
        AppConfig.setIsOpenHome(initSystemBean.isOpenHome());
        AppConfig.setIsOpenCustomer(initSystemBean.isOpenCustomer());
        AppConfig.setIsOpenNews(initSystemBean.isOpenNews());
        AppConfig.setIsOpenSecretManager(initSystemBean.isOpenSecretManager());
        AppConfig.setIsOpenSecretPhone(initSystemBean.isOpenSecretPhone());
        AppConfig.setIsOpenSecretEmail(initSystemBean.isOpenSecretEmail());
        AppConfig.setIsOpenSecretQuestion(initSystemBean.isOpenSecretQuestion());
        AppConfig.setIsOpenRealNameAuth(initSystemBean.isOpenRealNameAuth());
        AppConfig.setIsOpenPayPassword(initSystemBean.isOpenPayPassword());
        AppConfig.setIsOpenDownloadManager(initSystemBean.isOpenDownloadManager());
        AppConfig.setIsOpenAppList(initSystemBean.isOpenAppList());
        AppConfig.setPackageBox(initSystemBean.getPackageBox());
        AppConfig.setRegSettingSecret(initSystemBean.getRegSettingSecret());
        AppConfig.setVersion(initSystemBean.getVersion());
        AppConfig.setUrl(initSystemBean.getUrl());

        // Reports the gid and sid stored earlier by initSdkSuccess.
        XXYManagerListener.getInstance().getInitSdkListener().initSdkSuccess(AppConfig.getGid(), AppConfig.getSid());
    }

    @Override
    public void initSystemFail(String msg) {
        // The init listener hears of a system-settings failure, unlike an initSdk failure, which
        // only shows a toast.
        XXYManagerListener.getInstance().getInitSdkListener().initSdkFail(msg);
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void createGameRechargeOrderSuccess(XXYRechargeOrTransferBean rechargeOrTransferBean) {
        // Only response type 1 opens the payment web page, with the order code passed as its URL
        // and isRecharge true; any other type does nothing.
        if (rechargeOrTransferBean.getRechargeType() == 1) {
            Intent intent = new Intent(mContext, XXYPayWebActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", "充值");
            intent.putExtra("url", rechargeOrTransferBean.getOrderCode());
            intent.putExtra("isRecharge", true);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void createGameRechargeOrderFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void uploadRoleSuccess(Object result) {
        // Role-upload outcomes are forwarded to the game's update-role listener; a failure also
        // shows a toast.
        XXYManagerListener.getInstance().getUpdateRoleListener().updateRoleSuccess();
    }

    @Override
    public void uploadRoleFail(String msg) {
        XXYManagerListener.getInstance().getUpdateRoleListener().updateRoleFail(msg);
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void changeGameServiceSuccess(XXYInitSdkBean initSdkBean) {
        // Stores the new gid and sid the same way initSdkSuccess does, then hands the updated pair
        // to the change-server listener.
        AppConfig.setGid(String.valueOf(initSdkBean.getGid()));
        AppConfig.setSid(String.valueOf(initSdkBean.getSid()));
        XXYManagerListener.getInstance().getChangeGameServiceListener().ChangeGameServiceSuccess(AppConfig.getGid(), AppConfig.getSid());
    }

    @Override
    public void changeGameServiceFail(String msg) {
        XXYManagerListener.getInstance().getChangeGameServiceListener().ChangeGameServiceFail(msg);
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void uploadDeviceInfoSuccess(Object result) {
        // Device, network, behavior and online-time results from here to the logout handler are
        // only written to the log, so neither outcome reaches the game.
        Log.d(TAG, "设备数据上传成功");
    }

    @Override
    public void uploadDeviceInfoFail(String msg) {
        Log.d(TAG, msg);
    }

    @Override
    public void uploadNetInfoSuccess(Object result) {
        Log.d(TAG, "网络数据上传成功");
    }

    @Override
    public void uploadNetInfoFail(String msg) {
        Log.d(TAG, msg);
    }

    @Override
    public void uploadUserBehaviorSuccess(Object result) {
        Log.d(TAG, "用户进入“" + currentFuncName + "”");
    }

    @Override
    public void uploadUserBehaviorFail(String msg) {
        Log.d(TAG, msg);
    }

    @Override
    public void uploadUserOnlineTimeSuccess(Object result) {
        Log.d(TAG, "用户时长上传成功");
    }

    @Override
    public void uploadUserOnlineTimeFail(String msg) {
        Log.d(TAG, msg);
    }

    @Override
    public void logoutLoginSuccess(Object result) {
        // The listener is notified first, then the local session is cleared the same way
        // deleteSucess does it.
        XXYManagerListener.getInstance().getExitLoginListener().exitLoginSuccess();
        ToastUtils.showToast(mContext, "退出登录成功");
        BaseAppManager.getInstance().clear();
        hideGameTool();
        AppConfig.setUid(null);
        AppConfig.setToken(null);
        AppConfig.setmUid(null);
        PreferenceUtil.putString(mContext, "xytoken", "");
        PreferenceUtil.putString(mContext, "xyuid", "");
        PreferenceUtil.putString(mContext, "xymuid", "");

        // Login reopens only when both PID and gid are non-empty. Example: with a PID from the
        // asset config and a gid set by initSdkSuccess, the login screen opens again; if either is
        // null or empty, the user simply stays logged out.
        if (AppParamConfig.PID != null && AppParamConfig.PID.length() > 0 && AppConfig.getGid() != null && AppConfig.getGid().length() > 0)
            Login(AppParamConfig.PID, AppConfig.getGid());
    }

    @Override
    public void logoutLoginFail(String msg) {
        XXYManagerListener.getInstance().getExitLoginListener().exitLoginFail(msg);
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void getPayResultSuccess(Object result) {
        // A successful pay-result query only shows a toast.
        ToastUtils.showToast(mContext, "支付成功");
    }

    @Override
    public void getPayResultFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void getUserInfoSuccess(XXYLoginBean loginBean) {
        // Copies every profile field into AppConfig before posting the event, so its receivers
        // read the new values.
        AppConfig.setNickName(loginBean.getNickName());
        AppConfig.setHeaderImg(loginBean.getHeadUrl());
        AppConfig.setCity(loginBean.getCity());
        AppConfig.setAddress(loginBean.getAddress());
        AppConfig.setSex(loginBean.getSex());
        AppConfig.setAge(loginBean.getAge());
        AppConfig.setPhone(loginBean.getPhone());
        AppConfig.setEmail(loginBean.getMail());
        AppConfig.setWeChat(loginBean.getWeixin());
        AppConfig.setQq(loginBean.getQq());
        AppConfig.setVipLevel(loginBean.getVip());
        AppConfig.setCoin(loginBean.getCurrency());
        AppConfig.setIntegral(loginBean.getIntegral());
        AppConfig.setCount(loginBean.getPoints());
        AppConfig.setIsFcm(loginBean.isFcmTwo());
        AppConfig.setIsStarVip(loginBean.isSvip());
        AppConfig.setIsPayPwd(loginBean.isPay());
        // Success and failure both post event 3, so anything waiting on it continues whichever way
        // the request ends.
        EventBusUtils.sendEvent(new EventBusEvent<>(3));
    }

    @Override
    public void getUserInfoFail(String msg) {
        // The failure path shows a toast and still posts event 3, as the success path does.
        ToastUtils.showToast(mContext, msg);
        EventBusUtils.sendEvent(new EventBusEvent<>(3));
    }

    @Override
    public void uploadOnLineSuccess(Object result) {
        Log.d(TAG, "上线上报成功");
    }

    @Override
    public void uploadOnLineFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void queryOrderSuccess(QueryOrderBean data) {
        // Only the completed status string counts. It sets the "query" preference to false,
        // reports the purchase and then calls the pay listener. The money is truncated by the int
        // cast, so 6.99 becomes 6. Item type, name and id are fixed, with count 1, currency "¥"
        // and success true. Any other status does nothing.
        String trade_status = data.getTrade_status();
        if ("已完结".equals(trade_status)) {
            PreferenceUtil.putBoolean(mContext, "query", false);
            String trade_paytype_name = data.getTrade_paytype_name();
            double trade_money = data.getTrade_money();
            int money = (int) trade_money;
            GameReportHelper.onEventPurchase("gift", "flower", "008", 1, trade_paytype_name, "¥", true, money);
            XXYManagerListener.getInstance().getPayListener().paySuccess();
        }
    }

    /**
     * Query failures produce no toast, log or listener call.
     */
    @Override
    public void queryOrderFail(String msg) {
    }
}
