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
import okhttp3.ResponseBody;

public class RequestCall {

    private final String url;
    private final Map<String, String> params;
    private final int id = 0;

    RequestCall(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        final Call call;
        try {
            call = OkHttpUtils.client().newCall(new Request.Builder().url(url).post(form.build()).build());
        } catch (final IllegalArgumentException e) {
            // A malformed url fails like a network error, on the main thread.
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(null, e, id);
                    }
                }
            });
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call c, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(c, e, id);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call c, Response response) {
                String body = null;
                Exception error = null;
                try (ResponseBody rb = response.body()) {
                    if (!response.isSuccessful()) {
                        error = new IOException("HTTP " + response.code() + " from " + url);
                    } else {
                        body = rb == null ? "" : rb.string();
                    }
                } catch (IOException e) {
                    error = e;
                }
                final String answer = body;
                final Exception failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (failure != null) {
                            callback.onError(c, failure, id);
                        } else {
                            callback.onResponse(answer, id);
                        }
                    }
                });
            }
        });
    }
}
