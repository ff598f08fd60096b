/*
 * Shows a toast with the given text for the platform's short or long duration; the client variants
 * only forward to the plain ones, so both pairs behave the same.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void toastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void clientToastShort(Context context, String msg) {
        toastShort(context, msg);
    }

    public static void clientToastLong(Context context, String msg) {
        toastLong(context, msg);
    }
}
