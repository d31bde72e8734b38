/*
 * Runs the example game under Robolectric against a local StubServer and checks that startup
 * reaches the SDK login screen. It builds the activity, idles the main looper, clicks the confirm
 * button of the newest dialog, then polls started activities until XXYLoginActivity appears or the
 * attempts run out. The server is stopped in finally, so it closes even when an assertion fails.
 */
package com.xxy.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.talvedor.sdk.ui.login.XXYLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import sdk.newsdk.com.juhesdk.JuheApplication;
import stubserver.StubServer;

/**
 * 启动示例游戏: 本机的替身服务器, JuheApplication 里的 ExampleGameActivity,
 * 同意隐私弹窗后初始化并登录, 直到 SDK 的登录界面打开; 打印收到的回调和到达的界面.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JuheApplication.class)
public class ExampleGameStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            ExampleGameActivity activity = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
            // Runs anything posted to the main looper during setup, such as the consent dialog,
            // before that dialog is looked up.
            shadowOf(Looper.getMainLooper()).idle();

            Dialog consent = ShadowDialog.getLatestDialog();
            assertNotNull("隐私弹窗未出现", consent);
            System.out.println("[ExampleGameStart] 隐私弹窗出现, 点击同意");
            // The confirm button's id is looked up by resource name at run time rather than
            // through a generated R constant.
            int confirm = activity.getResources().getIdentifier("xxy_bottom_confirm", "id", activity.getPackageName());
            consent.findViewById(confirm).performClick();

            Application application = RuntimeEnvironment.getApplication();
            String reached = null;
            Intent started = null;
            // Up to 100 rounds, and a round with nothing started sleeps 100 ms, so the wait tops
            // out near 10 s. getNextStartedActivity consumes each intent, so screens opened before
            // the login screen are printed and passed over.
            for (int i = 0; i < 100 && !XXYLoginActivity.class.getName().equals(reached); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(application).getNextStartedActivity();
                if (started != null) {
                    reached = started.getComponent().getClassName();
                    System.out.println("[ExampleGameStart] 打开界面 " + reached);
                } else {
                    Thread.sleep(100);
                }
            }

            System.out.println("[ExampleGameStart] 收到的回调: " + activity.callbacks);
            System.out.println("[ExampleGameStart] 到达的界面: " + reached);
            assertEquals(XXYLoginActivity.class.getName(), reached);

            // 登录界面真的打开
            XXYLoginActivity login = Robolectric.buildActivity(XXYLoginActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(login.isFinishing());
            System.out.println("[ExampleGameStart] 登录界面已显示: " + login.getWindow().getDecorView().isShown());
        } finally {
            server.stop();
        }
    }
}
