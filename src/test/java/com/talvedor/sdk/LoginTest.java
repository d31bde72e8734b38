/*
 * Drives the account login screen end to end. A verified account's login reaches the host
 * listener, stores the uid in AppConfig, stores the account name and a non-empty xytoken in
 * preferences, and closes the screen. Server refusals each light the error label of the field at
 * fault. Local checks for empty fields and an unticked agreement stop with a toast, and no
 * callback is heard.
 */
package com.talvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends FlowTestBase {

    @Test
    public void accountLoginOfVerifiedAccountReachesTheGame() throws Exception {
        String name = unique("acc");
        // The third argument marks the account as verified, so no real-name step comes between
        // login and the callback.
        String uid = account(name, "pw123456", true);
        init();
        XXYLoginActivity login = loginScreen();
        accountLogin(login, name, "pw123456");
        assertEquals("login:ok " + uid + " " + name, waitHeard("login:"));
        assertEquals(uid, AppConfig.getUid());
        assertEquals(name, PreferenceUtil.getString(app, "account"));
        assertFalse(PreferenceUtil.getString(app, "xytoken").isEmpty());
        assertTrue(login.isFinishing());
    }

    @Test
    public void unknownAccountAndWrongPasswordShowTheirLabels() throws Exception {
        String name = unique("acc");
        account(name, "right1", true);
        init();
        XXYLoginActivity login = loginScreen();
        // An unknown name shows only the account error label; the password label stays hidden.
        accountLogin(login, unique("nobody"), "whatever");
        assertEquals("login:fail 账号不存在", waitHeard("login:"));
        assertEquals(View.VISIBLE, view(login, "xxy_login_accout_error").getVisibility());
        assertEquals(View.GONE, view(login, "xxy_login_password_error").getVisibility());

        // Cleared because waitHeard returns the first record with the prefix, which would
        // otherwise be the earlier failure.
        heard.clear();
        // The same screen is reused, so this also shows the account label being hidden again once
        // the failure moves to the password.
        type(login, "xxy_login_account", name);
        type(login, "xxy_login_password", "wrong1");
        click(login, "xxy_login");
        assertEquals("login:fail 密码不正确", waitHeard("login:"));
        assertEquals(View.GONE, view(login, "xxy_login_accout_error").getVisibility());
        assertEquals(View.VISIBLE, view(login, "xxy_login_password_error").getVisibility());
    }

    @Test
    public void emptyFieldsAndUntickedAgreementStopBeforeTheServer() throws Exception {
        init();
        XXYLoginActivity login = loginScreen();
        // The checks run in order: account, then password, then agreement. Each click stops at the
        // first missing item and toasts it.
        click(login, "xxy_login");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(login, "xxy_login_account", "someone");
        click(login, "xxy_login");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, "xxy_login_password", "secret");
        click(login, "xxy_login");
        assertEquals("请确认同意用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
        // No listener heard anything, so none of the three clicks got past the local checks.
        assertTrue(heard.isEmpty());
    }
}
