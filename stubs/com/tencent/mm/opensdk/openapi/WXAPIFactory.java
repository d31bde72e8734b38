// Stand-in for WXAPIFactory of the WeChat open SDK (not served by any registry). WeChat's answer to a
// sign-in request goes to the game's own wxapi entry activity (the host's part), so sendReq here only
// records the request in SENT_REQUESTS for a test to read.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

    /** The WeChat app's package; isWXAppInstalled asks the package manager for it. */
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    /** Requests passed to sendReq, in call order. */
    public static final List<SendAuth.Req> SENT_REQUESTS = Collections.synchronizedList(new ArrayList<SendAuth.Req>());

    /**
     * The checkSignature flag is ignored here. The WeChat SDK uses it to verify the installed
     * WeChat app's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return appId != null && appId.length() > 0;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(SendAuth.Req req) {
            if (req == null) {
                return false;
            }
            SENT_REQUESTS.add(req);
            return true;
        }
    }
}
