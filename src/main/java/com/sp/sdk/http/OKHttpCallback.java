/*
 * Adapts an OkHttp callback, which runs on a network thread, into two abstract answers that always
 * run on the main thread.
 */
package com.sp.sdk.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Parses the body into T with Gson and answers on the main thread, once per request. An empty body is a failure.
 */
public abstract class OKHttpCallback<T> implements Callback {

    public abstract void onSuccess(String result, T t);

    public abstract void onFailure(Exception e);

    /**
     * The type the body is parsed into: T as the subclass names it.
     */
    protected Type type() {
        // Reads T from the direct superclass, so it works for an anonymous new
        // OKHttpCallback<JsonObject>() { }, but a deeper subclass must override it.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(() -> onFailure(e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        Runnable answer;
        try {
            // A non-2xx answer becomes a failure such as HTTP 500 without reading the body.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            String body = response.body().string();
            T t = new Gson().fromJson(body, type());
            // Gson returns null for an empty body, which is turned into a failure here.
            if (t == null) {
                throw new IOException("Empty body");
            }
            answer = () -> onSuccess(body, t);
        } catch (Exception e) {
            answer = () -> onFailure(e);
        }
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
