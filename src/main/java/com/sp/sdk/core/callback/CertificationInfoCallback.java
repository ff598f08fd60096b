/*
 * Gets the is_real_auth value, the server status and its message.
 */
package com.sp.sdk.core.callback;

public interface CertificationInfoCallback {
    void onResult(int code, int error, String msg);
}
