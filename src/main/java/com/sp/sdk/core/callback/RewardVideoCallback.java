/*
 * Ad results: onResult when closed by button, onAdClose when cancelled, onError on failure.
 */
package com.sp.sdk.core.callback;

public interface RewardVideoCallback {
    void onResult(int status, String msg);

    void onAdClose(String message);

    void onError(int code, String message);
}
