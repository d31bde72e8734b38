/*
 * Bridges a game to a channel SDK (`channelsdk`) through one or more backend platforms listed in
 * the asset file `xxy_juhe_config.txt`, each with its own url, pid and gid. Init, payment, role
 * upload and real-name requests walk the list from entry 0 upward, and login walks it from the
 * last entry down. Each step posts to the platform selected by the shared `index` and reloads that
 * platform's fields through `initParamConfig`. When the last step succeeds, the final server data
 * goes to `channelsdk`, or the result goes to the game. `channelsdk` replies through
 * `xinyouListener`, which either starts a server chain or passes the event on to the game's
 * listener. All chains share `index` and the current-platform fields, so only one chain should be
 * in flight at a time.
 */
package sdk.newsdk.com.juhesdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.channelsdk.XinyouListener;
import com.channelsdk.channelsdk;
import com.google.gson.Gson;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.utils.FileUtils;
import com.talvedor.sdk.utils.MyUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.annotations.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.newsdk.com.juhesdk.model.JuheCreatRoleModel;
import sdk.newsdk.com.juhesdk.model.JuheIninModel;
import sdk.newsdk.com.juhesdk.model.JuheLoginback;
import sdk.newsdk.com.juhesdk.model.JuhePayModel;
import sdk.newsdk.com.juhesdk.util.Base64Decoder;
import sdk.newsdk.com.juhesdk.util.Code;
import com.talvedor.sdk.widget.CustomDialog;
import com.talvedor.sdk.utils.PreferenceUtil;
import sdk.newsdk.com.juhesdk.util.XXYAssetsPrivate;

public class juhexykjsdk {

    private static final String TAG = juhexykjsdk.class.getSimpleName();

    /**
     * Context used for assets, preferences, resources and activity starts. It is replaced by every
     * `getInstance` call, so it always refers to the most recent caller's context.
     */
    private static Context cxt;

    /**
     * `URL_Base`, `xy_pid` and `xy_gid` hold the platform that the next request targets. They are
     * static and are overwritten by `initParamConfig`, `init` and the constructor, so each request
     * reads whatever platform the chain last selected.
     */
    private static String URL_Base = "";//游戏地址

    private static String xy_pid = "";//游戏pid

    private static String xy_gid = "";//渠道gid

    /**
     * Account fields of the currently selected platform, copied from its config bean by
     * `initParamConfig`. Pay and role uploads read `uid` to decide whether a user is logged in on
     * that platform.
     */
    private String uid;
    private String uname;

    private String sid;
    private String gsid;

    private static juhexykjsdk singleton = null;
    /**
     * Game listener that receives every outcome. Each public entry point replaces it, so results
     * always go to the listener of the most recent public call.
     */
    private JuheXinyouListener mListener;

    /**
     * One bean per platform, in the order the asset file lists them. The chains store login and
     * role data back into these beans so that later `initParamConfig` calls reload it.
     */
    private List<JuheConfigBean> configBeans = new ArrayList<>();

    /**
     * The first call builds the singleton, and the constructor reads assets through `cxt`, so that
     * call must pass a usable context. Later calls only swap the stored context and reuse the same
     * instance and its config list.
     */
    public static juhexykjsdk getInstance(Context context) {
        cxt = context;
        if (singleton == null) {
            singleton = new juhexykjsdk();
        }
        return singleton;
    }

    //回调通知游戏
    private void onNotifyCallBack(int IntnumberBack, Object ObjdataBack) {
        // Outcomes are dropped silently when no game listener has been set yet.
        if (mListener != null)
            mListener.onSuccess(IntnumberBack, ObjdataBack);
    }

    /**
     * Position in `configBeans` of the platform the current chain is talking to. Init, pay, role
     * and real-name chains count it up from 0. Login sets it to the last entry and counts down.
     * Every fully successful chain, and every network error, sets it back to 0.
     */
    private int index;

    /**
     * Parses the platform list once and preselects entry 0. If the file is empty or missing, the
     * list stays empty and the statics keep their empty-string defaults.
     */
    private juhexykjsdk() {
        String result = FileUtils.redAssetFile(cxt, "xxy_juhe_config.txt");
        if (MyUtil.isEmpty(result)) {
            Log.e(TAG, "配置文件异常，请联系客服!");
        } else {
            try {
                // Each array element must have url, pid and gid. A missing key throws
                // `JSONException`, which ends parsing, so only the elements before the bad one are
                // kept.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String url = jsonObject.getString("url");
                    String pid = jsonObject.getString("pid");
                    String gid = jsonObject.getString("gid");

                    JuheConfigBean juheConfigBean = new JuheConfigBean();
                    juheConfigBean.setUrl(url);
                    juheConfigBean.setPid(pid);
                    juheConfigBean.setGid(gid);

                    configBeans.add(juheConfigBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, "配置文件解析异常");
            }
        }

        // Entry 0 becomes the initial platform. For example, with two entries, requests go to the
        // first entry's url until a chain advances `index`.
        if (configBeans.size() > 0) {
            URL_Base = configBeans.get(0).getUrl();
            xy_pid = configBeans.get(0).getPid();
            xy_gid = configBeans.get(0).getGid();
        }
    }

    //聚合SDK回调
    private final XinyouListener xinyouListener = new XinyouListener() {

        // The checks are independent ifs rather than else-ifs, so each matching code fires its own
        // branch. Most branches relay the event unchanged to the game. Real-name, login and
        // switch-login codes instead start server chains, and the game only hears about those when
        // the chain finishes.
        @Override
        public void onSuccess(int IntnumberBack, Object ObjdataBack) {
            //隐私回调
            if (IntnumberBack == JuheXinyouCallBackNumber.CallBack_PrivateauthorizationSuccess) {
                onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_PrivateauthorizationSuccess, ObjdataBack);
            }
            //隐私回调
            if (IntnumberBack == JuheXinyouCallBackNumber.CallBack_PrivateauthorizationFail) {
                onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_PrivateauthorizationFail, ObjdataBack);
            }
            //实名认证回调
            if (IntnumberBack == JuheXinyouCallBackNumber.CallBack_Renzheng) {
                // Real-name data from the channel is first verified against every platform. The
                // game gets `CallBack_Renzheng` only when the last platform has accepted it.
                httpRealname(ObjdataBack);
            }

            //游戏退出回调
            if (IntnumberBack == JuheXinyouCallBackNumber.CallBack_LoginExitGame) {
                Log.e(TAG, "退出游戏成功");
                onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_LoginExitGame, ObjdataBack);
            }
            //初始化回调
            if (IntnumberBack == JuheXinyouCallBackNumber.CallBack_Start) {
                Log.e(TAG, "初始化成功");
                onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_Start, ObjdataBack);
            }
            //登录回调
            if (IntnumberBack == JuheXinyouCallBackNumber.CallBack_Login) {
                // Login starts at the last platform and walks down to 0, so the game finally
                // receives the account created on platform 0. With an empty config list, `index`
                // becomes -1 and `initParamConfig` throws.
                index = configBeans.size() - 1;
                initParamConfig();
                // The `isLogCall` flag is saved in preferences because `httpLogin`'s async
                // callbacks read it to choose between login and switch-login result codes. "1"
                // means a normal login and "0" means a switch.
                PreferenceUtil.putString(cxt, "isLogCall", "1");
                httpLogin(ObjdataBack);
            }
            //切换登录回调
            if (IntnumberBack == JuheXinyouCallBackNumber.CallBack_CutLogin) {
                // A switch-account login walks the platforms from the last entry down, like login.
                index = configBeans.size() - 1;
                initParamConfig();
                PreferenceUtil.putString(cxt, "isLogCall", "0");
                httpLogin(ObjdataBack);
            }
            //注销登录回调
            if (IntnumberBack == JuheXinyouCallBackNumber.CallBack_LoginExit) {
                Log.e(TAG, "注销登录成功");
                onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_LoginExit, ObjdataBack);
            }
            //创建新角色
            if (IntnumberBack == JuheXinyouCallBackNumber.CallBack_CreatRole) {
                Log.e(TAG, "创建角色成功");
                onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_CreatRole, ObjdataBack);
            }
            //更新角色
            if (IntnumberBack == JuheXinyouCallBackNumber.CallBack_Role) {
                Log.e(TAG, "更新角色成功");
                onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_Role, ObjdataBack);
            }
            //支付成功回调
            if (IntnumberBack == JuheXinyouCallBackNumber.CallBack_PaySuccess) {
                Log.e(TAG, "支付成功");
                onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_PaySuccess, ObjdataBack);
            }
            //登录失败回调
            if (IntnumberBack == JuheXinyouCallBackNumber.CallBack_LoginFail) {
                Log.e(TAG, "登录失败");
                onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_LoginFail, ObjdataBack);
            }
            //创建新角色失败回调
            if (IntnumberBack == JuheXinyouCallBackNumber.CallBack_CreatRoleFail) {
                Log.e(TAG, "创建角色失败");
                onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_CreatRoleFail, ObjdataBack);
            }
            //更新失败新角色
            if (IntnumberBack == JuheXinyouCallBackNumber.CallBack_RoleFail) {
                Log.e(TAG, "更新角色失败");
                onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_RoleFail, ObjdataBack);
            }
            //支付退出回调
            if (IntnumberBack == JuheXinyouCallBackNumber.CallBack_PayExit) {
                Log.e(TAG, "退出支付");
                onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_PayExit, ObjdataBack);
            }
            //支付失败回调
            if (IntnumberBack == JuheXinyouCallBackNumber.CallBack_PayFail) {
                Log.e(TAG, "支付失败");
                onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_PayFail, ObjdataBack);
            }
            //注销登录失败
            if (IntnumberBack == JuheXinyouCallBackNumber.CallBack_LoginExitFail) {
                Log.e(TAG, "注销登录失败");
                onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_LoginExitFail, ObjdataBack);
            }
            //初始化失败回调
            if (IntnumberBack == JuheXinyouCallBackNumber.CallBack_StartFail) {
                Log.e(TAG, "初始化失败");
                onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_StartFail, ObjdataBack);
            }
        }
    };

    /**
     * Looks up a style by name in the host app's package. When the name is not found,
     * `getIdentifier` returns 0; the method prints a stack trace through a thrown-and-caught
     * exception and still returns 0. `getLayoutId` and `getViewId` below follow the same pattern
     * for layouts and view ids.
     */
    public static int getStyleId(String pStyleName) {
        int id = cxt.getApplicationContext().getResources().getIdentifier(pStyleName, "style", cxt.getPackageName());
        if (id == 0) {
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    public static int getLayoutId(String pLayoutName) {
        int id = cxt.getApplicationContext().getResources().getIdentifier(pLayoutName, "layout", cxt.getPackageName());
        if (id == 0) {
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    public static int getViewId(String pViewName) {
        int id = cxt.getApplicationContext().getResources().getIdentifier(pViewName, "id", cxt.getPackageName());
        if (id == 0) {
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    TextView textview;
    TextView textview2;

    //协议弹窗
    public void showCaptainCarTimeAlertDialog(final Context context) {
        // Builds the consent dialog from the host app's `xxy_activity_dialog` layout. It contains
        // two panels: the first shows `TEXT` and the second shows the refusal notice `TEXT2`. The
        // dialog is not cancelable, so the user must press one of its buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, getStyleId("XXYSdk_BottomDialog"));
        View contentView = View.inflate(context, getLayoutId("xxy_activity_dialog"), null);
        builder.setView(contentView);
        builder.setCancelable(false);
        final AlertDialog consentDialog = builder.create();
        consentDialog.setInverseBackgroundForced(true);
        consentDialog.show();

        final LinearLayout xxylinedialog = contentView.findViewById(getViewId("xxy_line_dialog"));
        final LinearLayout xxylinedialog2 = contentView.findViewById(getViewId("xxy_line_dialog2"));

        Button bottomConfirm = contentView.findViewById(getViewId("xxy_bottom_confirm"));
        Button bottomConfirm2 = contentView.findViewById(getViewId("xxy_bottom_confirm2"));

        Button bottomCancel = contentView.findViewById(getViewId("xxy_bottom_cancel"));
        Button bottomCancel2 = contentView.findViewById(getViewId("xxy_bottom_cancel2"));

        textview = contentView.findViewById(getViewId("xxy_tv_mess"));
        textview2 = contentView.findViewById(getViewId("xxy_tv_mess2"));
        setTextview();
        setTextview2();
        // Declining on the first panel does not close the dialog. It hides the first panel and
        // shows the second, where the user can still agree or exit.
        bottomCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xxylinedialog.setVisibility(View.GONE);
                xxylinedialog2.setVisibility(View.VISIBLE);
            }
        });

        // Agreeing saves the `agreement` preference and immediately starts the server init chain
        // from the current `index`, then closes the dialog. The second panel's agree button below
        // does the same, but writes through the stored context.
        bottomConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.putString(context, "agreement", "1");
                httpInitLoad();
                consentDialog.dismiss();
            }
        });

        // Declining a second time opens the exit-game confirmation instead of closing the consent
        // dialog.
        bottomCancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitGame();
            }
        });

        bottomConfirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.putString(cxt, "agreement", "1");
                httpInitLoad();
                consentDialog.dismiss();
            }
        });

        consentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

    }

    //退出游戏弹窗
    public void exitGame() {
        // The exit dialog is shown before its gravity and cancel behaviour are set. Both buttons
        // must be pressed explicitly, because touching outside and back-press cancelling are
        // disabled.
        final CustomDialog customDialog = new CustomDialog(cxt, getLayoutId("xxy_dialog_exit_game"));
        customDialog.show();
        customDialog.setGravity(Gravity.CENTER);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.findViewById(getViewId("xxy_dialog_exit_game_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        //退出
        customDialog.findViewById(getViewId("xxy_dialog_exit_game_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // Confirming the exit kills the app's own process right away, without going
                // through any activity lifecycle.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    public void setTextview() {
        // Builds the first panel's text with four clickable titles. Each title opens a bundled
        // HTML page in `XXYWebActivity` through `readyGo`, and each is drawn in orange with no
        // underline.
        SpannableStringBuilder builder = new SpannableStringBuilder(TEXT);
        // A relative size of 1 leaves the text size of the title section unchanged.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1f);
        builder.setSpan(sizeSpan, 233, TEXT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "APP隐私政策");
                bundle.putString("url", "file:///android_asset/web/privacy_policy.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            // 重写updateDrawState方法,去掉超链接默认的下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 设置颜色
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "APP用户协议");
                bundle.putString("url", "file:///android_asset/web/user_agreement.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            // 重写updateDrawState方法,去掉超链接默认的下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 设置颜色
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "第三方信息共享清单");
                bundle.putString("url", "file:///android_asset/web/share_listing.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            // 重写updateDrawState方法,去掉超链接默认的下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 设置颜色
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        ClickableSpan clickableSpan4 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "应用权限使用规则");
                bundle.putString("url", "file:///android_asset/web/access_rules.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            // 重写updateDrawState方法,去掉超链接默认的下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 设置颜色
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        // These span offsets are fixed character positions in `TEXT`. The titles have 9, 9, 11 and
        // 10 characters, and each pair is separated by one "、". So 233–242, 243–252, 253–264 and
        // 265–275 cover the four titles exactly, as long as the text before them stays at 233
        // characters. Editing any earlier part of `TEXT`, including its indentation spaces, shifts
        // the links.
        builder.setSpan(clickableSpan1, 233, 242, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2, 243, 252, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan3, 253, 264, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan4, 265, 275, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 使TextView可点击
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        // 将part的内容设置
        textview.setText(builder);
        // 设置点击后的高亮颜色为白色
        textview.setHighlightColor(Color.parseColor("#ffffff"));

    }

    private static String PRIVACY_POLICY_TITLE = "《APP隐私协议》";
    private static String USER_AGREEMENT_TITLE = "《APP用户协议》";
    private static String SHARE_LISTING_TITLE = "《第三方信息共享清单》";
    private static String ACCESS_RULES_TITLE = "《应用权限使用规则》";
    /**
     * The continuation lines include leading spaces inside the string literals. Those spaces count
     * toward the 233-character offset that `setTextview` relies on.
     */
    private static String TEXT = "在你使用本app功能时，我们将收集您的设备信息、操作日志以及浏览记录等信息。\n"
            + "            在您使用本APP其中的游戏下载、分享、评论、收藏、一键登录、设备识别服务（例如IMSI、IMEI、MAC以及设备序列号）时，我们需要获取您设备的相册权限、设备存储权限、电话权限、相机权限等。\n"
            + "            您可以在相关页面访问、修改、删除您的个人信息活管理您的授权，若删除或修改权限可能会降低您的产品体验感。\n"
            + "            您可以通过阅读完整的" + PRIVACY_POLICY_TITLE + "、" + USER_AGREEMENT_TITLE + "、" + SHARE_LISTING_TITLE + "、" + ACCESS_RULES_TITLE + "来了解详细信息。";


    public void setTextview2() {
        // Same four links as `setTextview`, but applied to the refusal text on the second panel.
        SpannableStringBuilder builder = new SpannableStringBuilder(TEXT2);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "APP隐私政策");
                bundle.putString("url", "file:///android_asset/web/privacy_policy.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            // 重写updateDrawState方法,去掉超链接默认的下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 设置颜色
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        ClickableSpan ClickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "APP用户协议");
                bundle.putString("url", "file:///android_asset/web/user_agreement.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            // 重写updateDrawState方法,去掉超链接默认的下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 设置颜色
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "第三方信息共享清单");
                bundle.putString("url", "file:///android_asset/web/share_listing.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            // 重写updateDrawState方法,去掉超链接默认的下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 设置颜色
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        ClickableSpan clickableSpan4 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "应用权限使用规则");
                bundle.putString("url", "file:///android_asset/web/access_rules.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            // 重写updateDrawState方法,去掉超链接默认的下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 设置颜色
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false); // 去掉下划线
            }
        };

        // Same title lengths as in `TEXT`, here starting at offset 57 of `TEXT2`: 57–66, 67–76,
        // 77–88 and 89–99. Changing the wording before the first title moves every link.
        builder.setSpan(clickableSpan1, 57, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(ClickableSpan2, 67, 76, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan3, 77, 88, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan4, 89, 99, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 使TextView可点击
        textview2.setMovementMethod(LinkMovementMethod.getInstance());
        // 将part的内容设置
        textview2.setText(builder);
        // 设置点击后的高亮颜色为白色
        textview2.setHighlightColor(Color.parseColor("#ffffff"));
    }

    //TEXT2隐私政策
    private static String TEXT2 = "您需要同意用户协议和隐私政策后才能使用APP。 \n" +
            "若您不同意，我们将无法为您提供后续服务。 \n" +
            "您可以通过阅读完整的" + PRIVACY_POLICY_TITLE + "、" + USER_AGREEMENT_TITLE + "、" + SHARE_LISTING_TITLE + "、" + ACCESS_RULES_TITLE + "来了解详细信息。";

    /**
     * Starts an activity from the stored context, with the bundle passed as extras.
     */
    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(cxt, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // `NEW_TASK` is required because `cxt` may be a non-activity context. Starting an activity
        // from such a context without this flag fails on Android.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cxt.startActivity(intent);
    }

    /**
     * Decides whether the privacy dialog should be shown, based on the `xxy_private.txt` asset. It
     * defaults to true. Only the exact strings "true" or "false" in `isShowPrivate` change the
     * result, so a missing file or any other value keeps true.
     */
    private Boolean initAssets() {
        Boolean showPrivate = true;
        String result = FileUtils.redAssetFile(cxt, "xxy_private.txt");
        if (!MyUtil.isEmpty(result)) {
            XXYAssetsPrivate assetsConfig = new Gson().fromJson(result, XXYAssetsPrivate.class);
            String isShowPrivate = assetsConfig.getIsShowPrivate();
            if ("false".equals(isShowPrivate) || "true".equals(isShowPrivate)) {
                try {
                    showPrivate = Boolean.parseBoolean(isShowPrivate);
                } catch (Exception e) {
                }
            }
        }
        return showPrivate;
    }

    //SDK权限申请接口,默认通知隐私弹窗
    public void privateauthorization(JuheXinyouListener listener) {
        // This overload always asks the channel to show its privacy prompt. The channel's answer
        // comes back through `xinyouListener` as a private-authorization success or failure code.
        this.mListener = listener;

        channelsdk.getInstance(cxt).privateauthorization(xinyouListener, true);
    }

    /**
     * SDK权限申请接口
     *
     * @param listener      监听回调
     * @param isShowPrivate 是否通知隐私弹窗
     */
    public void privateauthorization(JuheXinyouListener listener, boolean isShowPrivate) {
        this.mListener = listener;

        channelsdk.getInstance(cxt).privateauthorization(xinyouListener, isShowPrivate);
    }

    //SDK初始化接口 , 由开发者调用，初始化
    public void init(JuheIninModel juheIninModel, JuheXinyouListener listener) {
        this.mListener = listener;

        // With exactly one platform whose pid is empty in the asset file, the pid and gid come
        // from the caller's init model instead. This change is written into the bean, so later
        // chains use it too.
        if (configBeans.size() == 1) {
            if ("".equals(configBeans.get(0).getPid())) {
                configBeans.get(0).setPid(juheIninModel.getXy_pid());
                configBeans.get(0).setGid(juheIninModel.getXy_gid());
            }
        }

        // Reloads the first platform so that the init chain starts from index 0, whatever index
        // an earlier chain left.
        index = 0;
        if (configBeans.size() > 0) {
            URL_Base = configBeans.get(0).getUrl();
            xy_pid = configBeans.get(0).getPid();
            xy_gid = configBeans.get(0).getGid();
        }
        // Starts the init chain. On success it runs once per platform and ends in `channelsdk`
        // init.
        httpInitLoad();
    }

    //登录接口
    public void login(JuheXinyouListener listener) {
        // Login itself happens in the channel SDK. Its `CallBack_Login` answer to `xinyouListener`
        // then starts the server-side login chain.
        this.mListener = listener;
        channelsdk.getInstance(cxt).login(xinyouListener);
    }

    //切换登录接口
    public void cutLogin(JuheXinyouListener listener) {
        this.mListener = listener;
        channelsdk.getInstance(cxt).cutLogin(xinyouListener);
    }

    //支付接口
    public void Pay(JuhePayModel payModel, JuheXinyouListener listener) {
        // The pay chain starts at whatever `index` currently holds, which is 0 after any finished
        // chain. It goes straight to the server, and `channelsdk` is only reached after the last
        // platform answers.
        this.mListener = listener;
        httpPay(payModel);
    }

    //创建角色接口传
    public void creatRole(JuheCreatRoleModel creatRoleModel, JuheXinyouListener listener) {
        this.mListener = listener;
        // The status "0" marks a new role and "1" marks an update. `httpCreatRole` uses it only to
        // choose the channel call and the failure code.
        httpCreatRole(creatRoleModel, "0");
    }

    //更新角色接口
    public void upRole(JuheCreatRoleModel creatRoleModel, JuheXinyouListener listener) {
        this.mListener = listener;
        httpCreatRole(creatRoleModel, "1");
    }

    //实名认证接口
    public void realname(JuheXinyouListener listener) {
        this.mListener = listener;
        channelsdk.getInstance(cxt).realname(xinyouListener);
    }

    //注销接口
    public void loginout(JuheXinyouListener listener) {
        this.mListener = listener;
        channelsdk.getInstance(cxt).loginout(xinyouListener);
    }

    //退出游戏接口
    public void loginoutGame(JuheXinyouListener listener) {
        this.mListener = listener;
        channelsdk.getInstance(cxt).loginoutGame(xinyouListener);
    }

    //平台信息
    private void initParamConfig() {
        // Copies every field of the platform at `index` into the current-platform state. `index`
        // must be within 0..size-1, or `get` throws `IndexOutOfBoundsException`.
        URL_Base = configBeans.get(index).getUrl();
        xy_pid = configBeans.get(index).getPid();
        xy_gid = configBeans.get(index).getGid();
        uid = configBeans.get(index).getUid();
        uname = configBeans.get(index).getUname();
        sid = configBeans.get(index).getSid();
        gsid = configBeans.get(index).getGsid();
    }

    //初始化加载
    private void httpInitLoad() {
        Log.e(TAG, URL_Base + "/api/shouyou/sdk/" + "?xy_system=" + "0" + "&xy_action=" + "init" + "&xy_pid=" + xy_pid + "&" + "xy_gid=" + xy_gid);
        // Form-posts an init request to the current platform's SDK endpoint. The response arrives
        // asynchronously through `StringCallback`.
        OkHttpUtils.post().url(URL_Base + "/api/shouyou/sdk/")
                .addParams("xy_system", "0").addParams("xy_action", "init")
                .addParams("xy_pid", xy_pid).addParams("xy_gid", xy_gid)
                .build().execute(new StringCallback() {
            // A network error ends the chain: index goes back to platform 0 and the game hears the
            // failure.
            @Override
            public void onError(Call call, Exception e, int id) {
                index = 0;
                initParamConfig();
                onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_StartFail, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");

                    // A code of "1" means success. Any other code is turned into a message by
                    // `Code.Code` and ends the chain with `CallBack_StartFail`.
                    if ("1".equals(code)) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // A JSON parse failure only logs, and a success response with empty data
                        // does nothing. In both cases the game receives no callback and `index`
                        // stays where it was.
                        if (dataObject != null && dataObject.length() > 0) {
                            JSONObject down_parm = dataObject.getJSONObject("down_parm");

                            // `down_parm` is collected from every platform's response, but only
                            // the last platform's copy reaches `xyInitLoad`. Missing `down_parm`
                            // raises `JSONException` through `getJSONObject`, so the step falls
                            // into the parse-error branch.
                            LinkedHashMap<String, String> down_param = new LinkedHashMap<>();

                            if (down_parm != null && down_parm.length() > 0) {
                                Iterator<String> iterator = down_parm.keys();
                                down_param.clear();//清除记录数据
                                String key = null;
                                while (iterator.hasNext()) {
                                    key = iterator.next();
                                    String value = down_parm.getString(key);
                                    down_param.put(key, value);
                                }
                            }

                            // Moves to the next platform. For example, with three platforms,
                            // successes at 0 and 1 re-post to 1 and 2; success at 2 pushes `index`
                            // to 3, which is past the end, so it resets to 0 and the channel is
                            // initialized.
                            index += 1;
                            if (index > configBeans.size() - 1) {
                                index = 0;
                                initParamConfig();
                                //下游聚合SDK接口
                                xyInitLoad(down_param);
                            } else {
                                initParamConfig();
                                httpInitLoad();
                            }
                        }
                    } else {
                        Log.e(TAG, "初始化失败");
                        String msg = Code.Code(code, jsonObject, cxt);
                        onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_StartFail, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "初始化解析异常");
                }
            }
        });
    }

    //登录
    private void httpLogin(Object ObjdataBack) {
        // Login step for the platform at `index`. The first call receives the channel's login map.
        // Each later call receives only the uid and uname returned by the platform above it.
        Map<String, String> hashMap = (Map) ObjdataBack;
        String data = "";
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            System.out.println(key + ":" + value);
            // `data` only feeds the log line. It is built before the `xy_` keys are added, so
            // those keys are not duplicated in the logged query.
            data = data + "&" + key + "=" + value;
        }
        // The `xy_` keys are written into the map that was passed in, so the caller's map is
        // changed before it is posted.
        hashMap.put("xy_system", "0");
        hashMap.put("xy_pid", xy_pid);
        hashMap.put("xy_gid", xy_gid);

        Log.e(TAG, URL_Base + "/api/shouyou/login/" + "?xy_system=" + "0" + "&xy_pid=" + xy_pid + "&xy_gid=" + xy_gid + data);
        OkHttpUtils.post().url(URL_Base + "/api/shouyou/login/")
                .params(hashMap)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                index = 0;
                initParamConfig();
                // Both network failure and a non-"1" code pick the failure code from the saved
                // `isLogCall` flag: "1" gives `CallBack_LoginFail`, anything else gives
                // `CallBack_CutLoginFail`.
                onNotifyCallBack("1".equals(PreferenceUtil.getString(cxt, "isLogCall", "")) ? JuheXinyouCallBackNumber.CallBack_LoginFail
                        : JuheXinyouCallBackNumber.CallBack_CutLoginFail, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("1".equals(code)) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject != null && dataObject.length() > 0) {
                            String Uid = dataObject.getString("Uid");
                            String Uname = dataObject.getString("Uname");
                            String Token = dataObject.getString("Token");

                            // Records the account this platform returned on its own bean.
                            // `initParamConfig` later loads it into `uid` and `uname`, which pay
                            // and role uploads require.
                            configBeans.get(index).setUid(Uid);
                            configBeans.get(index).setUname(Uname);

                            // Moves down one platform. For example, with platforms 0–2, the
                            // channel data goes to 2; platform 2's uid goes to 1; platform 1's uid
                            // goes to 0; and `index` reaching -1 ends the chain.
                            index -= 1;
                            if (index >= 0) {
                                initParamConfig();

                                // The next platform receives only the account just issued, not the
                                // channel's original login fields.
                                Map<String, String> mapHash = new HashMap<>();
                                mapHash.clear();
                                mapHash.put("uid", Uid);
                                mapHash.put("uname", Uname);
                                httpLogin(mapHash);
                            } else {
                                // The chain ends on platform 0, so the current-platform fields
                                // hold platform 0's account. The game receives the uid, uname and
                                // token returned by the final response.
                                index = 0;
                                initParamConfig();
                                JuheLoginback juheLoginback = new JuheLoginback();
                                juheLoginback.setUid(Uid);
                                juheLoginback.setUname(Uname);
                                juheLoginback.setToken(Token);
                                Log.e(TAG, "登录成功");
                                // The same flag that chose the failure code here picks the success
                                // code, so a switch-account login reports `CallBack_CutLogin`
                                // rather than `CallBack_Login`.
                                String isLogCall = PreferenceUtil.getString(cxt, "isLogCall", "");
                                if ("1".equals(isLogCall)) {
                                    onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_Login, juheLoginback);
                                } else {
                                    onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_CutLogin, juheLoginback);
                                }
                            }
                        }

                    } else {
                        Log.e(TAG, "登录失败");
                        String msg = Code.Code(code, jsonObject, cxt);
                        String isLogCall = PreferenceUtil.getString(cxt, "isLogCall", "");
                        if ("1".equals(isLogCall)) {
                            onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_LoginFail, msg);
                        } else {
                            onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_CutLoginFail, msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "登录解析异常");
                }
            }
        });
    }

    //支付接口
    private void httpPay(JuhePayModel payModel) {
        // Without a uid for the current platform, the payment is dropped with no callback to the
        // game. A later step in the chain can stop here too, if that platform's bean never
        // received a uid from login.
        if (uid == null || uid.length() <= 0) {
            return;
        }

        String goodid = "";
        String goodname = "";
        String other = "";
        String money = "";

        String roleid = "";
        String rolename = "";
        String curcode = "";

        // A null model sends empty strings for every order field.
        if (payModel != null) {
            goodid = payModel.getGoodid();
            goodname = payModel.getGoodname();
            other = payModel.getOther();
            money = payModel.getMoney();

            roleid = payModel.getRoleid();
            rolename = payModel.getRolename();
            curcode = payModel.getCurcode();
        }

        Log.e(TAG, URL_Base + "/api/shouyou/sdk/" + "?xy_action=" + "pay" + "&xy_system=" + "0" + "&xy_ext=" + "xy_ext" + "&xy_uid=" + uid + "&" + "xy_uname=" + uname + "&xy_pid=" + xy_pid + "&" + "xy_gid=" + xy_gid + "&" + "xy_sid=" + sid + "&" + "xy_gsid=" + gsid + "&" + "other=" + other + "&" + "money=" + money + "&" + "goodid=" + goodid + "&" + "goodname=" + goodname + "&" + "roleid=" + roleid + "&" + "rolename=" + rolename + "&" + "curcode=" + curcode);

        OkHttpUtils.post().url(URL_Base + "/api/shouyou/sdk/")
                .addParams("xy_action", "pay")
                .addParams("xy_system", "0").addParams("xy_ext", "xy_ext")
                .addParams("xy_uid", uid).addParams("xy_uname", uname)
                .addParams("xy_pid", xy_pid).addParams("xy_gid", xy_gid)
                .addParams("xy_sid", sid).addParams("xy_gsid", gsid)

                .addParams("other", other)
                .addParams("money", money)

                .addParams("goodid", goodid).addParams("goodname", goodname)

                .addParams("roleid", roleid).addParams("rolename", rolename).addParams("curcode", curcode)

                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                index = 0;
                initParamConfig();
                onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_PayFail, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("1".equals(code)) {
                        // For payments, the whole `data` object is the downstream parameter set.
                        // The last platform's copy becomes the `xyPay` arguments.
                        JSONObject down_parm = jsonObject.getJSONObject("data");
                        if (down_parm != null && down_parm.length() > 0) {
                            Iterator<String> iterator = down_parm.keys();
                            LinkedHashMap<String, String> down_param = new LinkedHashMap<>();
                            down_param.clear();//清除记录数据
                            String key = null;
                            while (iterator.hasNext()) {
                                key = iterator.next();
                                String value = down_parm.getString(key);
                                down_param.put(key, value);
                            }

                            // Advances through the platforms as in the init chain. Only the final
                            // success reaches `channelsdk`, and reaching it resets `index` to 0.
                            index += 1;
                            if (index > configBeans.size() - 1) {
                                index = 0;
                                initParamConfig();
                                //下游聚合SDK接口
                                xyPay(down_param);
                            } else {
                                initParamConfig();
                                // The next platform's order takes other, money, roleNumber and
                                // roleName from this platform's response. Goodid, goodname and
                                // curcode come from the original model. If any of those response
                                // keys is missing, a `JSONException` stops the chain in the
                                // parse-error branch.
                                JuhePayModel juhePayModel = new JuhePayModel();
                                juhePayModel.setOther(down_parm.getString("other"));
                                juhePayModel.setMoney(down_parm.getString("money"));
                                juhePayModel.setGoodid(payModel.getGoodid());
                                juhePayModel.setGoodname(payModel.getGoodname());
                                juhePayModel.setRoleid(down_parm.getString("roleNumber"));
                                juhePayModel.setRolename(down_parm.getString("roleName"));
                                juhePayModel.setCurcode(payModel.getCurcode());
                                httpPay(juhePayModel);
                            }
                        }

                    } else {
                        Log.e(TAG, "支付失败");
                        String msg = Code.Code(code, jsonObject, cxt);
                        onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_PayFail, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "支付解析异常");
                }
            }
        });
    }

    //创建角色
    private void httpCreatRole(JuheCreatRoleModel creatRoleModel, String status) {
        // Like pay, a role upload is skipped silently when the current platform has no uid.
        if (uid == null || uid.length() <= 0) {
            return;
        }
        String rolename = "";
        String roleid = "";
        String professional = "";
        String level = "";
        String fighting = "";
        String experience = "";
        String conversion = "";
        String xy_gsid = "";
        String xy_gsname = "";
        String sex = "";
        String coins = "";
        String roledata = "";
        String createtime = "";
        if (creatRoleModel != null) {
            rolename = creatRoleModel.getRolename();
            roleid = creatRoleModel.getRoleid();
            professional = creatRoleModel.getProfessional();
            level = creatRoleModel.getLevel();
            fighting = creatRoleModel.getFighting();
            experience = creatRoleModel.getExperience();
            conversion = creatRoleModel.getConversion();
            xy_gsid = creatRoleModel.getSid();
            xy_gsname = creatRoleModel.getSname();
            sex = creatRoleModel.getSex();
            coins = creatRoleModel.getCoins();
            roledata = creatRoleModel.getRoleData();
            createtime = creatRoleModel.getCreateTime();
            // The model's `sid` is stored on the current bean as `gsid` before the request is
            // sent. A non-null model is assumed here, because this line needs an index into the
            // list.
            configBeans.get(index).setGsid(xy_gsid);
        }

        Log.e(TAG, URL_Base + "/api/shouyou/sdk/" + "?xy_action=" + "role" + "&xy_system=" + "0" + "&xy_ext=" + "xy_ext" + "&xy_uid=" + uid + "&" + "xy_uname=" + uname + "&xy_pid=" + xy_pid + "&" + "xy_gid=" + xy_gid + "&" + "xy_gsid=" + xy_gsid + "&" + "xy_sid=" + sid + "&" + "xy_gsname=" + xy_gsname + "&" + "roleid=" + roleid + "&" + "rolename=" + rolename + "&" + "level=" + level + "&" + "professional=" + professional + "&" + "conversion=" + conversion + "&" + "fighting=" + fighting + "&" + "experience=" + experience + "&" + "roledata=" + roledata + "&" + "sex=" + sex + "&"  + "coins=" + coins     + "&" + "createtime=" + createtime);

        OkHttpUtils.post().url(URL_Base + "/api/shouyou/sdk/")
                .addParams("xy_action", "role")
                .addParams("xy_system", "0").addParams("xy_ext", "xy_ext")
                .addParams("xy_uid", uid).addParams("xy_uname", uname)
                .addParams("xy_pid", xy_pid).addParams("xy_gid", xy_gid)
                .addParams("xy_gsid", xy_gsid).addParams("xy_sid", sid)

                .addParams("xy_gsname", xy_gsname)

                .addParams("roleid", roleid).addParams("rolename", rolename)
                .addParams("level", level).addParams("professional", professional)
                .addParams("conversion", conversion)

                .addParams("fighting", fighting).addParams("experience", experience)

                .addParams("roledata", roledata)
                .addParams("sex", sex).addParams("coins", coins).addParams("createtime", createtime)

                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                index = 0;
                initParamConfig();
                onNotifyCallBack("0".equals(status) ? JuheXinyouCallBackNumber.CallBack_CreatRoleFail
                        : JuheXinyouCallBackNumber.CallBack_RoleFail, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("1".equals(code)) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject != null && dataObject.length() > 0) {

                            // The platform may return its own server id in `xinyou_parm`. A
                            // non-empty value is stored as this bean's `sid`, which
                            // `initParamConfig` later loads into the `xy_sid` field of pay and
                            // role requests.
                            JSONObject xinyou_parm = dataObject.getJSONObject("xinyou_parm");

                            if (xinyou_parm != null && xinyou_parm.length() > 0) {
                                String xy_sid = xinyou_parm.getString("xy_sid");
                                if (xy_sid != null && xy_sid.length() > 0) {
                                    configBeans.get(index).setSid(xy_sid);
                                }
                            }

                            JSONObject down_parm = dataObject.getJSONObject("down_parm");

                            if (down_parm != null && down_parm.length() > 0) {
                                Iterator<String> iterator = down_parm.keys();
                                LinkedHashMap<String, String> down_param = new LinkedHashMap<>();
                                down_param.clear();//清除记录数据
                                String key = null;
                                while (iterator.hasNext()) {
                                    key = iterator.next();
                                    String value = down_parm.getString(key);
                                    down_param.put(key, value);
                                }

                                // The same role model is re-sent to each platform in order. After
                                // the last platform, the status chooses between channel create and
                                // channel update.
                                index += 1;
                                if (index > configBeans.size() - 1) {
                                    index = 0;
                                    initParamConfig();
                                    //下游聚合SDK接口
                                    if ("0".equals(status)) {
                                        xyCreatrole(down_param);
                                    } else {
                                        xyUpdaterole(down_param);
                                    }
                                } else {
                                    initParamConfig();
                                    httpCreatRole(creatRoleModel, status);
                                }
                            }
                        }
                    } else {
                        Log.e(TAG, "上传角色失败");
                        String msg = Code.Code(code, jsonObject, cxt);
                        if ("0".equals(status)) {
                            onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_CreatRoleFail, msg);
                        } else {
                            onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_RoleFail, msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "上传角色解析异常");
                }
            }
        });
    }

    //实名认证
    private void httpRealname(Object ObjdataBack) {
        // Real-name step for the platform at `index`. Each step re-posts the same map object that
        // the channel supplied.
        Map<String, String> hashMap = (Map) ObjdataBack;
        String data = "";
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            System.out.println(key + ":" + value);
            data = data + "&" + key + "=" + value;
        }
        // Because the map is the one posted in the previous step, these puts overwrite the earlier
        // platform's `xy_pid`, `xy_uid` and `xy_gid` with the current platform's values before
        // each post.
        hashMap.put("xy_action", "realname");
        hashMap.put("xy_system", "0");
        hashMap.put("xy_ext", "");
        hashMap.put("xy_pid", xy_pid);
        hashMap.put("xy_uid", uid);
        hashMap.put("xy_gid", xy_gid);

        Log.e(TAG, URL_Base + "/api/shouyou/sdk/" + "?xy_action=" + "realname" + "&xy_system=" + "0" + "&xy_ext=" + "" + "&xy_pid=" + xy_pid + "&" + "xy_uid=" + uid + "&" + "xy_gid=" + xy_gid + data);
        OkHttpUtils.post().url(URL_Base + "/api/shouyou/sdk/")
                .params(hashMap)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                index = 0;
                initParamConfig();
                onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_RenzhengFail, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("1".equals(code)) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject != null && dataObject.length() > 0) {
                            // After every platform accepts, the game receives `CallBack_Renzheng`
                            // with an empty string. Since this goes to the game listener and not
                            // to `xinyouListener`, it does not start another chain.
                            index += 1;
                            if (index > configBeans.size() - 1) {
                                index = 0;
                                initParamConfig();
                                Log.e(TAG, "实名认证成功");
                                onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_Renzheng, "");
                            } else {
                                initParamConfig();
                                // The next platform receives the original channel data again,
                                // carrying the keys added in this step.
                                httpRealname(ObjdataBack);
                            }
                        }
                    } else {
                        Log.e(TAG, "实名认证失败");
                        String msg = Code.Code(code, jsonObject, cxt);
                        onNotifyCallBack(JuheXinyouCallBackNumber.CallBack_RenzhengFail, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "实名认证解析异常");
                }
            }
        });
    }

    /**
     * End of the init chain: hands the last platform's `down_parm` to the channel SDK. The
     * channel's answer returns through `xinyouListener` as `CallBack_Start` or
     * `CallBack_StartFail`.
     */
    private void xyInitLoad(LinkedHashMap<String, String> down_param) {
        Log.e(TAG, down_param.toString());
        channelsdk.getInstance(cxt).init(down_param, xinyouListener);
    }

    private void xyPay(LinkedHashMap<String, String> down_param) {
        Log.e(TAG, down_param.toString());
        // Pay, role create and role update end the same way: the last platform's parameters are
        // passed to `channelsdk`, and its answer comes back through `xinyouListener`.
        channelsdk.getInstance(cxt).Pay(down_param, xinyouListener);
    }

    private void xyCreatrole(LinkedHashMap<String, String> down_param) {
        Log.e(TAG, down_param.toString());
        channelsdk.getInstance(cxt).creatRole(down_param, xinyouListener);
    }

    private void xyUpdaterole(LinkedHashMap<String, String> down_param) {
        Log.e(TAG, down_param.toString());
        channelsdk.getInstance(cxt).upRole(down_param, xinyouListener);
    }
    //悬浮球
    public void showFlat() {
        // The floating-button and activity-lifecycle methods below pass straight through to the
        // channel SDK's singleton using the stored context.
        channelsdk.getInstance(cxt).showFlat();
    }

    //移出悬浮球
    public void hindFlat() {
        channelsdk.getInstance(cxt).hindFlat();
    }

    //入口Activity 的onCreat里调用该方法
    public void juheonCreate() {
        channelsdk.getInstance(cxt).juheonCreate();
    }

    //入口Activity 的onStart里调用该方法
    public void juheonStart() {
        channelsdk.getInstance(cxt).juheonStart();
    }

    //入口Activity 的onResume里调用该方法
    public void juheonResume() {
        channelsdk.getInstance(cxt).juheonResume();
    }

    //入口Activity 的onPause里调用该方法
    public void juheonPause() {
        channelsdk.getInstance(cxt).juheonPause();
    }

    //入口Activity 的onStop里调用该方法
    public void juheonStop() {
        channelsdk.getInstance(cxt).juheonStop();
    }

    //入口Activity 的onRestart里调用该方法
    public void juheonRestart() {
        channelsdk.getInstance(cxt).juheonRestart();
    }

    //入口Activity 的onDestroy里调用该方法
    public void juheonDestroy() {
        channelsdk.getInstance(cxt).juheonDestroy();
    }

    //入口Activity 的onNewIntent里调用该方法
    public void juheonNewIntent(Intent intent) {
        channelsdk.getInstance(cxt).juheonNewIntent(intent);
    }

    //入口Activity 的onActivityResult里调用该方法
    public void juheonActivityResult(int requestCode, int resultCode, Intent intent) {
        channelsdk.getInstance(cxt).juheonActivityResult(requestCode, resultCode, intent);
    }

    //入口Activity 的onWindowFocusChanged里调用该方法
    public void juheonWindowFocusChanged(boolean hasFocus) {
        channelsdk.getInstance(cxt).juheonWindowFocusChanged(hasFocus);
    }

    //入口Activity 的onBackPressed里调用该方法
    public void juheonBackPressed() {
        channelsdk.getInstance(cxt).juheonBackPressed();
    }

    //读取安装包META-INF中的渠道参数，解密后保存pid,gid等参数信息
    private void getproperty() {

        // Reads channel settings embedded in the installed APK. It scans the archive at the app's
        // `sourceDir` for the `xinyousdk.properties` entry under `META-INF`, decrypts its text and
        // saves pid, gid and server url into preferences under keys prefixed with `jh_`.
        String channelMsg = "";
        ApplicationInfo appinfo = cxt.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);

            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();

                String entryName = entry.getName();
                // Matching uses `startsWith`, and the loop breaks on the first match, so only one
                // entry is read even if several entries share the prefix.
                if (entryName.startsWith("META-INF/xinyousdk.properties")) {
                    if (entry.getSize() > 0) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(zipfile.getInputStream(entry)));
                        String line = "";
                        while ((line = br.readLine()) != null) {
                            // Lines are joined without separators, so any line breaks inside the
                            // stored Base64 text are removed before decoding.
                            channelMsg = channelMsg + line;
                        }
                        br.close();
                    }
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (channelMsg != null && channelMsg.length() > 0) {

            try {
                if (channelMsg != null && channelMsg.length() > 0) {
                    // Both the key and the IV come from the same padded key string.
                    String getkey = getkey("SECRET_KEY");
                    String xinyouAsset = decrypt(channelMsg, getkey, getkey);

                    JSONObject xinyouobject = new JSONObject(xinyouAsset);
                    String xy_pid = xinyouobject.getString("xy_pid");
                    String xy_gid = xinyouobject.getString("xy_gid");
                    String xy_server_url = xinyouobject.getString("xy_server_url");

                    // Each value is saved only when non-empty, so earlier stored values survive a
                    // blank field. A missing key in the decrypted JSON throws `JSONException` and
                    // saves nothing from that point on.
                    if (xy_pid != null && xy_pid.length() > 0) {
                        PreferenceUtil.putString(cxt, "jh_pid", xy_pid);
                    }
                    if (xy_gid != null && xy_gid.length() > 0) {
                        PreferenceUtil.putString(cxt, "jh_gid", xy_gid);
                    }
                    if (xy_server_url != null && xy_server_url.length() > 0) {
                        PreferenceUtil.putString(cxt, "jh_server_url", xy_server_url);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 将密钥左侧补0到16位
    private String getkey(String juheKey) {
        // Left-pads the given key with zeros to 16 characters by replacing the tail of the
        // padding. For example, a 4-character key keeps 12 padding characters and then itself. A
        // key longer than 16 characters gives a negative start index, and `replace` throws.
        String agree = "0000000000000000";// 补16个字符 （不够加0）
        int maxLen = 16;
        int keyLen = juheKey.length();
        int insterLen = maxLen - keyLen;
        StringBuilder newWord = new StringBuilder(agree);
        newWord.replace(insterLen, maxLen, juheKey);
        return newWord.toString();
    }

    /**
     * AES in CBC mode with block padding. It is used only for decrypting the embedded channel
     * settings.
     */
    private final String CIPHERMODEPADDING = "AES/CBC/PKCS7Padding";

    /**
     * Holds the key built by the most recent `decrypt` call.
     */
    private SecretKeySpec skforAES = null;

    /**
     * Decodes Base64 text and decrypts it, using the ASCII bytes of `strKey` as the AES key and
     * the bytes of `strIv` as the IV. A 16-character key therefore gives a 16-byte AES-128 key and
     * a 16-byte IV.
     */
    private String decrypt(String data, String strKey, String strIv) {
        String decrypted = null;
        byte[] iv = strIv.getBytes();
        try {
            skforAES = new SecretKeySpec(strKey.getBytes("ASCII"), "AES");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        IvParameterSpec IV = new IvParameterSpec(iv);
        byte[] encryptedData = Base64Decoder.decodeToBytes(data);
        byte[] original = decrypt(CIPHERMODEPADDING, skforAES, IV, encryptedData);
        // Returns null when decryption fails or produces no bytes. Otherwise the bytes are read
        // with the platform's default charset.
        if (original != null && original.length > 0) {
            decrypted = new String(original);
        }
        return decrypted;
    }

    /**
     * Runs a single-shot decryption with the given transformation, key and IV. Any failure, such
     * as an unknown mode, a wrong key or bad padding, is caught, and null is returned.
     */
    private byte[] decrypt(String cipherMode, SecretKey key, IvParameterSpec iv, byte[] data) {
        byte[] decryptedBytes = null;

        try {
            Cipher cipher = Cipher.getInstance(cipherMode);

            cipher.init(Cipher.DECRYPT_MODE, key, iv);

            decryptedBytes = cipher.doFinal(data);
        } catch (Exception e) {
        }

        // A null result tells the string overload above that decryption failed.
        return decryptedBytes;
    }

}
