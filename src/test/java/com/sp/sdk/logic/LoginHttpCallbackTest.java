package com.sp.sdk.logic;

import static org.junit.Assert.*;

import com.sp.sdk.entity.LoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginHttpCallbackTest {

    @Test
    public void aFailureReachesTheCallerOnceThroughTheNotifier() {
        List<LoginResult> results = new ArrayList<>();
        LoginHttpCallback callback = new LoginHttpCallback(null, RuntimeEnvironment.getApplication(), "nslm", results::add);
        callback.onFailure(new IOException("down"));
        assertEquals(1, results.size());
        assertSame(callback.lastResult, results.get(0));
        assertEquals(404, results.get(0).getStatus());
    }

    @Test
    public void anEmptyBodyIsARejectionThatStillReachesTheCaller() {
        List<LoginResult> results = new ArrayList<>();
        new LoginHttpCallback(null, RuntimeEnvironment.getApplication(), "nslm", results::add).onSuccess("", null);
        assertEquals(1, results.size());
        assertEquals(404, results.get(0).getStatus());
    }
}
