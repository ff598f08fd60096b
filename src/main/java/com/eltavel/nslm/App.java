/*
 * Sets up, once per process, the shared WebView resource cache that the game screens later use. It
 * builds a WebViewCacheInterceptor configuration (location, size, timeouts, which file types to
 * cache) and hands it to the WebViewCacheInterceptorInst singleton, which BaseMainActivity and
 * WebAppInterface then call to load URLs, switch the cache off or clear it.
 */
package com.eltavel.nslm;

import com.sp.sdk.core.GameApplication;

import java.io.File;

import ren.yale.android.cachewebviewlib.ResourceInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class App extends GameApplication {

    private static final String CACHE_NAME = "nslmCache";

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.log("执行App的onCreate");

        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(this);
        // The cache lives in a subfolder of the app's private cache directory. It is capped at 300
        // * 1024 * 1024 = 314,572,800 bytes (300 MiB), and fetches use 20-second connect and read
        // timeouts.
        builder.setCachePath(new File(getCacheDir(), CACHE_NAME))
                .setCacheSize(300 * 1024 * 1024)
                .setConnectTimeoutSecond(20)
                .setReadTimeoutSecond(20)
        ;


        CacheExtensionConfig config = new CacheExtensionConfig();
        config.addExtension("json");
        config.addExtension("mp3");
        config.addExtension("zzp");
        config.addExtension("bin");
        config.addExtension("woff2");
        // The html and php types are taken out of the cached set, while the extensions added above
        // are put into it.
        config.removeExtension("html");
        config.removeExtension("php");
        builder.setCacheExtensionConfig(config);

        builder.setAssetsDir("static");
        builder.setAssetsDir("web");

        builder.setDebug(true);

        // Returning true for every URL means this hook excludes nothing, so the extension config
        // above alone decides what is cached.
        builder.setResourceInterceptor(new ResourceInterceptor() {

            @Override
            public boolean interceptor(String url) {
                return true;
            }
        });

        // BaseMainActivity.initConfig and showURL call this singleton later, so initialising it in
        // Application.onCreate has it ready before any activity starts.
        WebViewCacheInterceptorInst.getInstance().init(builder);

        LogUtils.log("App的初始化完成");
    }
}
