/*
 * Called when the player taps 问题反馈 in the customer dialog.
 */
package com.sp.sdk.core.callback;

public interface QuestionCallback {
    void onResult();
}
