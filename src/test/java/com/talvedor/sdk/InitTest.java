/*
 * Checks SDK start-up against the server. With consent stored and server settings seeded, initSdk
 * reports both ids to the host and copies the server's switches into AppConfig. An unknown game id
 * produces only a toast.
 */
package com.talvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvedor.sdk.config.AppConfig;

import org.junit.Test;

public class InitTest extends FlowTestBase {

    @Test
    public void initReportsIdsAndStoresTheServersSwitches() throws Exception {
        setting("rechargeType", 0);
        // isOpenBox 1 is read back below as the boolean true.
        setting("isOpenBox", 1);
        setting("regSettingSecret", 1);
        // Without stored consent, init would not go straight to the server.
        agreed();
        XXYSdk.getInstance(app).initSdk("2001", "1", app);
        assertEquals("init:ok 2001 1", waitHeard("init:"));
        assertEquals(0, AppConfig.getRechargeType());
        assertTrue(AppConfig.isIsOpenBox());
        assertEquals(1, AppConfig.getRegSettingSecret());
        assertEquals("com.talvedor.box", AppConfig.getPackageBox());
    }

    /** XXYSdk.initSdkFail only toasts the server's message: the host's InitSdkListener hears nothing. */
    @Test
    public void unknownGameIdToastsTheServersMessage() throws Exception {
        agreed();
        XXYSdk.getInstance(app).initSdk("9999", "1", app);
        waitToast("游戏id异常");
        assertTrue(heard.isEmpty());
    }
}
