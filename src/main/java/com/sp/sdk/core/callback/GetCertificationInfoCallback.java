/*
 * Receives a result code and a message text in one call.
 */
package com.sp.sdk.core.callback;

public interface GetCertificationInfoCallback {
    void onResult(int code, String msg);
}
