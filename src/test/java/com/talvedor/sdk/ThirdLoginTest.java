/*
 * Each sign-in test clears the QQ and WeChat app ids and the local app key, then waits for the
 * login screen's config answer to fill the key in again. QQ and one-tap phone report login:ok with
 * generated account names. WeChat checks that its client is installed, sends an auth request, and
 * completes when a user-info event arrives on the event bus. The box path is driven by broadcasts
 * whose code selects success, cancel or failure.
 */
package com.talvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.gson.JsonObject;
import com.talvedor.sdk.bean.XXYThirdLoginUserInfoBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** QQ, one-tap phone and WeChat sign-in from the login screen's buttons, and the game box's authorization. */
public class ThirdLoginTest extends FlowTestBase {

    /** The game box holds the permission its authorization broadcast is sent under. */
    private void boxInstalled() {
        // The test sends the box's broadcasts from the application itself, so the application is
        // given the permission.
        shadowOf(app).grantPermissions("xxy.com.box.permission.LOGIN_AUTH");
    }

    /** The login screen once getThirdLoginConfig has answered. */
    private XXYLoginActivity configuredLogin() throws Exception {
        // Cleared so that the wait below passes only once this test's config answer has stored a
        // key.
        AppConfig.setQqAppId(null);
        AppConfig.setWeChatAppId(null);
        AppConfig.setLocalAppKey(null);
        init();
        XXYLoginActivity login = loginScreen();
        waitUntil("third login config", () -> !MyUtil.isEmpty(AppConfig.getLocalAppKey()));
        return login;
    }

    @Test
    public void qqSignsIn() throws Exception {
        XXYLoginActivity login = configuredLogin();
        click(login, "xxy_login_used_qq");
        String done = loginHeard();
        // QQ accounts are named qq followed by 32 uppercase hex characters, and the uid is also
        // stored in the xyuid preference.
        assertTrue(done, done.matches("login:ok \\d+ qq[0-9A-F]{32}"));
        assertEquals(AppConfig.getUid(), PreferenceUtil.getString(app, "xyuid"));
    }

    @Test
    public void aFailedQqSignInClosesItsLoadingBox() throws Exception {
        XXYLoginActivity login = configuredLogin();
        // Pointing BASE_URL at unreachable() makes the QQ call fail; ShadowToast is reset so the
        // wait sees only the failure's toast.
        AppParamConfig.BASE_URL = unreachable() + "/";
        ShadowToast.reset();
        click(login, "xxy_login_used_qq");
        waitUntil("the failure's toast", () -> ShadowToast.shownToastCount() > 0);
        // The loading dialog is closed on failure, and the host hears nothing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void oneTapPhoneSignsInOnceTheAgreementIsTicked() throws Exception {
        XXYLoginActivity login = configuredLogin();
        click(login, "xxy_login_localphone");
        // One-tap phone needs the ticked agreement; QQ above signed in without it.
        assertEquals("请确认同意用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
        view(login, "xxy_login_agreement3").performClick();
        click(login, "xxy_login_localphone");
        String done = loginHeard();
        // Phone accounts are named by an eleven-digit number starting with 13.
        assertTrue(done, done.matches("login:ok \\d+ 13\\d{9}"));
    }

    @Test
    public void weChatSendsTheRequestAndItsAnswerSignsIn() throws Exception {
        XXYLoginActivity login = configuredLogin();
        click(login, "xxy_login_used_weChat");
        // Without the com.tencent.mm package, only a toast shows and nothing is sent.
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // Cleared after the first click, so the count below covers only the click made with WeChat
        // installed.
        WXAPIFactory.SENT_REQUESTS.clear();
        click(login, "xxy_login_used_weChat");
        assertEquals(1, WXAPIFactory.SENT_REQUESTS.size());
        assertEquals("snsapi_userinfo", WXAPIFactory.SENT_REQUESTS.get(0).scope);

        String openId = unique("wx-open-");
        XXYThirdLoginUserInfoBean user = new XXYThirdLoginUserInfoBean();
        user.setOpenId(openId);
        user.setNickName("微信用户");
        EventBusUtils.sendEvent(new EventBusEvent<>(1, user));   // what the host's wxapi activity posts
        String done = loginHeard();
        // The account name is weixin plus the openId with its hyphens removed, as replaceStrSymbol
        // does; the nickname is copied into AppConfig.
        assertTrue(done, done.matches("login:ok \\d+ weixin" + openId.replace("-", "")));
        assertEquals("微信用户", AppConfig.getNickName());
    }

    @Test
    public void boxAuthorizationLogsIn() throws Exception {
        String name = unique("box");
        String uid = account(name, "pw1357", true);
        // The session token comes from the server before the login screen opens, so the broadcast
        // can carry it.
        JsonObject session = call("accountLogin", "account", name, "password", "pw1357");
        XXYLoginActivity login = configuredLogin();
        boxInstalled();
        // Code 1 means authorized: the session's token becomes AppConfig's token, a success toast
        // shows, and the login screen closes.
        app.sendBroadcast(new Intent("xxy.com.box.login.auth").putExtra("code", 1).putExtra("account", name)
                .putExtra("token", session.get("token").getAsString()).putExtra("uid", uid).putExtra("isFcm", true));
        assertEquals("login:ok " + uid + " " + name, waitHeard("login:"));
        assertTrue(ShadowToast.showedToast("授权成功"));
        assertEquals(session.get("token").getAsString(), AppConfig.getToken());
        assertTrue(login.isFinishing());
    }

    @Test
    public void boxCancelOrFailureOnlyToasts() throws Exception {
        configuredLogin();
        boxInstalled();
        // Code 2 toasts a cancel, and code 3 toasts a failure that points to the box; neither
        // reaches a listener.
        app.sendBroadcast(new Intent("xxy.com.box.login.auth").putExtra("code", 2));
        waitToast("授权取消");
        app.sendBroadcast(new Intent("xxy.com.box.login.auth").putExtra("code", 3));
        waitToast("授权失败，请前往盒子登录");
        assertTrue(heard.isEmpty());
    }
}
