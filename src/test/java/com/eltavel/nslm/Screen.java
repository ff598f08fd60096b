/*
 * Helpers that wait on the main looper and act on Robolectric's latest dialog, so every call
 * refers to whichever dialog opened last.
 */
package com.eltavel.nslm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * What a person does with the screen: waits for an answer, finds a view by its text or hint, clicks, types.
 */
public class Screen {

    /**
     * Tries up to 200 times, sleeping 25 ms and then running the main looper's pending tasks so
     * answers posted from other threads get delivered; after about 5 s of sleep it fails with
     * timed out.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static Dialog dialog() {
        // The latest dialog shown, which may already have been dismissed.
        return ShadowDialog.getLatestDialog();
    }

    public static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog has been shown; otherwise its message as a string.
        return alert == null ? null : String.valueOf(shadowOf(alert).getMessage());
    }

    /** The last view of this type in the tree that passes the test: a button comes after a title of the same word. */
    public static <T extends View> T find(View view, Class<T> type, Predicate<T> test) {
        T found = type.isInstance(view) && test.test(type.cast(view)) ? type.cast(view) : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T inChild = find(((ViewGroup) view).getChildAt(i), type, test);
            // Children are visited in order and each match replaces the one before, so the last
            // match in tree order wins.
            found = inChild != null ? inChild : found;
        }
        return found;
    }

    /** The last view with this text or hint. */
    public static TextView find(Dialog dialog, String text) {
        // A view with no hint is compared against the string null.
        return find(dialog.getWindow().getDecorView(), TextView.class,
                v -> text.contentEquals(v.getText()) || text.contentEquals(String.valueOf(v.getHint())));
    }

    public static String title() {
        return String.valueOf(shadowOf(dialog()).getTitle());
    }

    public static void click(Dialog dialog, String text) {
        find(dialog, text).performClick();
        // Runs the tasks the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Dialog dialog, String hint, String text) {
        find(dialog, hint).setText(text);
    }
}
