package com.talvedor.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talvedor.sdk.base.BaseAppManager;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Common ground of the tests: the stand-in server runs in-process, the SDK's singletons start anew
 * for every test (Robolectric gives each test a fresh application and preferences), and the main
 * looper is run until the server's answers have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected StubServer server;
    protected Application app;
    /** Every callback a test's listeners heard, in order, as "name:payload". */
    protected final List<String> heard = new ArrayList<>();

    @Before
    public void startSdk() throws Exception {
        // Started before anything touches the SDK, so the first requests already have a server.
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // The activity stack and singletons are cleared so no state from an earlier test leaks in;
        // getInstance below then builds fresh ones for this app.
        BaseAppManager.getInstance().clear();
        resetStatic("com.talvedor.sdk.XXYSdk", "singleton");
        resetStatic("sdk.newsdk.com.juhesdk.juhexykjsdk", "singleton");
        resetStatic("com.channelsdk.channelsdk", "singleton");
        // Overlay permission is granted so code that checks it goes ahead.
        ShadowSettings.setCanDrawOverlays(true);
        XXYSdk.getInstance(app);
    }

    protected static void resetStatic(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Consent given earlier, so init and login go straight to the server. */
    protected void agreed() {
        PreferenceUtil.putString(app, "agreement", "1");
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // Answers are posted to the main looper, which only runs while idle() is called here; the
        // ten-second cap turns a lost answer into a failure.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            // A short sleep lets the network threads make progress between idles.
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until a callback whose record starts with the prefix is heard, and returns it. */
    protected String waitHeard(String prefix) throws Exception {
        // The earliest match is returned, so clear heard before waiting for a second callback with
        // the same prefix.
        waitUntil(prefix, () -> findHeard(prefix) != null);
        return findHeard(prefix);
    }

    private String findHeard(String prefix) {
        for (String s : heard) {
            if (s.startsWith(prefix)) {
                return s;
            }
        }
        return null;
    }

    /** Waits until a toast with this text shows. */
    protected void waitToast(String text) throws Exception {
        waitUntil("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** Waits for the next activity started from the application and returns its intent. */
    protected Intent waitStarted(Class<? extends Activity> clazz) throws Exception {
        final Intent[] found = new Intent[1];
        waitUntil("start of " + clazz.getSimpleName(), () -> {
            Intent next;
            // Started activities of other classes are consumed while searching, so they cannot be
            // waited for afterwards.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (clazz.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Ids are looked up by resource name at runtime; an unknown name gives 0.
     */
    protected static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    protected static <T extends View> T view(Activity activity, String name) {
        return activity.findViewById(id(name));
    }

    protected static void click(Activity activity, String name) {
        // Idling afterwards runs whatever the click posted to the main looper before the test
        // asserts.
        view(activity, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
