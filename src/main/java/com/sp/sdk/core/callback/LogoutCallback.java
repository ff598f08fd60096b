/*
 * Called by MainModel.logout before the stored user name is cleared.
 */
package com.sp.sdk.core.callback;

public interface LogoutCallback {
    void onResult();
}
