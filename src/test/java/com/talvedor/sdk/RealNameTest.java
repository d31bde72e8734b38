/*
 * Follows an unverified account through the real-name dialog that login opens in place of
 * reporting success. Submitting a name and an 18-character id reports realname:ok, completes the
 * login, sets the fcm flag and empties the isrealname preference. Cancelling reports only a
 * realname failure. A 14-character id is refused with a toast, and the dialog stays open.
 */
package com.talvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.mine.realname.XXYRealNameAuthDialog;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.junit.Test;

public class RealNameTest extends FlowTestBase {

    /**
     * Set by loginUnverified and read by each test's assertions.
     */
    private String uid;
    private String name;

    /** An unverified account logs in: the real-name screen comes instead of the login callback. */
    private XXYRealNameAuthDialog loginUnverified() throws Exception {
        name = unique("rn");
        uid = account(name, "pw4321", false);
        init();
        accountLogin(loginScreen(), name, "pw4321");
        XXYRealNameAuthDialog dialog = build(XXYRealNameAuthDialog.class, waitStarted(XXYRealNameAuthDialog.class));
        // isrealname holds 1 while verification is pending, and success empties it again.
        assertEquals("1", PreferenceUtil.getString(app, "isrealname"));
        return dialog;
    }

    @Test
    public void submittingVerifiesAndFinishesTheLogin() throws Exception {
        XXYRealNameAuthDialog dialog = loginUnverified();
        type(dialog, "xxy_realname_name", "王五");
        // Eighteen characters, which passes the check; the last test uses fourteen.
        type(dialog, "xxy_realname_idcard", "110101199001011234");
        click(dialog, "xxy_realname_sure");
        // realname:ok carries the uid and 1.
        assertEquals("realname:ok " + uid + " 1", waitHeard("realname:"));
        assertEquals("login:ok " + uid + " " + name, waitHeard("login:"));
        assertEquals(1, AppConfig.isIsFcm());
        assertEquals("", PreferenceUtil.getString(app, "isrealname"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void cancellingFailsRealNameAndDoesNotLogIn() throws Exception {
        XXYRealNameAuthDialog dialog = loginUnverified();
        click(dialog, "xxy_realname_cancel");
        assertEquals("realname:fail 用户取消实名认证", waitHeard("realname:"));
        // A single record: after a cancel, no login:ok follows.
        assertEquals(1, heard.size());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void anIdOfWrongLengthIsRefused() throws Exception {
        XXYRealNameAuthDialog dialog = loginUnverified();
        type(dialog, "xxy_realname_name", "王五");
        // Fourteen characters, so the dialog toasts and stays open with nothing heard.
        type(dialog, "xxy_realname_idcard", "11010119900101");
        click(dialog, "xxy_realname_sure");
        waitToast("身份证号错误");
        assertTrue(heard.isEmpty());
        assertFalse(dialog.isFinishing());
    }
}
