// Stand-in for the cachewebviewlib library, which no registry serves: only the members this app calls.
package ren.yale.android.cachewebviewlib;

/**
 * Decides, per URL, whether the cache may serve it.
 */
public interface ResourceInterceptor {
    boolean interceptor(String url);
}
