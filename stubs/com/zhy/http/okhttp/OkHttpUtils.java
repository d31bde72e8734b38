// Stand-in for OkHttpUtils of the com.zhy okhttputils library (not served by any registry):
// a small working replacement on okhttp3; only the form POST that juhexykjsdk uses.
package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpClient sClient;

    /** Starts a form POST: url(..), addParams(..)/params(..), build(), execute(callback). */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }
}
