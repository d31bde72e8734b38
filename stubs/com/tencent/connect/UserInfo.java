// Stand-in for UserInfo of the Tencent QQ connect SDK (not served by any registry): answers the signed-in
// user's profile, derived from the token's openid, asynchronously on the main thread.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** onComplete with {ret, msg, nickname, gender, figureurl, figureurl_qq_2}; onError when no one is signed in. */
    public void getUserInfo(final IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (token == null || !token.isSessionValid()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(new UiError(-1, "未登录", "no valid QQ session"));
                    }
                }
            });
            return;
        }
        String openId = token.getOpenId();
        String figure = "http://127.0.0.1/qq/figure/" + openId;
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("msg", "");
            answer.put("nickname", "QQ用户" + openId.substring(0, Math.min(6, openId.length())));
            answer.put("gender", "男");
            answer.put("figureurl", figure + "/30");
            answer.put("figureurl_qq_2", figure + "/qq/100");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(answer);
                }
            }
        });
    }
}
