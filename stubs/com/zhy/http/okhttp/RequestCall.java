// Stand-in for the built request of the com.zhy okhttputils library (not served by any registry):
// sends the form POST on okhttp3's own threads and answers the callback on the Android main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final String url;
    private final Map<String, String> params;

    RequestCall(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public void execute(final StringCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        OkHttpUtils.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        answer(callback, call, r.body().string(), null);
                    } else {
                        answer(callback, call, null, new IOException("HTTP " + r.code() + " from " + url));
                    }
                } catch (IOException e) {
                    answer(callback, call, null, e);
                }
            }
        });
    }

    /** Hands the body, or the failure, to the callback on the main thread; the request id is always 0. */
    private static void answer(final StringCallback callback, final Call call, final String body, final Exception error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError(call, error, 0);
                } else {
                    callback.onResponse(body, 0);
                }
            }
        });
    }
}
