/*
 * Builds a Tencent X5 WebView for the game page with JavaScript and DOM storage on, and routes
 * every resource request through the shared cache interceptor.
 */
package com.eltavel.nslm.x5;

import android.content.Context;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * 游戏页面的 WebView：开启 JavaScript 和 DOM 存储，资源请求交给缓存拦截器
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, String url) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Whatever the interceptor returns is served as the response; by the WebViewClient
                // contract a null lets the WebView fetch the resource over the network itself.
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(request.getUrl().toString());
            }
        });
    }
}
