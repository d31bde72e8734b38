/*
 * Covers the small-account picker that login opens instead of reporting success when isOpenToGame
 * is set. The login screen closes, the picker lists the account's small accounts and can create
 * one, and entering with a picked one reports small:ok with the main and small uids and sets mUid.
 * With regSettingSecret also set, picking or going back opens the secret guard screen. A cancelled
 * guard reports nothing, and a guard result of 1010 after back logs in as the main account.
 */
package com.talvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYSmallToGameBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.ui.secret.XXYSecretGuardManagerActivity;
import com.talvedor.sdk.ui.small.XXYSmallToGameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SmallToGameTest extends FlowTestBase {

    @Test
    public void loginOffersTheSmallAccountsAndEntersWithTheOnePicked() throws Exception {
        setting("isOpenToGame", 1);
        String name = unique("big");
        String uid = account(name, "pw2468", true);
        init();
        XXYLoginActivity login = loginScreen();
        accountLogin(login, name, "pw2468");
        XXYSmallToGameActivity picker = build(XXYSmallToGameActivity.class, waitStarted(XXYSmallToGameActivity.class));
        assertTrue(login.isFinishing());
        ListView list = view(picker, "xxy_smallList");
        waitUntil("list", () -> list.getAdapter() != null);
        // A new main account has no small accounts, so the list starts empty.
        assertEquals(0, list.getAdapter().getCount());

        click(picker, "xxy_createSmall");
        Dialog create = ShadowDialog.getLatestDialog();
        // Pressing create while the name is empty only toasts, and the same dialog then takes the
        // real name.
        create.findViewById(id("xxy_createSmall")).performClick();
        assertEquals("小号名称不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) create.findViewById(id("xxy_editSmall"))).setText("小号一");
        create.findViewById(id("xxy_createSmall")).performClick();
        waitUntil("small created", () -> list.getAdapter().getCount() == 1);

        // The small uid is read from the adapter before the click, so it can be checked against
        // the callback and mUid.
        String mUid = ((XXYSmallToGameBean) list.getAdapter().getItem(0)).getmUid();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("small:ok " + uid + " " + mUid, waitHeard("small:"));
        assertEquals(mUid, AppConfig.getmUid());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void backAfterAnUnfinishedGuardEntersAsTheMainAccount() throws Exception {
        setting("isOpenToGame", 1);
        setting("regSettingSecret", 1);
        String name = unique("big");
        String uid = account(name, "pw2468", true);
        init();
        accountLogin(loginScreen(), name, "pw2468");
        Intent open = waitStarted(XXYSmallToGameActivity.class);
        // Created through the API before the picker is built, so its list loads with one row.
        call("createSmall", "token", AppConfig.getToken(), "mName", "小号二");
        XXYSmallToGameActivity picker = build(XXYSmallToGameActivity.class, open);
        ListView list = view(picker, "xxy_smallList");
        waitUntil("list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // A guard cancelled after the pick reports nothing to the host.
        shadowOf(picker).receiveResult(waitStarted(XXYSecretGuardManagerActivity.class), Activity.RESULT_CANCELED, null);
        click(picker, "xxy_back");
        // Result 1010 from the guard opened by back completes the login as the main account, so
        // mUid equals the main uid.
        shadowOf(picker).receiveResult(waitStarted(XXYSecretGuardManagerActivity.class), 1010, null);
        waitUntil("login answer", () -> !heard.isEmpty());
        assertEquals("[login:ok " + uid + " " + name + "]", String.valueOf(heard));
        assertEquals(uid, AppConfig.getmUid());
    }
}
