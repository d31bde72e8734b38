// Stand-in for StringCallback of the com.zhy okhttputils library (not served by any registry):
// the answer of a RequestCall, delivered on the Android main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    /** The request failed (network error or an HTTP status other than 2xx). */
    public abstract void onError(Call call, Exception e, int id);

    /** The response body as text. */
    public abstract void onResponse(String response, int id);
}
