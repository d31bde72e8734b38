// Stand-in for PhoneNumberAuthHelper of the one-tap phone number sign-in SDK (gatewayauth, not served by any
// registry). There is no carrier here: getLoginToken "shows" the sign-in page and the user accepts at once,
// so the listener hears, asynchronously on the main thread, "600001" (page shown) and then "600000" with a
// token derived from the secret key given to setAuthSDKInfo (MD5 of "phone:" + key: same key, same token).
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PhoneNumberAuthHelper {

    private static final String TAG = "PhoneNumberAuthHelper";
    private static PhoneNumberAuthHelper sInstance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Reporter reporter = new Reporter();
    private volatile TokenResultListener listener;
    private String secretKey;

    private PhoneNumberAuthHelper() {
    }

    /** The one helper; the listener given replaces the previous one. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper();
        }
        sInstance.listener = listener;
        return sInstance;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String secretKey) {
        this.secretKey = secretKey;
    }

    /** Checks whether the terminal can sign in this way; the stand-in always can, and says nothing. */
    public void checkEnvAvailable(int type) {
        reporter.log("checkEnvAvailable " + type);
    }

    /** The look of the sign-in page; the stand-in shows none. */
    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /**
     * The timeout is ignored here, unlike the SDK, which gives up on the request after that many
     * milliseconds.
     */
    public void getLoginToken(Context context, int timeout) {
        final String key = secretKey;
        if (key == null || key.length() == 0) {
            deliver(false, answer("600099", "未设置秘钥", null));
            return;
        }
        deliver(true, answer("600001", "唤起授权页成功", null));
        deliver(true, answer("600000", "获取token成功", md5("phone:" + key)));
    }

    /** Closes the sign-in page; the stand-in shows none. */
    public void quitLoginPage() {
        reporter.log("quitLoginPage");
    }

    /** Posts to whichever listener is set when the answer runs (the caller may clear it in between). */
    private void deliver(final boolean success, final String ret) {
        main.post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener l = listener;
                if (l == null) {
                    return;
                }
                if (success) {
                    l.onTokenSuccess(ret);
                } else {
                    l.onTokenFailed(ret);
                }
            }
        });
    }

    private static String answer(String code, String msg, String token) {
        try {
            JSONObject o = new JSONObject();
            o.put("code", code);
            o.put("msg", msg);
            if (token != null) {
                o.put("token", token);
            }
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SDK's log switch. */
    public static class Reporter {
        private boolean loggerEnable;

        public void setLoggerEnable(boolean enable) {
            loggerEnable = enable;
        }

        void log(String msg) {
            if (loggerEnable) {
                Log.d(TAG, msg);
            }
        }
    }
}
