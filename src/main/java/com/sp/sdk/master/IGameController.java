/*
 * The calls the SDK offers a game, implemented by MainController: account, payment, ads, web pages
 * and dialogs, plus activity lifecycle hooks the game forwards so the SDK knows which activity is
 * in front.
 */
package com.sp.sdk.master;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sp.sdk.core.callback.CertificationCallback;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.QuestionCallback;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.core.callback.SPCommonCallback;
import com.sp.sdk.core.callback.WorkWxCallback;
import com.sp.sdk.entity.GameData;

import org.json.JSONObject;

/**
 * SDK 对游戏提供的接口
 */
public interface IGameController {

    /**
     * In MainController this must come first; it stores the activity and starts the config
     * request, and the callback then gets 1 or 404.
     */
    void onCreate(Activity activity, Bundle savedInstanceState, int id, InitCallback callback);

    void login(LoginCallback callback);

    void logout();

    /**
     * The callback runs once, after the pay page closes or the order submit fails.
     */
    void pay(String price, String cpinfo, String productId, String productName, PayCallback callback);

    void setLogoutListener(LogoutCallback callback);

    void setQuestionListener(QuestionCallback callback);

    void setGameData(GameData data, int id);

    /**
     * Only this ad call takes a callback; the other ad calls just log their results.
     */
    void getRewardVideo(RewardVideoCallback callback);

    void getBanner(int actionId);

    void getUnifiedAD();

    void getFullScreenVideo();

    void getDrawFeed();

    void getPersonalCenter();

    void getPackageCenter();

    void getServiceCenter();

    void validUser(String user_id, int role_id);

    void showCertification(CertificationCallback callback);

    void startSurroundingMalls(Activity context, SPCommonCallback callback);

    void startWorkWechat(Activity act, String corpid, String agentid, String secret, WorkWxCallback callback);

    void getCertificationInfo(CertificationInfoCallback callback);

    /**
     * The listener runs only if the player confirms in the exit dialog.
     */
    void exit(ExitListener listener);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onBackPressed(Activity activity);

    void onDestroy(Activity activity);

    /**
     * methodName must name a public no-argument method; params is not used by MainController.
     */
    void extendMethod(Activity activity, String methodName, JSONObject params, ExtendCallback callback);
}
