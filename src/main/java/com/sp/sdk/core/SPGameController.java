/*
 * Exposes the SDK's game-facing calls through one shared instance and forwards each call, with its
 * arguments unchanged, to MainController.getInstance(), so this class holds no state of its own.
 * Methods that take a callback pass the caller's callback straight through, so results arrive
 * however MainController delivers them. The one exception is the second getCertificationInfo
 * overload, which wraps a GetCertificationInfoCallback in a CertificationInfoCallback adapter that
 * drops the error value. The Activity hooks at the end mirror Activity lifecycle and result
 * callbacks and likewise hand the activity over untouched.
 */
package com.sp.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sp.sdk.core.callback.CertificationCallback;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.core.callback.GetCertificationInfoCallback;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.QuestionCallback;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.core.callback.SPCommonCallback;
import com.sp.sdk.core.callback.WorkWxCallback;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.master.IGameController;

import org.json.JSONObject;

/**
 * sdk接口
 */
public class SPGameController implements IGameController {

    /**
     * Private, so getInstance is the only way to obtain the object and at most one exists per
     * class loader.
     */
    private SPGameController() {
    }

    public static SPGameController getInstance() {
        // The first call touches the holder class and triggers its initialisation, which the JVM
        // runs once and thread-safely, so concurrent first calls get the same instance without
        // locking.
        return UserGameSDKHolder.INSTANCE;
    }

    private static class UserGameSDKHolder {
        private static final SPGameController INSTANCE = new SPGameController();
    }

    /**
     * 初始化
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState, int id, InitCallback callback) {
        // The init callback and id go straight to MainController; no checks are made here and
        // nothing is stored.
        MainController.getInstance().onCreate(activity, savedInstanceState, id, callback);
    }

    /**
     * 登录
     *
     * @param callback 登录回调
     */
    @Override
    public void login(LoginCallback callback) {
        MainController.getInstance().login(callback);
    }

    /**
     * 登出
     */
    @Override
    public void logout() {
        MainController.getInstance().logout();
    }

    /**
     * 支付
     *
     * @param price       商品价格
     * @param cpinfo      透传参数
     * @param productId   商品编号
     * @param productName 商品名称
     * @param callback    支付回调
     */
    @Override
    public void pay(String price, String cpinfo, String productId, String productName, PayCallback callback) {
        // Price arrives as a String and is forwarded without parsing or validation, so any check
        // of its format happens beyond this method.
        MainController.getInstance().pay(price, cpinfo, productId, productName, callback);
    }

    /**
     * 登出监听
     */
    @Override
    public void setLogoutListener(LogoutCallback callback) {
        // Only passes the listener on; unlike logout() it does not itself start a logout.
        MainController.getInstance().setLogoutListener(callback);
    }

    /**
     * 问题反馈
     */
    @Override
    public void setQuestionListener(QuestionCallback callback) {
        MainController.getInstance().setQuestionListener(callback);
    }

    /**
     * 数据上报
     *
     * @param data 数据上报实体
     * @param id   功能id
     */
    @Override
    public void setGameData(GameData data, int id) {
        // The id travels alongside the data unchanged; no copy of either is kept here.
        MainController.getInstance().setGameData(data, id);
    }


    /**
     * 获取激励广告
     *
     * @param callback 激励广告回调
     */
    @Override
    public void getRewardVideo(RewardVideoCallback callback) {
        MainController.getInstance().getRewardVideo(callback);
    }

    /**
     * 获取banner广告
     *
     * @param actionId 广告位ID
     */
    @Override
    public void getBanner(int actionId) {
        // actionId is passed as is; no range check is made here.
        MainController.getInstance().getBanner(actionId);
    }

    /**
     * 获取统一广告
     */
    @Override
    public void getUnifiedAD() {
        MainController.getInstance().getUnifiedAD();
    }

    /**
     * 获取全屏广告
     */
    @Override
    public void getFullScreenVideo() {
        MainController.getInstance().getFullScreenVideo();
    }


    /**
     * 获取信息流广告
     */
    @Override
    public void getDrawFeed() {
        MainController.getInstance().getDrawFeed();
    }


    /**
     * 获取个人中心
     */
    @Override
    public void getPersonalCenter() {
        MainController.getInstance().getPersonalCenter();
    }


    /**
     * 获取游戏礼包
     */
    @Override
    public void getPackageCenter() {
        MainController.getInstance().getPackageCenter();
    }

    /**
     * 获取客服中心
     */
    @Override
    public void getServiceCenter() {
        MainController.getInstance().getServiceCenter();
    }

    /**
     * 校验用户
     */
    @Override
    public void validUser(String user_id, int role_id) {
        MainController.getInstance().validUser(user_id, role_id);
    }


    /**
     * 显示防沉迷
     */
    @Override
    public void showCertification(CertificationCallback callback) {
        MainController.getInstance().showCertification(callback);
    }

    /**
     * 请求周边商城
     *
     * @param context  Context
     * @param callback extend's callback
     */
    @Override
    public void startSurroundingMalls(Activity context, SPCommonCallback callback) {
        MainController.getInstance().startSurroundingMalls(context, callback);
    }


    /**
     * 请求企业微信
     *
     * @param act      Context
     * @param corpid   corpid
     * @param agentid  agentid
     * @param secret   secret
     * @param callback extend's callback
     */
    @Override
    public void startWorkWechat(Activity act, String corpid, String agentid, String secret, WorkWxCallback callback) {
        // The corpid, agentid and secret strings are forwarded as given; this method neither
        // stores nor checks them.
        MainController.getInstance().startWorkWechat(act, corpid, agentid, secret, callback);
    }

    /**
     * 获取实名认证信息
     *
     * @param wxCallBack 实名信息回调
     */
    @Override
    public void getCertificationInfo(final CertificationInfoCallback wxCallBack) {
        MainController.getInstance().getCertificationInfo(wxCallBack);
    }

    /**
     * 获取实名认证信息
     *
     * @param wxcallback 实名信息回调
     */
    public void getCertificationInfo(final GetCertificationInfoCallback wxcallback) {
        // Adapter overload that builds an anonymous CertificationInfoCallback and narrows its
        // three-argument onResult to the two-argument form, keeping code and msg and discarding
        // error. For example, a result of (1, 5, "ok") reaches wxcallback as (1, "ok").
        MainController.getInstance().getCertificationInfo(new CertificationInfoCallback() {
            @Override
            public void onResult(int code, int error, String msg) {
                // A null wxcallback is allowed: the request still goes to MainController and its
                // result is silently ignored.
                if (wxcallback != null) {
                    wxcallback.onResult(code, msg);
                }
            }
        });
    }


    @Override
    public void exit(ExitListener listener) {
        // The exit listener is forwarded, and MainController decides what the listener is told and
        // when.
        MainController.getInstance().exit(listener);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // From here to onDestroy, each hook passes its Activity and remaining arguments straight
        // to the MainController method of the same name.
        MainController.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        MainController.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onStart(Activity activity) {
        MainController.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        MainController.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        MainController.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        MainController.getInstance().onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        MainController.getInstance().onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        MainController.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onBackPressed(Activity activity) {
        MainController.getInstance().onBackPressed(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        MainController.getInstance().onDestroy(activity);
    }


    @Override
    public void extendMethod(Activity activity, String methodName, JSONObject params, ExtendCallback callback) {
        // methodName and params reach features beyond the fixed methods above; a null params
        // object is forwarded as null, because no default is created here.
        MainController.getInstance().extendMethod(activity, methodName, params, callback);
    }
}
