/*
 * Stores one string in the private preferences file that Constant.SAVE_DIR names; apply writes it
 * to disk in the background.
 */
package com.sp.sdk.utils;

import android.content.Context;

import com.sp.sdk.logic.Constant;

public class XPreferenceUtil {

    public static void savePreference(Context context, String key, String value) {
        context.getSharedPreferences(Constant.SAVE_DIR, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
