/* Stand-in for okhttputils 2.x (see OkHttpUtils): runs one request and answers its callback on the main thread. */
package com.zhy.http.okhttp.request;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RequestCall {
    private final Request request;
    private OkHttpClient client = OkHttpUtils.client();

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long millis) {
        client = client.clone();
        client.setConnectTimeout(millis, TimeUnit.MILLISECONDS);
        return this;
    }

    /**
     * This stub calls no onBefore or onAfter hook around the request, unlike okhttputils 2.x,
     * whose callbacks receive both.
     */
    public <T> void execute(final Callback<T> callback) {
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                error(callback, e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response);
                    OkHttpUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    error(callback, e);
                }
            }
        });
    }

    private void error(final Callback<?> callback, final Exception e) {
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
