/*
 * Hosts a payment web page in a WebView and bridges it to the SDK. initView reads the "url" extra,
 * wires both back controls, appends a fresh numeric nonce and calls webView, which enables
 * JavaScript, exposes this activity to script as "android" and routes app-scheme links,
 * orientation hints and foreign hosts away from the WebView. The page reports back through the
 * @JavascriptInterface methods: SendOrder notifies the pay listener, payquery hands the nonce to
 * the game tool, and the close methods finish the activity. File picks go out through
 * openImageChooserActivity and return through onActivityResult.
 */
package com.talvedor.sdk.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.GameReportHelper;
import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.ui.mine.XXYSwitchAccountActivity;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class XXYPayWebActivity extends BaseActivity {
    /**
     * Request code for the image chooser, checked in both result handlers; it must stay different
     * from 100, which the portrait hand-off launch uses.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    private TextView xxy_web_back_game,xxy_web_title;
    private ImageView xxy_web_back;
    private WebView xxy_webView;
    private String url;
    private boolean isRecharge;
    /**
     * Created once in initView and used both in the loaded URL and in payquery, so both refer to
     * the same value for the life of this activity.
     */
    private String randnonce;
    private LinearLayout line_pay_web_main;
    private boolean isRefresh = true;

    /**
     * Pending file-chooser callbacks: each is stored by the chrome client, then answered once and
     * set back to null after the chooser returns.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    protected int initLayoutId() {
        return getLayoutId(mContext, "xxy_activity_pay_web");
    }

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("url");
        isRecharge = getIntent().getBooleanExtra("isRecharge", false);
        initWindow4();
        line_pay_web_main = findViewById(getViewId(mContext, "line_pay_web_main"));
        xxy_web_back_game = findViewById(getViewId(mContext, "xxy_web_back_game"));
        xxy_web_back = findViewById(getViewId(mContext, "xxy_web_back"));
        xxy_web_title = findViewById(getViewId(mContext, "xxy_web_title"));
        xxy_webView = findViewById(getViewId(mContext, "xxy_webView"));
        xxy_web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both back controls show the game tool first; this one steps back through WebView
                // history and finishes only when there is none left.
                XXYSdk.getInstance(mContext).showGameTool();
                webBack();
            }
        });
        xxy_web_back_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XXYSdk.getInstance(mContext).showGameTool();
                finish();
            }
        });
        // The window becomes an overlay only when overlay permission is held, or below Android M
        // where there is no runtime grant. O and later use TYPE_APPLICATION_OVERLAY because apps
        // can no longer use TYPE_SYSTEM_ALERT there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        randnonce = getRandomNonce(10);
        webView(MyUtil.isEmpty(url) ? url : url + "&randnonce=" + randnonce);
    }

    /**
     * Looks the name up as an "id" resource in this package; when it is missing, a stack trace is
     * printed and 0 is returned without throwing, and findViewById(0) finds no view.
     */
    public static int getViewId(Context context, String idName) {
        int id = context.getApplicationContext().getResources().getIdentifier(idName, "id", context.getPackageName());
        if (id == 0) {
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }
    /**
     * Same lookup as getViewId but for "layout" resources; a missing layout also returns 0 instead
     * of throwing.
     */
    public static int getLayoutId(Context context, String idName) {
        int id = context.getApplicationContext().getResources().getIdentifier(idName, "layout", context.getPackageName());
        if (id == 0) {
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // The hardware back key is rerouted through the back arrow's click, so it also shows the
        // game tool and walks WebView history; returning true consumes the event.
        if (keyCode ==
                KeyEvent.KEYCODE_BACK) {
            xxy_web_back.callOnClick();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE,true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 配置WebView并加载支付页面
     *
     * @param url
     */
    @SuppressLint("JavascriptInterface")
    private void webView(String url) {
        // With no URL, only the toast is shown ("this feature is not yet open") and the WebView is
        // left unconfigured.
        if (MyUtil.isEmpty(url)) {
            ToastUtils.showToast(this, "此功能尚未开放");
        } else {
            WebSettings webSettings = xxy_webView.getSettings();
            // 支持js
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setAppCacheEnabled(false);
            webSettings.setBuiltInZoomControls(false);
            //适应屏幕
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            //开启本地DOM存储
            webSettings.setDomStorageEnabled(true);
            // This runs after the SINGLE_COLUMN call above, so NARROW_COLUMNS is the layout
            // algorithm in effect.
            xxy_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            //滚动条隐藏
            xxy_webView.setVerticalScrollBarEnabled(false);
            xxy_webView.setVerticalScrollbarOverlay(false);
            xxy_webView.setHorizontalScrollBarEnabled(false);
            xxy_webView.setHorizontalScrollbarOverlay(false);
            //提供java js交互
            xxy_webView.addJavascriptInterface(this, "android");
            webSettings.setDefaultTextEncodingName("utf-8");
            //支持通过JS打开新窗口
            xxy_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            //是否手势触发
            xxy_webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            //加载url
            xxy_webView.loadUrl(url);
            xxy_webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A null URL is left for the WebView to handle itself.
                    if (url == null) {
                        return false;
                    }
                    try {
                        //处理微信、支付宝、QQ等客户端访问
                        if (url.startsWith("weixin://")
                                || url.startsWith("alipays://")
                                || url.startsWith("mailto:")
                                || url.startsWith("tel:")
                                || url.startsWith("mqqwpa://")
                                || url.startsWith("baiduhaokan://")
                                || url.startsWith("snssdk1112://")
                                || url.startsWith("aqiyi://")) {
                            // startActivity throws when no installed app handles the scheme; the
                            // catch then returns false so the WebView tries the URL itself.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        //无法打开对应客户端时交给WebView处理
                        return false;
                    }
                    Log.e("=====XXYMinescreen", url);
                    // The landscape request does not return, so the same URL still goes through
                    // the routing below.
                    if (url.contains("screen=h")) {
                        //横屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    if (url.contains("screen=s")) {
                        //竖屏
                        Intent intent = new Intent(XXYPayWebActivity.this, XXYSwitchAccountActivity.class);
                        intent.putExtra("title", "游戏充值");
                        intent.putExtra("url", url);
                        startActivityForResult(intent, 100);
                    } else if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(XXYPayWebActivity.this.url).getHost())) {
                        view.loadUrl(url);
                    } else {
                        //其他站点的页面交给浏览器, 不在带有支付接口(android)的WebView中打开
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    // Every non-null URL that reaches this point is either loaded explicitly or
                    // handed off, so returning true stops the WebView from navigating on its own.
                    return true;
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // 默认处理会取消加载证书无效的页面
                    super.onReceivedSslError(view, handler, error);
                }
            });
            xxy_webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    // The alert text appears as a toast and is confirmed at once, so the page's
                    // alert() returns without waiting on a dialog.
                    ToastUtils.showToast(XXYPayWebActivity.this, message);
                    result.confirm();
                    return true;
                }
                // These openFileChooser overloads override nothing in WebChromeClient's public
                // API; each stores a single-Uri callback that onActivityResult answers.
                public void openFileChooser(ValueCallback<Uri> valueCallback) {
                    uploadMessage = valueCallback;
                    openImageChooserActivity();
                }
                public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                    uploadMessage = valueCallback;
                    openImageChooserActivity();
                }
                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                    uploadMessage = valueCallback;
                    openImageChooserActivity();
                }
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Returning true means filePathCallback must be answered later, which
                    // onActivityResultAboveL does.
                    uploadMessageAboveL = filePathCallback;
                    openImageChooserActivity();
                    return true;
                }
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    //加载完成后显示页面
                    if (newProgress == 100 && line_pay_web_main.getVisibility() != View.VISIBLE) {
                        line_pay_web_main.setVisibility(View.VISIBLE);
                    }
                }
            });
            //监听下载事件
            xxy_webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Downloads are not performed here; the URL goes to whichever app handles
                    // ACTION_VIEW.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }
    }

    private void openImageChooserActivity() {
        // Asks for any openable image through a system chooser; the result comes back under
        // FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            isRefresh = false;
            // With no callback pending there is nothing to answer, so the result is dropped.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // Null when the user cancels or no intent comes back; this value is used only for the
            // single-Uri callback.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // When both callbacks are set, the array callback takes precedence and the single-Uri
            // one stays pending.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        // Any result other than RESULT_OK leaves results null, which tells the WebView that no
        // file was chosen.
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string replaces any clip list; for example, two clip items plus a data
                // string yield an array of one Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback is answered and then cleared so that a later onShowFileChooser can store a
        // new one.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @JavascriptInterface
    public void payquery() {
        // Sets the "query" preference to true and gives showGameTool the same nonce that was
        // appended to the page URL.
        PreferenceUtil.putBoolean(mContext, "query", true);
        XXYSdk.getInstance(mContext).showGameTool(randnonce);
    }

    /**
     * 返回
     */
    public void webBack() {
        if (xxy_webView.canGoBack()) {
            Log.e("====webBack", "webBack");
            xxy_webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Builds length decimal digits, each from Random.nextInt(10); leading zeros are kept and
     * length 0 gives "". For example, length 3 can give "507".
     */
    public static String getRandomNonce(int length) {
        String nonce = "";
        Random rand = new Random();
        for (int i = 0; i < length; i++) {
            // 生成0-9的随机数字
            nonce += String.valueOf(rand.nextInt(10));
        }
        return nonce;
    }

    @JavascriptInterface
    public void finshActivity() {
        finish();
    }

    @JavascriptInterface
    public void SendOrder(String result) {
        Log.e("====SendOrder", result);
        try {
            // order, gorder, gname, sname and other are read only so that a missing field throws;
            // their values are not used.
            JSONObject jsonObject = new JSONObject(result);
            // 缺少必需字段时抛出JSONException
            jsonObject.getString("order");
            jsonObject.getString("gorder");
            String status = jsonObject.getString("status");
            jsonObject.getString("gname");
            jsonObject.getString("sname");
            jsonObject.getString("other");
            String channel = jsonObject.getString("channel");
            String currency = jsonObject.getString("currency");
            String money = jsonObject.getString("money");
            // The amount is truncated, not rounded: "12.9" reports 12.
            int moneyAmount = (int) Double.parseDouble(money);
            // Status is matched against the words for success, failure and cancel. Success reports
            // the purchase as true and calls paySuccess; failure reports false and calls
            // payFail(""); cancel reports false and calls payExit. Any other status does nothing.
            if("成功".equals(status)){
                GameReportHelper.onEventPurchase("gift","flower","008",1,channel,currency,true,moneyAmount);
                XXYManagerListener.getInstance().getPayListener().paySuccess();
            }else if("失败".equals(status)){
                GameReportHelper.onEventPurchase("gift","flower","008",1,channel,currency,false,moneyAmount);
                XXYManagerListener.getInstance().getPayListener().payFail("");
            }else if("取消".equals(status)){
                GameReportHelper.onEventPurchase("gift","flower","008",1,channel,currency,false,moneyAmount);
                XXYManagerListener.getInstance().getPayListener().payExit();
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing field is only logged, and no pay listener is notified.
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void CloseWindow1(String result) {
        // The result argument is ignored; this method only logs and finishes.
        Log.e("====CloseWindow1", "CloseWindow1");
        finshActivity();
    }

    @JavascriptInterface
    public void HideWindow(String result) {
        // Logs under the same tag as CloseWindow1 and likewise ignores result before finishing.
        Log.e("====CloseWindow1", "CloseWindow1");
        finshActivity();
    }

}
