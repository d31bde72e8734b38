/*
 * Tests the floating ball the SDK shows over the game. showGameTool starts the float service with
 * isShow set, and the test runs that service itself. The ball is looked up among the window
 * manager's views, and clicking it opens the small-account manager. Without overlay permission the
 * service puts up no ball.
 */
package com.talvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.talvedor.sdk.ui.service.XXYFloatService;
import com.talvedor.sdk.ui.small.XXYSmallManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class FloatBallTest extends GameTestBase {

    /** The ball the service put on the window manager, or null. */
    private static View ball(XXYFloatService service) {
        // Searches each view the window manager holds for the ball's id, so the ball is found
        // inside whatever layout the service added.
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.findViewById(id("xxy_float_ball")) != null) {
                return v.findViewById(id("xxy_float_ball"));
            }
        }
        return null;
    }

    private XXYFloatService showBall() {
        // Clears earlier starts so that getNextStartedService returns the one this call makes.
        forgetStarted();
        XXYSdk.getInstance(app).showGameTool();
        Intent start = shadowOf(app).getNextStartedService();
        assertTrue(start.getBooleanExtra("isShow", false));
        // Robolectric does not run started services, so the service is built from the captured
        // intent and given one start command.
        return Robolectric.buildService(XXYFloatService.class, start).create().startCommand(0, 1).get();
    }

    @Test
    public void ballShowsOpensSmallManagerAndHides() throws Exception {
        XXYFloatService service = showBall();
        View ball = ball(service);
        assertNotNull(ball);
        ball.performClick();
        waitStarted(XXYSmallManagerActivity.class);
        // Opening the manager also makes the service stop itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
        forgetStarted();
        XXYSdk.getInstance(app).hideGameTool();
        // hideGameTool is checked by the stop request it issues for the float service.
        assertEquals(XXYFloatService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void noBallWithoutOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false);
        assertNull(ball(showBall()));
    }
}
