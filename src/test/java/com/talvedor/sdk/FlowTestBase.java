/*
 * Shared setup for login-flow tests. Before each test it resets the EventBus default instance,
 * copies System.out into an in-memory log, and registers init, login, small-account and real-name
 * listeners that append records to heard. Tests call init, open screens through build so teardown
 * can close them newest first, reach the server directly through call, and read sent codes out of
 * the log. After each test System.out is restored and each setting a test changed is put back to
 * its default.
 */
package com.talvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.ui.mine.realname.XXYRealNameAuthDialog;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Login-flow tests: every listener records into heard, screens are built and destroyed, codes are read from the server's log. */
public abstract class FlowTestBase extends SdkTestBase {
    /**
     * Every controller made by build, so tearDownFlow can close screens the test left open.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();
    /**
     * Keys passed to setting, reset from the defaults file after the test.
     */
    private final Set<String> changed = new HashSet<>();
    /**
     * Everything printed during the test, which sentCode searches. Writes and reads both lock it,
     * so a read never sees a half-written byte run.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream out;
    /**
     * Counter that unique appends, so names made within the same clock window still differ.
     */
    private static int serial;

    @Before
    public void hearAll() throws Exception {
        resetStatic("org.greenrobot.eventbus.EventBus", "defaultInstance");
        out = System.out;
        // Each byte still reaches the real output and is also added to log, so codes the server
        // prints can be read back. Encoding with UTF-8 matches the decoding in sentCode, keeping
        // Chinese text intact.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (log) {
                    log.write(b);
                }
            }
        }, true, "UTF-8"));
        XXYManagerListener l = XXYManagerListener.getInstance();
        l.setInitSdkListener(new XXYManagerListener.InitSdkListener() {
            public void initSdkSuccess(String gid, String sid) { heard.add("init:ok " + gid + " " + sid); }
            public void initSdkFail(String msg) { heard.add("init:fail " + msg); }
        });
        l.setLoginListener(new XXYManagerListener.LoginListener() {
            public void loginSuccess(String uid, String account) { heard.add("login:ok " + uid + " " + account); }
            public void loginFail(String msg) { heard.add("login:fail " + msg); }
        });
        l.setSmallToGameListener(new XXYManagerListener.SmallToGameListener() {
            public void smallToGameSuccess(String uid, String mUid) { heard.add("small:ok " + uid + " " + mUid); }
            public void smallToGameFail(String msg) { heard.add("small:fail " + msg); }
        });
        l.setRealNameAuthListener(new XXYManagerListener.RealNameAuthListener() {
            public void realNameAuthSuccess(String uid, String fcm) { heard.add("realname:ok " + uid + " " + fcm); }
            public void realNameAuthFail(String msg) { heard.add("realname:fail " + msg); }
        });
    }

    @After
    public void tearDownFlow() throws Exception {
        // Closes screens newest first. One the SDK already finished throws, and that exception is
        // ignored.
        for (int i = built.size() - 1; i >= 0; i--) {
            try {
                built.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the SDK
            }
        }
        System.setOut(out);
        // Default values come from the server's settings file, and only keys this test changed are
        // written back.
        JsonObject defaults = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/stubserver/settings.json")), "UTF-8")).getAsJsonObject();
        for (String key : changed) {
            server.setSetting(key, defaults.get(key));
        }
    }

    /** Overrides a server setting for this test only. */
    protected void setting(String key, Object value) {
        changed.add(key);
        server.setSetting(key, value);
    }

    protected static String unique(String prefix) {
        // For example, prefix auto, a nanoTime ending in 123456 and serial 7 give auto1234567.
        return prefix + System.nanoTime() % 1000000 + (++serial);
    }

    /** An address on this machine where nothing listens, so a request to it fails. */
    protected static String unreachable() throws Exception {
        // Port 0 makes the system pick a free port. The socket closes when the try ends, leaving
        // that port with nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Consent stored, then XXYSdk.initSdk until the host hears success (AppConfig now holds the server's settings). */
    protected void init() throws Exception {
        agreed();
        XXYSdk.getInstance(app).initSdk("2001", "1", app);
        // Clearing heard leaves only events after init for the test's own waits.
        waitHeard("init:");
        heard.clear();
    }

    protected <T extends Activity> T build(Class<T> clazz, Intent intent) {
        // setup takes the activity through create, start, resume and visible before the test
        // touches its views.
        ActivityController<T> c = Robolectric.buildActivity(clazz, intent).setup();
        built.add(c);
        return c.get();
    }

    /** XXYSdk.Login opens the login screen, which is built from the intent the SDK started. */
    protected XXYLoginActivity loginScreen() throws Exception {
        XXYSdk.getInstance(app).Login(AppParamConfig.PID, AppConfig.getGid());
        return build(XXYLoginActivity.class, waitStarted(XXYLoginActivity.class));
    }

    protected static void type(Activity a, String id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    /** Fills the account form (agreement ticked) and presses 登录. */
    protected static void accountLogin(Activity login, String account, String password) {
        type(login, "xxy_login_account", account);
        type(login, "xxy_login_password", password);
        ((TextView) view(login, "xxy_login_agreement")).performClick();
        click(login, "xxy_login");
    }

    /** Calls the stand-in server directly (as another device would) and returns its data. */
    protected static JsonObject call(String method, String... kv) throws Exception {
        // Every call sends the SDK's pid and game id 2001, the same gid init uses. kv is read as
        // name, value pairs, so an odd count throws on the last name.
        FormBody.Builder form = new FormBody.Builder().add("pid", AppParamConfig.PID).add("gid", "2001");
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request req = new Request.Builder().url(AppParamConfig.BASE_URL + "sdk/" + method).post(form.build()).build();
        try (Response r = new OkHttpClient().newCall(req).execute()) {
            JsonObject json = JsonParser.parseString(r.body().string()).getAsJsonObject();
            // A response whose code is not 1 fails the test with the whole json as message, so
            // callers only get data from success.
            assertEquals(json.toString(), 1, json.get("code").getAsInt());
            return json.getAsJsonObject("data");
        }
    }

    /** A registered account; verified ones have passed real-name on the server. Returns its uid. */
    protected static String account(String name, String password, boolean verified) throws Exception {
        JsonObject data = call("register", "account", name, "password", password);
        if (verified) {
            // Verification uses the token that register returned.
            call("realNameAuth", "token", data.get("token").getAsString(), "realName", "张三", "idCard", "110101199001011234");
        }
        return data.get("uid").getAsString();
    }

    /** The last code the server sent to the account (its log stands in for the SMS). */
    protected String sentCode(String account) throws Exception {
        // The loop keeps the last match, so a code sent again later wins over an earlier one.
        // waitUntil retries until one appears.
        Pattern p = Pattern.compile("验证码 " + Pattern.quote(account) + " (\\d+)");
        final String[] code = new String[1];
        waitUntil("code for " + account, () -> {
            String text;
            synchronized (log) {
                text = log.toString("UTF-8");
            }
            Matcher m = p.matcher(text);
            while (m.find()) {
                code[0] = m.group(1);
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** Login reached the real-name screen: fill it with a valid identity and submit. */
    protected XXYRealNameAuthDialog passRealName() throws Exception {
        XXYRealNameAuthDialog dialog = build(XXYRealNameAuthDialog.class, waitStarted(XXYRealNameAuthDialog.class));
        type(dialog, "xxy_realname_name", "李四");
        type(dialog, "xxy_realname_idcard", "110101199001011234");
        click(dialog, "xxy_realname_sure");
        return dialog;
    }

    /** After a sign-in whose account may not be verified yet: passes real-name if it comes, then returns the login record. */
    protected String loginHeard() throws Exception {
        // Either outcome may come first. The real-name screen is detected by peeking the next
        // started activity without removing it, so passRealName can still take its intent.
        waitUntil("login or real-name", () -> heard.toString().contains("login:") || nextIs(XXYRealNameAuthDialog.class));
        if (!heard.toString().contains("login:")) {
            passRealName();
        }
        return waitHeard("login:");
    }

    private boolean nextIs(Class<?> clazz) {
        Intent next = shadowOf(app).peekNextStartedActivity();
        return next != null && clazz.getName().equals(next.getComponent().getClassName());
    }

    protected static Intent resultOf(Activity screen) {
        return shadowOf(screen).getResultIntent();
    }
}
