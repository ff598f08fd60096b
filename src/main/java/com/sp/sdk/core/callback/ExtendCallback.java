/*
 * Answers extendMethod: 1 with the method name, or 404.
 */
package com.sp.sdk.core.callback;

public interface ExtendCallback {
    void onResult(int code, String msg);
}
