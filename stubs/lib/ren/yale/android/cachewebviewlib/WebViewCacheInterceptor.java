// Stand-in for the cachewebviewlib library, which no registry serves: only the members this app calls.
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

/**
 * Serves a WebView's resources from the assets dir or the cache dir, else fetches and stores them.
 */
public class WebViewCacheInterceptor {

    private final Builder builder;
    private final OkHttpClient client;
    private boolean force = true;
    private String userAgent = "";

    WebViewCacheInterceptor(Builder builder) {
        this.builder = builder;
        client = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.SECONDS)
                .build();
    }

    public static class Builder {
        final Context context;
        File cachePath;
        long connectTimeout = 20;
        long readTimeout = 20;
        CacheExtensionConfig config = new CacheExtensionConfig();
        String assetsDir;
        boolean debug;
        ResourceInterceptor interceptor;

        public Builder(Context context) {
            this.context = context;
            cachePath = new File(context.getCacheDir(), "CacheWebView");
        }

        public Builder setCachePath(File cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        /**
         * Taken for the caller's sake: this cache is not trimmed to a size.
         */
        public Builder setCacheSize(long cacheSize) {
            return this;
        }

        public Builder setConnectTimeoutSecond(long seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder setReadTimeoutSecond(long seconds) {
            readTimeout = seconds;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig config) {
            this.config = config;
            return this;
        }

        public Builder setAssetsDir(String assetsDir) {
            this.assetsDir = assetsDir;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setResourceInterceptor(ResourceInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }
    }

    void enableForce(boolean force) {
        this.force = force;
    }

    void loadUrl(String url, String userAgent) {
        // This stub keeps only the user agent and ignores the url; the library also takes the
        // page's Referer and Origin from that url and sends them on the requests it later makes.
        this.userAgent = userAgent == null ? "" : userAgent;
    }

    void clearCache() {
        File[] files = builder.cachePath.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    WebResourceResponse interceptRequest(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!force || !builder.config.canCache(extension)
                || (builder.interceptor != null && !builder.interceptor.interceptor(url))) {
            return null;
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        try {
            return new WebResourceResponse(mime, "UTF-8", open(url));
        } catch (Exception e) {
            if (builder.debug) {
                Log.d("CacheWebView", "not cached: " + url, e);
            }
            return null;
        }
    }

    private InputStream open(String url) throws Exception {
        if (builder.assetsDir != null) {
            try {
                return builder.context.getAssets().open(builder.assetsDir + Uri.parse(url).getPath());
            } catch (Exception notInAssets) {
                // falls through to the cache dir
            }
        }
        File file = new File(builder.cachePath,
                new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))).toString(16));
        if (!file.exists()) {
            Request request = new Request.Builder().url(url).header("User-Agent", userAgent).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new Exception("HTTP " + response.code());
                }
                builder.cachePath.mkdirs();
                File part = new File(file.getPath() + ".part");
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                part.renameTo(file);
            }
        }
        return new FileInputStream(file);
    }
}
