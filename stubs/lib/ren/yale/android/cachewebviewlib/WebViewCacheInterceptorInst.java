// Stand-in for the cachewebviewlib library, which no registry serves: only the members this app calls.
package ren.yale.android.cachewebviewlib;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * The app-wide interceptor; until init() it intercepts nothing.
 */
public class WebViewCacheInterceptorInst {

    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();
    private WebViewCacheInterceptor interceptor;

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        interceptor = new WebViewCacheInterceptor(builder);
    }

    public void enableForce(boolean force) {
        if (interceptor != null) interceptor.enableForce(force);
    }

    public void loadUrl(String url, String userAgent) {
        if (interceptor != null) interceptor.loadUrl(url, userAgent);
    }

    public void clearCache() {
        if (interceptor != null) interceptor.clearCache();
    }

    public WebResourceResponse interceptRequest(String url) {
        return interceptor == null ? null : interceptor.interceptRequest(url);
    }
}
