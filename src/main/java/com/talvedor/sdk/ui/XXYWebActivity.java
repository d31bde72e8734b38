/*
 * Shows the page named by the Intent's url extra under a title bar taken from the title extra. The
 * overrides supply the layout, the views and the data, with resources looked up by name through
 * MResource. An empty url only shows a toast and leaves the page blank. Links clicked in the page
 * load inside the same WebView. Both the title-bar back view and the hardware back key step back
 * through the web history before closing the screen.
 */
package com.talvedor.sdk.ui;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;

/**
 * 网页: 标题栏(返回、标题)和加载url的WebView
 */
public class XXYWebActivity extends BaseActivity {
    private TextView xxy_web_back;
    private TextView xxy_web_title;
    private WebView xxy_webView;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_web");
    }

    @Override
    protected void initView() {
        xxy_web_back = findViewById(MResource.getViewId("xxy_web_back"));
        xxy_web_title = findViewById(MResource.getViewId("xxy_web_title"));
        xxy_webView = findViewById(MResource.getViewId("xxy_webView"));
        xxy_web_back.setOnClickListener(this);
        // A missing title extra is null, which shows as empty text.
        xxy_web_title.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        String url = getIntent().getStringExtra("url");
        // Returns before the WebView is configured, so the page stays blank and back just
        // finishes, because canGoBack is false.
        if (MyUtil.isEmpty(url)) {
            ToastUtils.showToast(mContext, "此功能尚未开放");
            return;
        }
        WebSettings webSettings = xxy_webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        xxy_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        xxy_webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // Calls BaseActivity's onClick before checking for the back view.
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_web_back")) {
            webBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so webBack alone decides between going back one
        // page and closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回: 网页能后退则后退, 否则关闭
     */
    private void webBack() {
        if (xxy_webView.canGoBack()) {
            xxy_webView.goBack();
        } else {
            finish();
        }
    }
}
