/*
 * Gets 1 with the returned url, or 404 with the message.
 */
package com.sp.sdk.core.callback;

public interface WorkWxCallback {
    void onResult(int code, String msg);
}
