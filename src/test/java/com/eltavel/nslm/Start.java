/*
 * Draws the app's screen with its first dialog centred on top into one PNG, for a person to look
 * at rather than to assert on.
 */
package com.eltavel.nslm;

import static com.eltavel.nslm.Screen.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import sdkserver.SdkServer;

/**
 * The program's start, with Robolectric as its host: starts the SDK server stand-in, creates App, starts
 * MainActivity as a launcher would, waits for the SDK's init answer, then prints what the screen shows and
 * saves it as target/screen.png. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        SdkServer.get();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the first dialog, whichever one the init answer produced.
        waitFor(() -> dialog() != null);
        Dialog dialog = dialog();
        System.out.println("WebView: " + shadowOf((android.webkit.WebView) activity.mWebView.getView()).getLastLoadedUrl());
        System.out.println("Dialog: " + shadowOf(dialog).getTitle());

        View screen = activity.getWindow().getDecorView();
        View window = dialog.getWindow().getDecorView();
        // createBitmap refuses a zero size, so a view not yet laid out still gives a 1 by 1
        // picture.
        Bitmap picture = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        // Centres the dialog: a 1080 px wide screen and an 800 px wide window shift it right by
        // 140 px.
        canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
        window.draw(canvas);
        // The path is relative to the working directory, and the target folder must already exist.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }
}
