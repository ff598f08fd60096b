/*
 * Writes debug-level messages to logcat, always under one fixed tag.
 */
package com.eltavel.nslm;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "nslm";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
