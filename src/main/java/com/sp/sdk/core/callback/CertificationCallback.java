/*
 * Told when the real-name page closes, always with code 1.
 */
package com.sp.sdk.core.callback;

public interface CertificationCallback {
    void onResult(int code, String msg);
}
