/*
 * Sends asynchronous HTTP requests to baseUrl through one lazily built OkHttp client, appending
 * each path with no separator, so baseUrl must end in "/". getYHXY and getYSZC fetch texts and
 * store each reply in the StringBean singleton, while post sends form fields and ignores the
 * reply. Every request goes through send, which builds the client on first use and enqueues the
 * call, so results arrive later on an OkHttp worker thread.
 */
package com.xstargame.sdk;

import android.util.Log;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Talks to the backend: fetches the agreement texts and posts the logs.
 */
public class OkHttpUtils {
    private static final String TAG = "xybOkHttpUtils";
    // The backend's base URL: the backend stand-in on this machine (stubs/server).
    public static String baseUrl = "http://127.0.0.1:8686/";
    private static OkHttpUtils instance;
    private static OkHttpClient client;

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /**
     * Builds the shared client once with 10 s connect and read timeouts; later calls find it set
     * and return.
     */
    public static synchronized void initOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
    }

    // 用户协议
    public void getYHXY() {
        send(new Request.Builder().url(baseUrl + "yhxy").build(), new TextListener() {
            @Override
            public void onText(String text) {
                // Runs on a worker thread, so StringBean is written off the UI thread.
                StringBean.getSingleton().setYhxy(text);
            }
        });
    }

    // 隐私政策
    public void getYSZC() {
        send(new Request.Builder().url(baseUrl + "yszc").build(), new TextListener() {
            @Override
            public void onText(String text) {
                StringBean.getSingleton().setYszc(text);
            }
        });
    }

    /**
     * Posts the fields as a form to the backend path, e.g. "log/ad".
     */
    public void post(String path, Map<String, String> fields) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // String.valueOf turns a null value into the text "null" rather than dropping the
            // field, e.g. {type=null} posts type=null.
            body.add(field.getKey(), String.valueOf(field.getValue()));
        }
        send(new Request.Builder().url(baseUrl + path).post(body.build()).build(), null);
    }

    private void send(final Request request, final TextListener listener) {
        // Called on every send, so the client exists even if nothing called initOkHttpClient
        // before.
        initOkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged, not retried, and the listener is never told.
                Log.e(TAG, request.url() + " failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                response.close();
                // A non-2xx reply is logged with its code and skips the listener, so StringBean
                // keeps its previous text.
                if (!response.isSuccessful()) {
                    Log.e(TAG, request.url() + " answered " + response.code());
                } else if (listener != null) {
                    listener.onText(text);
                }
            }
        });
    }

    private interface TextListener {
        void onText(String text);
    }
}
