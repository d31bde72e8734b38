/*
 * Tests the privacy consent step. XXYSdk.privateauthorization either shows a dialog or records
 * consent directly, and reports to the private-authorization listener. Agreeing stores "1" under
 * agreement and reports success. Declining reports failure and closes the dialog. Passing false
 * stores consent with no dialog and no callback, and an asset file in the game can also turn the
 * dialog off. The last test walks every clickable span in the dialog's two texts and checks that
 * each opens the web page for the title it covers.
 */
package com.talvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ConsentTest extends SdkTestBase {

    /**
     * Records each callback into heard as consent:ok, or consent:fail plus the code, for waitHeard
     * to match.
     */
    private void listen() {
        XXYManagerListener.getInstance().setPrivateauthorizationSdkListener(new XXYManagerListener.PrivateauthorizationSdkListener() {
            @Override
            public void privateauthorizationSdkSuccess() {
                heard.add("consent:ok");
            }

            @Override
            public void privateauthorizationSdkFail(String code) {
                heard.add("consent:fail " + code);
            }
        });
    }

    @Test
    public void agreeingStoresConsentAndReportsSuccess() throws Exception {
        listen();
        XXYSdk.getInstance(app).privateauthorization(app, true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.findViewById(id("xxy_bottom_confirm")).performClick();
        assertEquals("consent:ok", waitHeard("consent"));
        assertEquals("1", PreferenceUtil.getString(app, "agreement", ""));
    }

    @Test
    public void disagreeingReportsFailureAndStoresNothing() throws Exception {
        listen();
        XXYSdk.getInstance(app).privateauthorization(app, true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(id("xxy_bottom_cancel")).performClick();
        assertEquals("consent:fail 用户不同意隐私授权", waitHeard("consent"));
        assertFalse(dialog.isShowing());
        // An empty value means nothing was written under agreement when the user declined.
        assertEquals("", PreferenceUtil.getString(app, "agreement"));
    }

    @Test
    public void notShowingStoresAgreementSilently() throws Exception {
        listen();
        // With false, consent is stored at once and the listener is never called, unlike the
        // dialog path.
        XXYSdk.getInstance(app).privateauthorization(app, false);
        assertEquals("1", PreferenceUtil.getString(app, "agreement"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(heard.isEmpty());
    }

    /** A game whose xxy_private.txt says "false": a context whose assets hold that file. */
    @Test
    public void privateFileSayingFalseSkipsTheDialog() throws Exception {
        // Writes a one-entry zip holding assets/xxy_private.txt, loads it as APK assets and serves
        // them from a wrapped context, so the SDK finds that file when it reads the game's assets.
        File apk = File.createTempFile("assets", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(apk))) {
            z.putNextEntry(new ZipEntry("assets/xxy_private.txt"));
            z.write("{\"isShowPrivate\":\"false\"}".getBytes("UTF-8"));
        }
        AssetManager assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
        ContextWrapper game = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        listen();
        // The SDK is created and called with the wrapped context so its asset reads go through the
        // override. With the file saying false, success is reported and no dialog appears even
        // though true was passed.
        XXYSdk.getInstance(game).privateauthorization(game, true);
        assertEquals("consent:ok", waitHeard("consent"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Every link of both texts covers one title and opens that title's page (guards the span offsets). */
    @Test
    public void eachLinkOpensItsOwnPage() throws Exception {
        Map<String, String> pages = new HashMap<>();
        pages.put("隐私政策", "file:///android_asset/web/privacy_policy.html");
        pages.put("用户协议", "file:///android_asset/web/user_agreement.html");
        pages.put("第三方信息共享清单", "file:///android_asset/web/share_listing.html");
        pages.put("应用权限使用规则", "file:///android_asset/web/access_rules.html");
        listen();
        XXYSdk.getInstance(app).privateauthorization(app, true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (String text : new String[]{"xxy_tv_mess2", "xxy_tv_mess"}) {
            TextView tv = dialog.findViewById(id(text));
            Spanned s = (Spanned) tv.getText();
            ClickableSpan[] links = s.getSpans(0, s.length(), ClickableSpan.class);
            Set<String> opened = new HashSet<>();
            for (ClickableSpan link : links) {
                // Reads exactly the characters each span covers. A span offset one off would drop
                // a bracket or take an extra character, and the check below would then fail.
                String covered = s.subSequence(s.getSpanStart(link), s.getSpanEnd(link)).toString();
                assertTrue(text + ": " + covered, covered.startsWith("《") && covered.endsWith("》"));
                // Strips the brackets, e.g. 《用户协议》 gives 用户协议, the key into pages.
                String title = covered.substring(1, covered.length() - 1);
                link.onClick(tv);
                Intent page = waitStarted(XXYWebActivity.class);
                assertEquals(covered, pages.get(title), page.getStringExtra("url"));
                assertTrue(covered, page.getStringExtra("title").endsWith(title));
                // The default of true makes this fail when the extra is missing, so the page must
                // be opened with token checking explicitly off.
                assertFalse(page.getBooleanExtra("isCheckToken", true));
                opened.add(title);
            }
            boolean second = "xxy_tv_mess2".equals(text);
            // The second text has one link per title, four in all. The first has three links over
            // two titles, and opened, being a set, merges the repeat.
            assertEquals(text, second ? 4 : 3, links.length);   // the first text links 隐私政策 twice
            assertEquals(text, second ? pages.keySet() : new HashSet<>(Arrays.asList("隐私政策", "用户协议")), opened);
        }
    }
}
