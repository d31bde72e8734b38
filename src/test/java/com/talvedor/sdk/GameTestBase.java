package com.talvedor.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bytedance.applog.GameReportHelper;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.XXYPayWebActivity;
import com.talvedor.sdk.view.XXYSdkView;

import org.json.JSONObject;
import org.junit.Before;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Game-side tests: the host's pay, role, server, logout and update listeners record into heard too. */
public abstract class GameTestBase extends FlowTestBase {
    protected static final String PASSWORD = "pw123456";

    @Before
    public void hearGame() {
        // Clears the static session, so a previous test's login does not carry over.
        AppConfig.setToken(null);
        AppConfig.setUid(null);
        AppConfig.setmUid(null);
        // Reported events start empty, so assertions see only this test's events.
        GameReportHelper.EVENTS.clear();
        XXYManagerListener l = XXYManagerListener.getInstance();
        l.setPayListener(new XXYManagerListener.PayListener() {
            public void paySuccess() { heard.add("pay:success"); }
            public void payExit() { heard.add("pay:exit"); }
            public void payFail(String msg) { heard.add("pay:fail " + msg); }
        });
        l.setExitLoginListener(new XXYManagerListener.ExitLoginListener() {
            public void exitLoginSuccess() { heard.add("exit:ok"); }
            public void exitLoginFail(String msg) { heard.add("exit:fail " + msg); }
        });
        l.setUpdateRoleListener(new XXYManagerListener.UpdateRoleListener() {
            public void updateRoleSuccess() { heard.add("role:ok"); }
            public void updateRoleFail(String msg) { heard.add("role:fail " + msg); }
        });
        l.setChangeGameServiceListener(new XXYManagerListener.ChangeGameServiceListener() {
            public void ChangeGameServiceSuccess(String gid, String sid) { heard.add("server:ok " + gid + " " + sid); }
            public void ChangeGameServiceFail(String msg) { heard.add("server:fail " + msg); }
        });
    }

    /** Init, then a verified account logs in through the login screen; returns the account. */
    protected String loggedIn(String prefix) throws Exception {
        init();
        String name = unique(prefix);
        // Verified, so login does not stop at the real-name screen.
        account(name, PASSWORD, true);
        accountLogin(loginScreen(), name, PASSWORD);
        waitHeard("login:ok");
        heard.clear();
        // Login's own records and events are dropped, so the test sees only what it triggers next.
        GameReportHelper.EVENTS.clear();
        return name;
    }

    /** Records every answer the presenter hands to XXYSdk as "view:<method>", then passes it on. */
    protected void watchSdkView() {
        XXYSdk sdk = XXYSdk.getInstance(app);
        final XXYSdkView real = (XXYSdkView) sdk.mPresenter.mView;
        // A dynamic proxy over the view interface: every call is recorded, then forwarded to the
        // real view. An exception thrown by the real view reaches the caller wrapped, not as
        // itself.
        sdk.mPresenter.mView = (XXYSdkView) Proxy.newProxyInstance(XXYSdkView.class.getClassLoader(), new Class<?>[]{XXYSdkView.class},
                (proxy, method, args) -> {
                    heard.add("view:" + method.getName());
                    return method.invoke(real, args);
                });
    }

    /** XXYSdk.pay with the game's usual arguments; the pay page is built from the intent the SDK started. */
    protected XXYPayWebActivity payPage() throws Exception {
        XXYSdk.getInstance(app).pay("1", "角色甲", "r1", "6", "cp1");
        return build(XXYPayWebActivity.class, waitStarted(XXYPayWebActivity.class));
    }

    protected static String loadedUrl(XXYPayWebActivity page) {
        WebView web = view(page, "xxy_webView");
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Robolectric's WebView loads nothing: fetch the page as the WebView would (this binds the randnonce). */
    protected static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The json the page's script hands to android.SendOrder, with the given status. */
    protected static String pageOrder(XXYPayWebActivity page, String status) throws Exception {
        // The lazy match ends at the first "};" and '.' skips newlines, so the order object must
        // sit on one line and contain no "};".
        Matcher m = Pattern.compile("var order=(\\{.*?\\});").matcher(fetch(loadedUrl(page)));
        assertTrue(m.find());
        // Only status is replaced; every other field stays as the page wrote it.
        return new JSONObject(m.group(1)).put("status", status).toString();
    }

    /** Drops the services and activities started so far. */
    protected void forgetStarted() {
        // Each pass pops from the first non-empty queue; the loop ends only when all three are
        // empty.
        while (shadowOf(app).getNextStartedService() != null || shadowOf(app).getNextStoppedService() != null
                || shadowOf(app).getNextStartedActivity() != null) {
            // drained
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws Exception {
        // Only the runtime class's own fields are searched; a field declared in a superclass
        // throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }
}
