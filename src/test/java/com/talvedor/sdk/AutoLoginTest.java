/*
 * Tests the saved-session path of the login screen. A stored token, uid and account make the
 * screen show the auto-login row instead of the form. After a pause the SDK either reports success
 * to the host, or drops the token and returns to the form.
 */
package com.talvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.junit.Test;

import java.time.Duration;

public class AutoLoginTest extends FlowTestBase {

    /**
     * Saves the session in preferences before init so the login screen opens in auto-login mode,
     * and checks that mode's views. It then advances the main looper 1400 ms and another 100 ms,
     * so the delayed sign-in has run by the time this returns.
     */
    private XXYLoginActivity openWithSaved(String token, String uid, String account) throws Exception {
        PreferenceUtil.putString(app, "xytoken", token);
        PreferenceUtil.putString(app, "xyuid", uid);
        PreferenceUtil.putString(app, "account", account);
        init();
        XXYLoginActivity login = loginScreen();
        assertEquals(View.VISIBLE, view(login, "xxy_lineautomaticlogin").getVisibility());
        assertEquals(View.GONE, view(login, "xxy_login_linear").getVisibility());
        assertEquals(account, ((TextView) view(login, "xxy_automaticlogin")).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(token, PreferenceUtil.getString(app, "xytoken"));   // not yet taken: that happens at 1.5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return login;
    }

    @Test
    public void savedTokenLogsInAfterAPause() throws Exception {
        String name = unique("auto");
        String uid = account(name, "pw1234", true);
        // The token comes from a real sign-in on the server, so it is one the server accepts.
        JsonObject session = call("accountLogin", "account", name, "password", "pw1234");
        openWithSaved(session.get("token").getAsString(), uid, name);
        assertEquals("login:ok " + uid + " " + name, waitHeard("login:"));
    }

    @Test
    public void unknownTokenGoesBackToTheForm() throws Exception {
        XXYLoginActivity login = openWithSaved("no-such-token", "100001", "someone");
        waitToast("token失效");
        assertEquals(View.VISIBLE, view(login, "xxy_login_linear").getVisibility());
        assertEquals(View.GONE, view(login, "xxy_lineautomaticlogin").getVisibility());
        // The rejected token is removed from preferences, so the next open shows the form
        // directly.
        assertEquals("", PreferenceUtil.getString(app, "xytoken"));
        assertTrue(heard.isEmpty());
    }
}
