/*
 * Told the init result: 1 when the server config loaded, else 404.
 */
package com.sp.sdk.core.callback;

public interface InitCallback {
    void onResult(int status, String msg);
}
