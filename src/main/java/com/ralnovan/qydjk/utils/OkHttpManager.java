/*
 * Sends form POSTs through one shared OkHttpClient. postByAsyn turns the params map into a form
 * body and enqueues the call on OkHttp's threads. Each outcome reaches the caller's callback
 * through a Handler on the main looper. A reply that is not 2xx, or whose body cannot be read, is
 * reported through onFailure, just like a network error.
 */
package com.ralnovan.qydjk.utils;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One OkHttp client for the app. Requests run in the background; callbacks run on the main thread.
 */
public class OkHttpManager {
    private static OkHttpManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler;

    public interface OkHttpCallback {
        void onSuccess(String data);

        void onFailure(IOException e);
    }

    private OkHttpManager(Context context) {
        // Only the context passed to the first getInstance call is used, and only for its main
        // looper; later contexts are ignored.
        handler = new Handler(context.getMainLooper());
    }

    public static synchronized OkHttpManager getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpManager(context);
        }
        return instance;
    }

    public void postByAsyn(String url, Map<String, Object> params, final OkHttpCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // String.valueOf turns every value into text, so the number 3 is sent as 3 and a null
            // value is sent as the text null.
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // For example, a 404 reply becomes IOException "HTTP 404" and goes to the
                        // failure path below.
                        throw new IOException("HTTP " + response.code());
                    }
                    final String data = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data);
                        }
                    });
                } catch (IOException e) {
                    // Reuses the outer onFailure, so this failure is also delivered on the main
                    // thread.
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
