/*
 * Mall result: 404 if the mall is off, 1 once closed.
 */
package com.sp.sdk.core.callback;

public interface SPCommonCallback {
    void onResult(int code, String msg);
}
