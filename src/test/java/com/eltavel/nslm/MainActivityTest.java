/*
 * Runs MainActivity under Robolectric against the local SdkServer and checks what a player sees
 * and what the server records. Each test starts logged out, builds the activity, and drives it
 * either through the login dialog with Screen's helpers or through the JavaScript bridge object
 * the page would call. Results are read back from the WebView's last loaded URL, the latest toast
 * or dialog, started intents, and the server's recorded reports, orders and user checks, which
 * keep growing across tests.
 */
package com.eltavel.nslm;

import static com.eltavel.nslm.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;

import com.sp.sdk.activity.MainDialog;
import com.sp.sdk.logic.Constant;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The URL the WebView must show whenever no one is logged in; the refresh and logout tests
     * expect it again after their calls.
     */
    static final String LOGGED_OUT = "http://localhost:18090/game/loginout.html?gameId=1001&version=1.0";
    /**
     * Prefix of the game URL; after login the user name, timestamp, token, version and gameId
     * follow in that exact order.
     */
    static final String GAME = "http://localhost:18090/game/index.html?uname=";
    /**
     * Role passed to toReport; its serverId s1 is what the user check later sends as user_id.
     */
    static final String ROLE = "{\"roleName\":\"hero\",\"roleId\":\"7\",\"serverId\":\"s1\",\"level\":\"3\"}";
    /**
     * One server for the whole class; its recorded lists persist between tests, so tests count
     * them first or filter by a fresh user name.
     */
    static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SdkServer.get();
    }

    @Before
    public void loggedOut() {
        // UserData is a singleton, so a login from an earlier test would otherwise carry over into
        // this one.
        UserData.getInstance().clearLoginData();
    }

    static String loadedUrl(MainActivity activity) {
        // mWebView wraps the platform WebView; the cast reaches it so the shadow can report the
        // URL given to the most recent loadUrl.
        return shadowOf((android.webkit.WebView) activity.mWebView.getView()).getLastLoadedUrl();
    }

    static WebAppInterface bridge(MainActivity activity) {
        // The object the activity registered under the JavaScript name byhsdk; tests call its
        // methods directly, as the page's script would.
        return (WebAppInterface) shadowOf((android.webkit.WebView) activity.mWebView.getView()).getJavascriptInterface("byhsdk");
    }

    /** Starts the app as a launcher does and waits for the SDK's login dialog. */
    static MainActivity start() throws Exception {
        // setup runs the activity through create, start and resume; waitFor then idles the main
        // looper until the SDK's MainDialog is the latest dialog.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> dialog() instanceof MainDialog);
        return activity;
    }

    static MainActivity login(String user, String password) throws Exception {
        MainActivity activity = start();
        // Fields are found by their hints and the button by its text, all within the latest
        // dialog.
        type(dialog(), "账号", user);
        type(dialog(), "密码", password);
        click(dialog(), "登录");
        // Returns once any toast has appeared, the sign that the server answered the login.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    static String newUser() {
        // Gives names like u1a2b3c4d, eight hex characters of a random UUID, so the server sees a
        // user it has never met and the test can pick out its own records.
        return "u" + UUID.randomUUID().toString().substring(0, 8);
    }

    @Test
    public void startLoadsTheLoggedOutPageAndInitOpensLogin() throws Exception {
        MainActivity activity = start();
        assertEquals(LOGGED_OUT, loadedUrl(activity));
        // Bit test: true only when the keep-screen-on flag is set among the window's flags.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("登录", title());
    }

    /** MainActivity reading its assets from the apk that a test wrote, or from none. */
    public static class ConfigActivity extends MainActivity {
        /**
         * Static so it can be set before Robolectric creates the activity; each test using
         * ConfigActivity assigns it first.
         */
        static File apk;

        @Override
        public AssetManager getAssets() {
            AssetManager assets = new AssetManager();
            // With no path added the asset manager holds nothing, so reading app.properties fails.
            if (apk != null) assets.addAssetPath(apk.getPath());
            return assets;
        }
    }

    @Test
    public void unreadableConfigAsksToRestartOrExit() {
        // No apk means no config at all, which the activity answers with its restart-or-exit
        // alert.
        ConfigActivity.apk = null;
        Robolectric.buildActivity(ConfigActivity.class).setup();
        assertEquals("配置加载错误", alertMessage());
    }

    @Test
    public void cacheSettingsTurnTheCacheOffAndClearIt() throws Exception {
        // A file planted in the cache folder, so the test can see clearCache=1 delete it.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "nslmCache/old");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        ConfigActivity.apk = File.createTempFile("config", ".apk");
        // Writes a zip whose assets/app.properties entry becomes the asset app.properties once
        // ConfigActivity adds the zip as an asset path.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ConfigActivity.apk))) {
            zip.putNextEntry(new ZipEntry("assets/app.properties"));
            zip.write("gameUrl=http://localhost:18090/g\nloginOutUrl=http://localhost:18090/o\nuseCache=0\nclearCache=1\n".getBytes());
        }
        MainActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        assertFalse(cached.exists());
        // With useCache=0 the client intercepts nothing and returns null, leaving the WebView to
        // fetch the file itself.
        assertNull(request(activity, "http://localhost:18090/a.json"));
    }

    @Test
    public void initFailureOffersRetryAndExit() throws Exception {
        // Nothing listens on port 1, so the SDK's init request fails and the failure alert
        // appears.
        Constant.BASE_URL = "http://localhost:1/";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> dialog() != null);
        assertEquals("SDK初始化失败，请重试", alertMessage());
        click(dialog(), "退出");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginLoadsTheGamePageWithTheToken() throws Exception {
        String user = newUser();
        MainActivity activity = login(user, "pw");
        UserData data = UserData.getInstance();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Timestamp and token are whatever the login stored in UserData, so the expected URL is
        // rebuilt from them rather than fixed.
        assertEquals(GAME + user + "&timestamp=" + data.mSdkTimestamp + "&token=" + data.mSdkToken + "&version=1.0&gameId=1001",
                loadedUrl(activity));
        assertFalse(data.mSdkToken.isEmpty());
    }

    @Test
    public void refusedLoginToastsTheCodeAndStaysLoggedOut() throws Exception {
        String user = newUser();
        // Presetting a password makes the user exist, so the wrong one is refused with code 2
        // instead of registering a new user.
        server.passwords.put(user, "right");
        MainActivity activity = login(user, "wrong");
        assertEquals("密码错误[错误码: 2]", ShadowToast.getTextOfLatestToast());
        assertEquals(LOGGED_OUT, loadedUrl(activity));
    }

    @Test
    public void loginButtonAndPageOpenTheLoginDialog() throws Exception {
        MainActivity activity = start();
        dialog().dismiss();
        // The button shows the dialog at once, while the dialog from the bridge's toLogin is only
        // awaited, appearing after the main looper runs.
        activity.mBtnLogin.performClick();
        assertTrue(dialog().isShowing());
        dialog().dismiss();
        bridge(activity).toLogin();
        waitFor(() -> dialog().isShowing());
    }

    @Test
    public void logoutReportsTypeFourAndLoadsTheLoggedOutPage() throws Exception {
        String user = newUser();
        MainActivity activity = login(user, "pw");
        // A role report first, then logout; the logout must send a report with id 4 for this user.
        bridge(activity).toReport(ROLE, 2);
        bridge(activity).toLoginOut();
        waitFor(() -> server.reports.stream().anyMatch(r -> user.equals(r.get("username")) && "4".equals(r.get("id"))));
        assertEquals(LOGGED_OUT, loadedUrl(activity));
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportAndUserCheckReachTheServerOnlyWhenLoggedIn() throws Exception {
        MainActivity activity = start();
        // Logged out, neither call may reach the server; with nothing to wait for, a fixed pause
        // gives a stray request time to land.
        int reports = server.reports.size();
        bridge(activity).toReport(ROLE, 2);
        bridge(activity).toVaildUser(1);
        Thread.sleep(300);
        assertEquals(reports, server.reports.size());

        String user = newUser();
        activity = login(user, "pw");
        bridge(activity).toReport(ROLE, 2);
        bridge(activity).toVaildUser(1);
        // The user check carries the role's serverId s1 as user_id, and the earlier report carries
        // the role JSON as its data.
        waitFor(() -> server.userChecks.stream().anyMatch(c -> user.equals(c.get("username")) && "s1".equals(c.get("user_id"))));
        Map<String, String> report = server.reports.stream().filter(r -> user.equals(r.get("username"))).findFirst().get();
        assertTrue(report.get("data").contains("\"roleName\":\"hero\""));
    }

    @Test
    public void payRecordsThePagesFourValuesAndShowsThePayPage() throws Exception {
        MainActivity activity = start();
        int orders = server.orders.size();
        // The page passes four values as JSON; the server stores extrainfo as cpinfo, productId as
        // product_id and productName as product_name, and the test finds this order by cpinfo x1.
        bridge(activity).toPay("{\"price\":\"6\",\"extrainfo\":\"x1\",\"productId\":\"p1\",\"productName\":\"gems\"}");
        waitFor(() -> server.orders.size() > orders && "支付".equals(title()));
        Map<String, String> order = server.orders.values().stream().filter(o -> "x1".equals(o.get("cpinfo"))).findFirst().get();
        assertEquals("6", order.get("price"));
        assertEquals("p1", order.get("product_id"));
        assertEquals("gems", order.get("product_name"));
    }

    @Test
    public void openUrlOpensOnlyWebLinks() throws Exception {
        MainActivity activity = start();
        // An ftp link starts nothing; an https one starts a view intent carrying the same URL.
        bridge(activity).toOpenUrl("ftp://example.org/a");
        assertNull(shadowOf(activity).getNextStartedActivity());
        bridge(activity).toOpenUrl("https://example.org/a");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/a", intent.getDataString());
    }

    @Test
    public void alertFromThePagesThreadShowsADialog() throws Exception {
        MainActivity activity = start();
        // The call comes from a thread other than the main one, as page script calls do; the alert
        // shows only after waitFor idles the main looper.
        Thread page = new Thread(() -> bridge(activity).toAlert("hello"));
        page.start();
        page.join();
        waitFor(() -> "hello".equals(alertMessage()));
    }

    @Test
    public void refreshReloadsAndExitFinishes() throws Exception {
        MainActivity activity = start();
        // Loading a blank page first makes the reload visible: only the refresh brings back the
        // logged-out URL.
        activity.mWebView.loadUrl("about:blank");
        bridge(activity).toRefush();
        assertEquals(LOGGED_OUT, loadedUrl(activity));
        bridge(activity).toExit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void focusHidesTheNavigationAgain() throws Exception {
        MainActivity activity = start();
        View decor = activity.getWindow().getDecorView();
        // Clearing the flags and firing the listener imitates the navigation bar coming back;
        // regaining focus must set HIDE_NAVIGATION again.
        decor.setSystemUiVisibility(0);
        shadowOf(decor).getOnSystemUiVisibilityChangeListener().onSystemUiVisibilityChange(0);
        activity.onWindowFocusChanged(true);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }

    @Test
    public void backAsksTheSdkThenFinishes() throws Exception {
        MainActivity activity = start();
        activity.onBackPressed();
        assertEquals("提示", title());
        click(dialog(), "退出");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restartAlertStartsMainActivityAgain() throws Exception {
        MainActivity activity = start();
        // The restart alert's button starts MainActivity anew; the exit alert's button finishes
        // this one.
        activity.alertReStart("出错了");
        click(dialog(), "重启");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.alertExit();
        click(dialog(), "退出");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showAdAnswersThePage() throws Exception {
        MainActivity activity = start();
        // Ad id 5 goes in as a string; after the ad dialog closes, the page gets a showAd answer
        // with an empty error and id 5 as a number.
        bridge(activity).toShowAd("5");
        waitFor(() -> "广告".equals(title()));
        click(dialog(), "关闭");
        waitFor(() -> "javascript:androidCallJsMethod('showAd','{\"error\":\"\", \"id\":5}')".equals(
                shadowOf((android.webkit.WebView) activity.mWebView.getView()).getLastEvaluatedJavascript()));
    }
    /**
     * Calls the WebViewClient's shouldInterceptRequest as the WebView would for a subresource: a
     * GET, not for the main frame, with no headers.
     */
    static android.webkit.WebResourceResponse request(MainActivity activity, String url) {
        android.webkit.WebView view = (android.webkit.WebView) activity.mWebView.getView();
        return shadowOf(view).getWebViewClient().shouldInterceptRequest(view, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        });
    }

    @Test
    public void pageFilesAreCachedUntilThePageClearsTheCache() throws Exception {
        AtomicInteger fetches = new AtomicInteger();
        // Port 0 lets the system pick a free port; every request counts one fetch and gets the
        // two-byte body {}.
        HttpServer files = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        files.createContext("/", exchange -> {
            fetches.incrementAndGet();
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        files.start();
        try {
            MainActivity activity = start();
            String base = "http://localhost:" + files.getAddress().getPort();
            // HTML is not intercepted; JSON is served through the client, which fetches it once
            // and then answers from its cache, so a second request leaves the count at 1.
            assertNull(request(activity, base + "/index.html"));
            assertEquals("{}", new String(request(activity, base + "/a.json").getData().readAllBytes()));
            request(activity, base + "/a.json");
            assertEquals(1, fetches.get());
            // After the page clears the cache, the same file is fetched again and the count
            // reaches 2.
            bridge(activity).toClearnCache();
            request(activity, base + "/a.json");
            assertEquals(2, fetches.get());
        } finally {
            // Stops the file server with no delay, even when an assertion failed.
            files.stop(0);
        }
    }
}
