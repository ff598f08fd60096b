/*
 * Feeds SDK HTTP callbacks a failure, an empty login body and an empty service body directly, with
 * no network, and checks that each ends in one caller result or a toast.
 */
package com.sp.sdk.logic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.entity.LoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class LoginHttpCallbackTest {

    @Test
    public void aFailureReachesTheCallerOnceThroughTheNotifier() {
        List<LoginResult> results = new ArrayList<>();
        // The consumer records every result handed to the caller; the first argument is left null.
        LoginHttpCallback callback = new LoginHttpCallback(null, RuntimeEnvironment.getApplication(), "nslm", results::add);
        callback.onFailure(new IOException("down"));
        assertEquals(1, results.size());
        // The result kept in lastResult is the same object the caller got, with status 404.
        assertSame(callback.lastResult, results.get(0));
        assertEquals(404, results.get(0).getStatus());
    }

    @Test
    public void anEmptyBodyIsARejectionThatStillReachesTheCaller() {
        List<LoginResult> results = new ArrayList<>();
        // An empty body with no second argument still yields exactly one result, also 404.
        new LoginHttpCallback(null, RuntimeEnvironment.getApplication(), "nslm", results::add).onSuccess("", null);
        assertEquals(1, results.size());
        assertEquals(404, results.get(0).getStatus());
    }

    @Test
    public void anEmptyServiceAnswerIsAFailureAndNotACrash() {
        // MasterAPI gets a live activity before the callback runs.
        MasterAPI.getInstance().setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        // okhttp needs request, protocol, code and message before build; the body is empty JSON
        // with status 200.
        new ServicesCallback(null).onResponse(null, new Response.Builder().request(new Request.Builder().url(Constant.BASE_URL).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(ResponseBody.create("", MediaType.get("application/json"))).build());
        // The toast is read only after the main looper runs what the callback posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Empty body", ShadowToast.getTextOfLatestToast());
    }
}
