/*
 * Robolectric tests of XXYSdk's game-facing calls, built on GameTestBase: role reports, server
 * change, logout, account deletion, the exit dialog, report uploads, server refusals and the
 * consent prompt. Results are read from the prefixed lines the listeners add to heard, from
 * toasts, from log lines under the XXYSdk tag, and from the activities started on the shadow
 * application.
 */
package com.talvedor.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.ui.login.forget.XXYForgetModeActivity;
import com.talvedor.sdk.ui.mine.realname.XXYRealNameAuthDialog;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class AccountTest extends GameTestBase {

    /**
     * Reports role r9 through updateRole with fixed values; the role listener answers with a
     * "role:" line.
     */
    private static void role() {
        XXYSdk.getInstance().updateRole("1", "r9", "角色丙", "10", "法师", "0", "999", "100", "男", "5", "0",
                "2024-01-01", "进入游戏", "一服");
    }

    /** Started activities since the last look, by class name. */
    private List<String> started() {
        // Drains the queue of started activities, so each call returns only what was started since
        // the previous drain. An empty list means nothing was started.
        List<String> names = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            names.add(next.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void roleReportReachesUpdateRoleListener() throws Exception {
        loggedIn("role");
        role();
        assertEquals("role:ok", waitHeard("role:"));
    }

    @Test
    public void changeServerHandsTheNewIdsToTheListener() throws Exception {
        init();
        XXYSdk.getInstance(app).changeGameService("2001", "7", "七服");
        assertEquals("server:ok 2001 7", waitHeard("server:"));
        // Besides the listener, AppConfig must now hold the new sid "7".
        assertEquals("7", AppConfig.getSid());
    }

    @Test
    public void logoutClearsTheTokenAndReopensLogin() throws Exception {
        loggedIn("logout");
        forgetStarted();
        XXYSdk.getInstance(app).logoutLogin(app, false);
        waitHeard("exit:ok");
        waitToast("退出登录成功");
        assertNull(AppConfig.getToken());
        // The default "x" shows that the key is still present with an empty value, not removed.
        assertEquals("", PreferenceUtil.getString(app, "xytoken", "x"));
        Intent login = waitStarted(XXYLoginActivity.class);
        // The reopened login screen must carry game id 2001 in its gid extra.
        assertEquals("2001", login.getStringExtra("gid"));
    }

    @Test
    public void logoutWithoutGameIdReopensNothing() throws Exception {
        loggedIn("logoutnogid");
        // Clearing the game id must stop logout from starting the login screen.
        AppConfig.setGid(null);
        forgetStarted();
        XXYSdk.getInstance(app).logoutLogin(app, false);
        waitHeard("exit:ok");
        assertFalse(started().contains(XXYLoginActivity.class.getName()));
    }

    @Test
    public void deletingTheAccountNeedsItsCodeAndEndsIt() throws Exception {
        init();
        // Builds the phone number from 139 plus the last eight digits of the nanosecond clock,
        // e.g. 5123456789 ns gives 23456789 and so 13923456789.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        account(phone, PASSWORD, true);
        accountLogin(loginScreen(), phone, PASSWORD);
        waitHeard("login:ok");
        XXYSdk.getInstance(app).deleteuser(app, true);
        // Confirming the delete dialog must open the forgot-password screen in deletion mode.
        ShadowDialog.getLatestDialog().findViewById(id("xxy_dialog_deleteuser_sure")).performClick();
        Intent intent = waitStarted(XXYForgetModeActivity.class);
        assertTrue(intent.getBooleanExtra("isdeleteuser", false));
        XXYForgetModeActivity screen = build(XXYForgetModeActivity.class, intent);
        type(screen, "xxy_forget_account", phone);
        click(screen, "xxy_forget_send_code");
        waitToast("验证码已发送");
        type(screen, "xxy_forget_code", sentCode(phone));
        click(screen, "xxy_forget_sure");
        // Deletion ends the session: exit is reported, a toast is shown and the token is gone.
        waitHeard("exit:ok");
        waitToast("销号成功");
        assertNull(AppConfig.getToken());
        // heard is cleared so the next login line is the refusal, not the earlier success.
        heard.clear();
        accountLogin(loginScreen(), phone, PASSWORD);
        assertEquals("login:fail 账号不存在", waitHeard("login:"));
    }

    @Test
    public void cancellingTheExitDialogKeepsTheGame() throws Exception {
        // A built activity hosts the exit dialog. Cancel must close the dialog, leave the activity
        // running and report nothing.
        XXYRealNameAuthDialog screen = build(XXYRealNameAuthDialog.class, new Intent(app, XXYRealNameAuthDialog.class));
        XXYSdk.getInstance(app).exitGame(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id("xxy_dialog_exit_game_cancel")).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void reportCallsReachTheServer() throws Exception {
        XXYSdk sdk = XXYSdk.getInstance(app);
        sdk.uploadDeviceInfo();
        sdk.uploadNetInfo();
        sdk.uploadUserBehavior("商城");
        sdk.uploadUserOnlineTime(60);
        sdk.uploadOnline();
        // containsAll ignores order, so the five uploads may finish in any sequence.
        List<String> expected = asList("设备数据上传成功", "网络数据上传成功", "用户进入“商城”", "用户时长上传成功", "上线上报成功");
        waitUntil("success logs", () -> {
            List<String> logs = new ArrayList<>();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XXYSdk")) {
                logs.add(item.msg);
            }
            return logs.containsAll(expected);
        });
    }

    @Test
    public void refusedCallsReachTheFailCallbacks() throws Exception {
        init();
        // The role is reported without a login, so the server refuses it with a token error; the
        // server change is refused for sid "x".
        role();
        XXYSdk.getInstance(app).changeGameService("2001", "x", "无名服");
        waitHeard("role:");
        waitHeard("server:");
        // Both fail lines are awaited before the check, because the two calls may answer in either
        // order.
        assertTrue(heard.containsAll(asList("role:fail token失效", "server:fail 游戏服id异常或未到开服时间")));
    }

    @Test
    public void initWithoutConsentAsksFirst() throws Exception {
        // Before consent, init only shows the dialog. Confirming it stores agreement "1" and lets
        // init answer.
        XXYSdk.getInstance(app).initSdk("2001", "1", app);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(heard.isEmpty());
        dialog.findViewById(id("xxy_bottom_confirm")).performClick();
        assertEquals("init:ok 2001 1", waitHeard("init:"));
        assertEquals("1", PreferenceUtil.getString(app, "agreement", ""));
    }
}
