// Stand-in for Tencent of the Tencent QQ connect SDK (not served by any registry). There is no QQ app here:
// login completes at once, asynchronously on the main thread, for a user derived from the app id
// (openid = MD5 of "qq:" + appId, so the same app id always signs in the same user).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class Tencent {

    /** Seconds a stand-in access token lasts (90 days). */
    private static final String EXPIRES_IN = "7776000";

    private final QQToken qqToken;

    private Tencent(String appId) {
        this.qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Signs in; the listener hears onComplete with {ret, openid, access_token, expires_in, msg} on the main thread. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        String appId = qqToken.getAppId();
        final JSONObject answer = new JSONObject();
        try {
            String openId = md5("qq:" + appId);
            answer.put("ret", 0);
            answer.put("openid", openId);
            answer.put("access_token", md5("qq-token:" + appId + ":" + openId));
            answer.put("expires_in", EXPIRES_IN);
            answer.put("msg", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(answer);
                }
            }
        });
        return 0;
    }

    /**
     * Hands a QQ activity's result to the listener. The stand-in's login opens no QQ activity (it answers
     * the listener itself), so no result ever waits here: returns false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public boolean isSessionValid() {
        return qqToken.isSessionValid();
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest)).toUpperCase(Locale.ROOT);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
