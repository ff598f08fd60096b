/*
 * Runs when the player confirms leaving in the exit dialog.
 */
package com.sp.sdk.core.callback;

public interface ExitListener {
    void onExit();
}
