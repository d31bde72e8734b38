/*
 * Tests sign-in by phone code on the login screen's phone form: sending a code, reading it back
 * from the server's output and submitting it. A new number goes through the set-password screen
 * and the real-name check before success, while a registered number logs in directly. A wrong code
 * fails at the server, and bad form input is stopped with a toast before any request. The
 * set-password screen's own checks are tested on that screen alone.
 */
package com.talvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.ui.login.XXYLoginSettingPasswordActivity;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CodeLoginTest extends FlowTestBase {

    /**
     * Builds an 11-digit number from 139 and the low eight decimal digits of the microsecond
     * clock, so runs seldom reuse a number. The %08d pads short values, e.g. 4321 becomes
     * 13900004321.
     */
    private static String phone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    private XXYLoginActivity phoneForm() throws Exception {
        init();
        XXYLoginActivity login = loginScreen();
        click(login, "xxy_login_used_phone");
        return login;
    }

    @Test
    public void newPhoneSetsAPasswordAndLogsIn() throws Exception {
        String phone = phone();
        XXYLoginActivity login = phoneForm();
        type(login, "xxy_login_phone", phone);
        click(login, "xxy_countDown");
        String code = sentCode(phone);
        // The phone field turning disabled shows the countdown started, which happens only after
        // the send went through.
        waitUntil("countdown", () -> !view(login, "xxy_login_phone").isEnabled());
        assertFalse(view(login, "xxy_countDown").isEnabled());

        type(login, "xxy_editCode", code);
        view(login, "xxy_login_agreement2").performClick();
        click(login, "xxy_goNext");
        Intent ask = waitStarted(XXYLoginSettingPasswordActivity.class);   // 303: no password yet
        XXYLoginSettingPasswordActivity setPw = build(XXYLoginSettingPasswordActivity.class, ask);
        type(setPw, "xxy_setting_password", "newpw1");
        type(setPw, "xxy_setting_password_again", "newpw1");
        click(setPw, "xxy_setting_password_sure");
        assertEquals(1008, shadowOf(setPw).getResultCode());
        // Robolectric does not deliver results on its own, so the set-password screen's result
        // code and intent are handed back to the login screen as the reply to the intent that
        // opened it.
        shadowOf(login).receiveResult(ask, 1008, resultOf(setPw));

        passRealName();
        assertTrue(waitHeard("login:").matches("login:ok \\d+ " + phone));
        // call asserts code 1, so this fails unless the password set on the screen was stored.
        call("accountLogin", "account", phone, "password", "newpw1");   // the account now has that password
    }

    @Test
    public void knownPhoneLogsInByCodeUnderItsOwnName() throws Exception {
        String phone = phone();
        String uid = account(phone, "pw1234", true);
        init();
        XXYLoginActivity login = loginScreen();
        // The failed account-form attempt also ticks the agreement box, which the phone form later
        // relies on.
        accountLogin(login, unique("typo"), "whatever");   // the account form tried first, with another name
        waitHeard("login:fail");
        heard.clear();
        click(login, "xxy_login_used_phone");
        type(login, "xxy_login_phone", phone);
        click(login, "xxy_countDown");
        type(login, "xxy_editCode", sentCode(phone));
        waitUntil("countdown", () -> !view(login, "xxy_login_phone").isEnabled());
        click(login, "xxy_goNext");   // the agreement, ticked on the account form, stays ticked
        assertEquals("login:ok " + uid + " " + phone, waitHeard("login:"));
        // The signed-in phone number is saved as the remembered account.
        assertEquals(phone, PreferenceUtil.getString(app, "account"));
    }

    @Test
    public void wrongCodeFailsTheLogin() throws Exception {
        String phone = phone();
        XXYLoginActivity login = phoneForm();
        type(login, "xxy_login_phone", phone);
        click(login, "xxy_countDown");
        String code = sentCode(phone);
        waitUntil("countdown", () -> !view(login, "xxy_login_phone").isEnabled());
        // Chooses a six-digit code that differs from the sent one, whichever it is.
        type(login, "xxy_editCode", code.equals("000000") ? "111111" : "000000");
        view(login, "xxy_login_agreement2").performClick();
        click(login, "xxy_goNext");
        assertEquals("login:fail 验证码错误", waitHeard("login:"));
    }

    @Test
    public void formChecksComeBeforeTheServer() throws Exception {
        // Each click should stop at a form check in this order: no number, a badly formed number,
        // no code, a code of the wrong length, and a code entered without one being sent. heard
        // staying empty shows the login listener never fired.
        XXYLoginActivity login = phoneForm();
        click(login, "xxy_countDown");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, "xxy_login_phone", "1234");
        click(login, "xxy_countDown");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(login, "xxy_login_phone", phone());
        click(login, "xxy_goNext");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, "xxy_editCode", "12345");
        click(login, "xxy_goNext");
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(login, "xxy_editCode", "123456");
        click(login, "xxy_goNext");
        assertEquals("请发送验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void settingPasswordNeedsTwoEqualEntries() throws Exception {
        init();
        // Built with an empty intent, since only the screen's own input checks are exercised.
        XXYLoginSettingPasswordActivity setPw = build(XXYLoginSettingPasswordActivity.class, new Intent());
        click(setPw, "xxy_setting_password_sure");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(setPw, "xxy_setting_password", "abc123");
        type(setPw, "xxy_setting_password_again", "abc124");
        click(setPw, "xxy_setting_password_sure");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // After each failed check the screen stays open.
        assertFalse(setPw.isFinishing());
    }
}
