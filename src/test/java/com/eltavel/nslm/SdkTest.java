/*
 * Exercises the SDK's game-facing calls on the SPGameController singleton against the local
 * SdkServer. Every test starts the app logged out and dismisses its login dialog, so the next
 * dialog is the one the call under test opens. Callbacks append short strings to answers, and most
 * tests compare that list in order. Server switches such as adsOn, versionCode and certified, and
 * Constant values, are changed in place by some tests.
 */
package com.eltavel.nslm;

import static com.eltavel.nslm.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.webkit.WebView;

import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.logic.Constant;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sdkserver.SdkServer;

/**
 * The SDK's public calls, as a game makes them once the app has started.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    static SdkServer server;
    final SPGameController sdk = SPGameController.getInstance();
    /**
     * Callback results in arrival order, compared as a whole at the end of a test.
     */
    final List<String> answers = new ArrayList<>();
    MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SdkServer.get();
    }

    @Before
    public void startApp() throws Exception {
        UserData.getInstance().clearLoginData();
        activity = MainActivityTest.start();
        // Closes the login dialog that start waited for, so open can tell the next dialog apart.
        dialog().dismiss();
    }

    /** Makes the call, then waits for the dialog with this title that it opens. */
    static Dialog open(String title, Runnable call) throws Exception {
        Dialog before = dialog();
        call.run();
        // The dialog must differ from the one before the call, so an older dialog with the same
        // title cannot satisfy the wait.
        waitFor(() -> dialog() != before && title.equals(title()));
        return dialog();
    }

    static String pageUrl(Dialog dialog) {
        // Any WebView counts; find returns the last one in the dialog's tree.
        return shadowOf(find(dialog.getWindow().getDecorView(), WebView.class, v -> true)).getLastLoadedUrl();
    }

    @Test
    public void rewardVideoIsWatchedCancelledOrOff() throws Exception {
        RewardVideoCallback callback = new RewardVideoCallback() {
            public void onResult(int status, String msg) { answers.add("watched " + status); }
            public void onAdClose(String message) { answers.add(message); }
            public void onError(int code, String message) { answers.add("error " + code); }
        };
        // Closing the ad answers onResult with status 1, cancelling it answers onAdClose, and with
        // reward_video switched off on the server the call answers onError with 404.
        click(open("广告", () -> sdk.getRewardVideo(callback)), "关闭");
        open("广告", () -> sdk.getRewardVideo(callback)).cancel();
        server.adsOn.remove("reward_video");
        try {
            sdk.getRewardVideo(callback);
            waitFor(() -> answers.size() == 3);
        } finally {
            // Turned back on even if the wait times out, since the server is shared by later
            // tests.
            server.adsOn.add("reward_video");
        }
        assertEquals(Arrays.asList("watched 1", "广告关闭", "error 404"), answers);
    }

    @Test
    public void otherAdKindsShowTheirPlaceholder() throws Exception {
        // Each ad kind's dialog shows a text naming that kind.
        assertNotNull(find(open("广告", () -> sdk.getBanner(1)), "banner"));
        assertNotNull(find(open("广告", sdk::getUnifiedAD), "unified"));
        assertNotNull(find(open("广告", sdk::getFullScreenVideo), "full_screen_video"));
        assertNotNull(find(open("广告", sdk::getDrawFeed), "draw_feed"));
    }

    @Test
    public void personalAndPackageCentersShowTheirPages() throws Exception {
        assertEquals("https://m.sdk.example/user/center/index?sdk=3", pageUrl(open("个人中心", sdk::getPersonalCenter)));
        assertEquals("https://m.sdk.example/game_gift/card/list/game_id/1001", pageUrl(open("礼包中心", sdk::getPackageCenter)));
    }

    @Test
    public void certificationAndMallAnswerWhenTheirPageCloses() throws Exception {
        click(open("实名认证", () -> sdk.showCertification((code, msg) -> answers.add("certification " + code))), "关闭");
        Dialog mall = open("周边商城", () -> sdk.startSurroundingMalls(activity, (code, msg) -> answers.add("mall " + code)));
        assertEquals(server.mallUrl, pageUrl(mall));
        click(mall, "关闭");
        // With no mall address the call answers 404 without a page, and the list is checked with
        // no wait, so that answer comes before the call returns.
        Constant.BASE_MALL_HOME_URL = "";
        sdk.startSurroundingMalls(activity, (code, msg) -> answers.add("mall " + code));
        assertEquals(Arrays.asList("certification 1", "mall 1", "mall 404"), answers);
    }

    @Test
    public void serviceCenterShowsContactsAndFeedbackCallsTheListener() throws Exception {
        sdk.setQuestionListener(() -> answers.add("question"));
        Dialog services = open("客服中心", sdk::getServiceCenter);
        // Both contacts sit in one text view, split by a newline.
        assertNotNull(find(services, "QQ: 800012345\n电话: 400-123-4567"));
        click(services, "问题反馈");
        assertEquals(Arrays.asList("question"), answers);
    }

    @Test
    public void certificationInfoAndWorkWechatAreAnsweredByTheServer() throws Exception {
        MasterAPI.getInstance().setUserName("certified");
        // Marks the name set on MasterAPI as certified on the server.
        server.certified.add("certified");
        sdk.getCertificationInfo((code, error, msg) -> answers.add("info " + code + " " + error));
        sdk.getCertificationInfo((code, msg) -> answers.add("info " + code));
        sdk.startWorkWechat(activity, "c1", "a1", "s1", (code, msg) -> answers.add(code + " " + msg));
        waitFor(() -> answers.size() == 3);
        // The three answers may arrive in any order, so only their presence is checked; the work
        // WeChat answer is the server's wecom address with corpid and agentid.
        assertTrue(answers.containsAll(Arrays.asList("info 1 0", "info 1", "1 " + server.baseUrl + "wecom?corpid=c1&agentid=a1")));
    }

    @Test
    public void exitAsksThenCallsTheListener() throws Exception {
        // Cancel closes the prompt without calling the listener; exit calls it.
        click(open("提示", () -> sdk.exit(() -> answers.add("exit"))), "取消");
        assertTrue(answers.isEmpty());
        click(open("提示", () -> sdk.exit(() -> answers.add("exit"))), "退出");
        assertEquals(Arrays.asList("exit"), answers);
    }

    @Test
    public void extendMethodRunsAKnownMethodAndRefusesAnUnknownOne() throws Exception {
        open("个人中心", () -> sdk.extendMethod(activity, "getPersonalCenter", null, (code, msg) -> answers.add("known " + code)));
        // An unknown name is refused with 404 at once, without a dialog.
        sdk.extendMethod(activity, "noSuchMethod", null, (code, msg) -> answers.add("unknown " + code));
        assertEquals(Arrays.asList("known 1", "unknown 404"), answers);
    }

    @Test
    public void payAnswersUnpaidPaidOrFailed() throws Exception {
        click(open("支付", () -> sdk.pay("6", "unpaid", "p1", "gems", order -> answers.add("order " + order.getStatus()))), "关闭");
        waitFor(() -> answers.size() == 1);
        Dialog page = open("支付", () -> sdk.pay("6", "paid", "p1", "gems", order -> answers.add("order " + order.getStatus())));
        // Marks as paid only the order whose cpinfo is paid, while its page is still open.
        server.orders.forEach((orderNo, order) -> {
            if ("paid".equals(order.get("cpinfo"))) server.markPaid(orderNo);
        });
        click(page, "关闭");
        waitFor(() -> answers.size() == 2);
        Constant.BASE_URL = "http://localhost:1/";
        sdk.pay("6", "down", "p1", "gems", order -> answers.add("order " + order.getStatus()));
        waitFor(() -> answers.size() == 3);
        // An order closed unpaid answers status 7, a paid one 1, and one whose request fails 404.
        assertEquals(Arrays.asList("order 7", "order 1", "order 404"), answers);
    }

    @Test
    public void newerVersionPromptsAnUpdateThatDownloads() throws Exception {
        // Raising the server's version to 2 makes a newly built activity show the update prompt.
        server.versionCode = 2;
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // Searches all shown dialogs, since the update prompt need not be the latest one.
            waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && "版本更新".contentEquals(shadowOf(d).getTitle())));
        } finally {
            server.versionCode = 1;
        }
        Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> "版本更新".contentEquals(shadowOf(d).getTitle())).findFirst().get();
        click(update, "更新");
        assertFalse(update.isShowing());
        assertEquals("将在后台下载,请稍后...", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The update's download is the first request handed to DownloadManager.
        assertEquals(server.baseUrl + "download/nslm.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }
}
