package com.eltavel.nslm;

import static com.eltavel.nslm.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.WindowManager;

import com.sp.sdk.activity.MainDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SdkServer.get();
    }

    static String loadedUrl(MainActivity activity) {
        return shadowOf((android.webkit.WebView) activity.mWebView.getView()).getLastLoadedUrl();
    }

    /** Starts the app as a launcher does and waits for the SDK's login dialog. */
    static MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> dialog() instanceof MainDialog);
        return activity;
    }

    @Test
    public void startLoadsTheLoggedOutPageAndInitOpensLogin() throws Exception {
        MainActivity activity = start();
        assertEquals("http://localhost:18090/game/loginout.html?gameId=1001&version=1.0", loadedUrl(activity));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(dialog().isShowing());
    }
}
