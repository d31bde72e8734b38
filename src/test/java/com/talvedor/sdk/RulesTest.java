/*
 * Calls MyUtil's checks directly. XXYSdkModel calls are subscribed with an RxServerError to show
 * the code each failure carries: the server's own error code, or -1 for an HTTP failure or for any
 * exception that does not come from the server.
 */
package com.talvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.utils.MyUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** The rules the flows rest on: input checks and how server failures travel. */
public class RulesTest extends SdkTestBase {

    @Test
    public void inputChecks() {
        assertTrue(MyUtil.isEmpty(null));
        // Whitespace only counts as empty; a string with any other character does not.
        assertTrue(MyUtil.isEmpty(" \t"));
        assertFalse(MyUtil.isEmpty(" a "));
        assertTrue(MyUtil.isMobile("13800138000"));
        assertFalse(MyUtil.isMobile("12800138000"));   // no such second digit
        assertFalse(MyUtil.isMobile("1380013800"));    // ten digits
        assertFalse(MyUtil.isMobile(null));
        // A local part with dots and underscores and a multi-level domain pass; a domain with no
        // dot fails.
        assertTrue(MyUtil.isEmail("a.b_c@mail.example.cn"));
        assertFalse(MyUtil.isEmail("a@b"));
        assertFalse(MyUtil.isEmail(null));
        // Hyphens and underscores are removed and letters and digits kept, so weixin-o_Ab9 becomes
        // weixinoAb9.
        assertEquals("weixinoAb9", MyUtil.replaceStrSymbol("weixin-o_Ab9"));
        assertNull(MyUtil.replaceStrSymbol(null));
    }

    /**
     * Collects "ok", or the RxServerError code and message, and waits up to ten seconds for one to
     * arrive.
     */
    private List<String> outcome(Observable<?> call) throws Exception {
        List<String> got = new ArrayList<>();
        call.subscribe(data -> got.add("ok"), new RxServerError() {
            @Override
            public void onError(Throwable e) {
                got.add(getCode(e) + " " + e.getMessage());
            }
        });
        waitUntil("answer", () -> !got.isEmpty());
        return got;
    }

    @Test
    public void failuresCarryTheServersCodeOrMinusOne() throws Exception {
        XXYSdkModel model = new XXYSdkModel();
        // nanoTime keeps the name unused, so the server refuses it with its own code 23 and
        // message, which pass through unchanged.
        assertEquals("[23 账号不存在]", outcome(model.accountLogin("nobody-" + System.nanoTime(), "x", null, null)).toString());
        String base = AppParamConfig.BASE_URL;
        try {
            // A path the server does not serve gives HTTP 404, which arrives as code -1 with the
            // status in the message.
            AppParamConfig.BASE_URL = base + "nowhere/";
            assertEquals("[-1 网络请求失败(404)]", outcome(model.initSystem()).toString());
        } finally {
            AppParamConfig.BASE_URL = base;
        }
        // An exception that does not come from the server maps to -1.
        assertEquals(-1, new RxServerError() {
            @Override
            public void onError(Throwable e) {
            }
        }.getCode(new IllegalStateException("not from the server")));
    }
}
