/*
 * Robolectric tests that drive the screens reached from the login screen, using FlowTestBase
 * helpers. Each test prepares accounts with account(), calls init, clicks views by resource name
 * and waits for started activities. Robolectric does not deliver activity results by itself, so
 * the tests hand result codes back to the login screen. Success is checked through the "login:"
 * lines that the game listener adds to heard.
 */
package com.talvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.ui.login.XXYLoginTryActivity;
import com.talvedor.sdk.ui.login.XXYRegisterActivity;
import com.talvedor.sdk.ui.login.forget.XXYForgetModeActivity;
import com.talvedor.sdk.ui.secret.XXYSecretGuardManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The screens the login screen opens: register, try-play, forgot password, secret guard. */
public class AccountScreensTest extends FlowTestBase {

    @Test
    public void registeringGoesOnToLogin() throws Exception {
        // A unique name keeps each run from hitting a name that was registered before.
        String name = unique("reg");
        init();
        XXYLoginActivity login = loginScreen();
        click(login, "xxy_login_register_account");
        Intent ask = waitStarted(XXYRegisterActivity.class);
        XXYRegisterActivity reg = build(XXYRegisterActivity.class, ask);
        type(reg, "xxy_register_account", name);
        type(reg, "xxy_register_password", "regpw1");
        view(reg, "xxy_register_agreement").performClick();
        click(reg, "xxy_register");
        waitUntil("registered", reg::isFinishing);
        // The test expects the register screen to finish with 1003, and the login screen is then
        // given that same code by hand.
        assertEquals(1003, shadowOf(reg).getResultCode());
        shadowOf(login).receiveResult(ask, 1003, null);
        passRealName();
        // The pattern accepts any numeric uid, because the new account's uid is not known here;
        // e.g. "login:ok 1234 " followed by the name would match.
        assertTrue(waitHeard("login:").matches("login:ok \\d+ " + name));
    }

    @Test
    public void registeringATakenNameToastsAndStays() throws Exception {
        String name = unique("reg");
        // The name is registered beforehand, so registering it again must toast an error and leave
        // the screen open.
        account(name, "pw0000", false);
        init();
        // The register screen is built directly with an empty intent; no login screen takes part.
        XXYRegisterActivity reg = build(XXYRegisterActivity.class, new Intent());
        type(reg, "xxy_register_account", name);
        type(reg, "xxy_register_password", "regpw1");
        view(reg, "xxy_register_agreement").performClick();
        click(reg, "xxy_register");
        waitToast("账号已存在");
        assertFalse(reg.isFinishing());
    }

    @Test
    public void tryPlayHandsOutAGuestAccountAndGoesOn() throws Exception {
        init();
        XXYLoginActivity login = loginScreen();
        click(login, "xxy_login_used_tryPlay");
        Intent ask = waitStarted(XXYLoginTryActivity.class);
        XXYLoginTryActivity tryPlay = build(XXYLoginTryActivity.class, ask);
        TextView guest = view(tryPlay, "xxy_try_account");
        // Waits until the guest name, which must start with "yk", is shown.
        waitUntil("guest account", () -> guest.getText().toString().startsWith("yk"));
        click(tryPlay, "xxy_try_enter");
        assertEquals(1003, shadowOf(tryPlay).getResultCode());
        shadowOf(login).receiveResult(ask, 1003, null);
        passRealName();
        // Only the name is compared, since the guest's uid is unknown: the line must end with a
        // space and the shown guest name.
        assertTrue(waitHeard("login:").endsWith(" " + guest.getText()));
    }

    @Test
    public void forgottenPasswordIsResetByCodeThenTheNewOneLogsIn() throws Exception {
        // Builds an 11-digit phone number from 137 plus the last eight digits of the microsecond
        // clock, e.g. 1234567890123 ns gives 1234567890 µs, whose last eight digits 34567890 make
        // 13734567890.
        String phone = "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
        String uid = account(phone, "oldpw1", true);
        init();
        XXYLoginActivity login = loginScreen();
        click(login, "xxy_login_forget_password");
        Intent open = waitStarted(XXYForgetModeActivity.class);
        // The same screen also serves account deletion. The flag must be false here, and the
        // default of true makes a missing extra fail the check.
        assertFalse(open.getBooleanExtra("isdeleteuser", true));
        XXYForgetModeActivity forget = build(XXYForgetModeActivity.class, open);
        type(forget, "xxy_forget_account", phone);
        click(forget, "xxy_forget_send_code");
        // sentCode(phone) supplies the code issued for this phone number.
        type(forget, "xxy_forget_code", sentCode(phone));
        waitToast("验证码已发送");
        type(forget, "xxy_forget_password", "newpw2");
        click(forget, "xxy_forget_sure");
        waitToast("密码重置成功");
        // A successful reset finishes the screen.
        assertTrue(forget.isFinishing());

        // A login with the new password must return the same uid that account() created with the
        // old password.
        accountLogin(login, phone, "newpw2");
        assertEquals("login:ok " + uid + " " + phone, waitHeard("login:"));
    }

    @Test
    public void secretGuardIsAskedForWhenTheServerWantsOne() throws Exception {
        // With regSettingSecret set to 1, this login is expected to open the guard screen instead
        // of finishing.
        setting("regSettingSecret", 1);
        String name = unique("sec");
        String uid = account(name, "pw5678", true);
        init();
        XXYLoginActivity login = loginScreen();
        accountLogin(login, name, "pw5678");
        Intent ask = waitStarted(XXYSecretGuardManagerActivity.class);
        // The default of false makes a missing isLogin extra fail the check.
        assertTrue(ask.getBooleanExtra("isLogin", false));
        XXYSecretGuardManagerActivity guard = build(XXYSecretGuardManagerActivity.class, ask);
        click(guard, "xxy_secret_sure");
        // Submitting with empty fields must only toast the prompt for the question.
        assertEquals("请输入密保问题", ShadowToast.getTextOfLatestToast());
        type(guard, "xxy_secret_question", "小学名称");
        type(guard, "xxy_secret_answer", "实验小学");
        click(guard, "xxy_secret_sure");
        waitUntil("bound", guard::isFinishing);
        assertEquals(1010, shadowOf(guard).getResultCode());
        // Nothing is heard until the guard's result goes back to the login screen, so binding
        // alone does not finish the login.
        assertTrue(heard.isEmpty());
        shadowOf(login).receiveResult(ask, 1010, null);
        assertEquals("login:ok " + uid + " " + name, waitHeard("login:"));
    }

    @Test
    public void overlayPermissionAnswerGoesOnToTheGuardOnce() throws Exception {
        setting("regSettingSecret", 1);
        // With the overlay permission denied, the login first sends the user to the system overlay
        // settings page.
        ShadowSettings.setCanDrawOverlays(false);
        String name = unique("ovl");
        account(name, "pw5678", true);
        init();
        // The login is started through XXYSdk and the screen is kept as a controller, so the test
        // can step its lifecycle.
        XXYSdk.getInstance(app).Login(AppParamConfig.PID, AppConfig.getGid());
        ActivityController<XXYLoginActivity> login = Robolectric.buildActivity(XXYLoginActivity.class,
                waitStarted(XXYLoginActivity.class)).setup();
        accountLogin(login.get(), name, "pw5678");
        waitUntil("overlay settings", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction());
        });
        ShadowSettings.setCanDrawOverlays(true);
        // Returning with the permission granted must open the guard screen.
        login.pause().stop().restart().resume();   // back from the settings page
        waitStarted(XXYSecretGuardManagerActivity.class);
        login.pause().stop().restart().resume();   // back from the guard without binding
        // A second return must not start the guard again, and the login must stay unanswered.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(heard.isEmpty());
    }
}
