/*
 * Implements the game-facing interface as one shared instance that forwards almost every call to a
 * single MainModel. Activity lifecycle callbacks keep MasterAPI's current activity pointing at the
 * one in front, since MainModel opens its dialogs on that activity. onCreate must come first: it
 * records the activity and starts the config request whose answer fills the mall URL that
 * startSurroundingMalls checks.
 */
package com.sp.sdk.core;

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
import com.sp.sdk.logic.MainModel;
import com.sp.sdk.master.IGameController;

import org.json.JSONObject;

/**
 * The SDK behind SPGameController: keeps the current activity and hands each call to MainModel.
 */
public class MainController implements IGameController {

    private static final MainController INSTANCE = new MainController();

    /**
     * The one model shared by every call, so the listeners and server values it stores persist
     * across calls.
     */
    private final MainModel model = new MainModel();

    public static MainController getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState, int id, InitCallback callback) {
        MasterAPI.getInstance().setActivity(activity);
        model.init(activity, callback);
    }

    @Override
    public void login(LoginCallback callback) {
        model.login(callback);
    }

    @Override
    public void logout() {
        model.logout();
    }

    @Override
    public void pay(String price, String cpinfo, String productId, String productName, PayCallback callback) {
        model.pay(price, cpinfo, productId, productName, callback);
    }

    @Override
    public void setLogoutListener(LogoutCallback callback) {
        // Stored on the model, which calls it first when logout runs.
        model.logoutListener = callback;
    }

    @Override
    public void setQuestionListener(QuestionCallback callback) {
        model.questionListener = callback;
    }

    @Override
    public void setGameData(GameData data, int id) {
        model.setGameData(data, id);
    }

    @Override
    public void getRewardVideo(RewardVideoCallback callback) {
        // Only the reward video passes the game's callback; the other ad kinds pass null and
        // MainModel logs their results instead.
        model.showAd("reward_video", callback);
    }

    @Override
    public void getBanner(int actionId) {
        model.showAd("banner", null);
    }

    @Override
    public void getUnifiedAD() {
        model.showAd("unified", null);
    }

    @Override
    public void getFullScreenVideo() {
        model.showAd("full_screen_video", null);
    }

    @Override
    public void getDrawFeed() {
        model.showAd("draw_feed", null);
    }

    @Override
    public void getPersonalCenter() {
        model.getPersonalCenter();
    }

    @Override
    public void getPackageCenter() {
        model.getPackageCenter();
    }

    @Override
    public void getServiceCenter() {
        model.getServiceCenter();
    }

    @Override
    public void validUser(String user_id, int role_id) {
        model.validUser(user_id, role_id);
    }

    @Override
    public void showCertification(CertificationCallback callback) {
        model.showCertification(callback);
    }

    @Override
    public void startSurroundingMalls(Activity context, SPCommonCallback callback) {
        // This call also takes an activity and makes it current, so the mall page opens on it.
        MasterAPI.getInstance().setActivity(context);
        model.startSurroundingMalls(callback);
    }

    @Override
    public void startWorkWechat(Activity act, String corpid, String agentid, String secret, WorkWxCallback callback) {
        model.startWorkWechat(corpid, agentid, secret, callback);
    }

    @Override
    public void getCertificationInfo(CertificationInfoCallback callback) {
        model.getCertificationInfo(callback);
    }

    @Override
    public void exit(ExitListener listener) {
        // Uses the stored current activity; the game's onExit runs only when the player picks 退出.
        model.confirmExit(MasterAPI.getInstance().getActivity(), listener::onExit);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onStart(Activity activity) {
        // Each of these lifecycle calls makes the given activity current.
        MasterAPI.getInstance().setActivity(activity);
    }

    @Override
    public void onResume(Activity activity) {
        MasterAPI.getInstance().setActivity(activity);
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
        MasterAPI.getInstance().setActivity(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        MasterAPI.getInstance().setActivity(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        // Asks first and finishes the activity only if the player confirms.
        model.confirmExit(activity, activity::finish);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Clears the reference only when it still points at this activity, so destroying an older
        // activity after a newer one resumed keeps the newer one current.
        if (MasterAPI.getInstance().getActivity() == activity) {
            MasterAPI.getInstance().setActivity(null);
        }
    }

    /**
     * Runs this class's public method of that name that takes no arguments, else answers an error.
     */
    @Override
    public void extendMethod(Activity activity, String methodName, JSONObject params, ExtendCallback callback) {
        // getMethod finds public no-argument methods, inherited ones included, and params are
        // ignored: for example getPersonalCenter runs and answers 1 with its name, while pay,
        // which takes arguments, fails the lookup and answers 404. An exception thrown inside the
        // invoked method also ends in 404. The callback runs before this method returns.
        try {
            getClass().getMethod(methodName).invoke(this);
        } catch (Exception e) {
            callback.onResult(404, "不支持的方法: " + methodName);
            return;
        }
        callback.onResult(1, methodName);
    }
}
