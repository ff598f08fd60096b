/*
 * Does the work behind MainController: every request goes through call, which posts a form to
 * Constant.BASE_URL joined with a path, always carrying game id and channel and, when set, the
 * user name. post wraps call for JSON replies and gives each Answer the status, body and msg on
 * the main thread, where it may open dialogs at once. Screens are MainDialog instances on
 * MasterAPI's current activity, and a page's dismiss listener starts the next step, as payment's
 * status query does. init must run first, since it stores the mall URL other calls read.
 */
package com.sp.sdk.logic;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sp.sdk.activity.MainDialog;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.callback.CertificationCallback;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.QuestionCallback;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.core.callback.SPCommonCallback;
import com.sp.sdk.core.callback.WorkWxCallback;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.PayOrder;
import com.sp.sdk.http.OKHttpCallback;
import com.sp.sdk.utils.LogUtil;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * SDK 的业务：对 Constant.BASE_URL 的请求和 SDK 的对话框。
 */
public class MainModel {

    /**
     * One client for all requests, so they share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Kept for ads that the game calls without a callback: their answers are only logged.
     */
    private static final RewardVideoCallback LOG_AD = new RewardVideoCallback() {
        @Override
        public void onResult(int status, String msg) {
            LogUtil.i(Constant.TAG, msg);
        }

        @Override
        public void onAdClose(String message) {
            LogUtil.i(Constant.TAG, message);
        }

        @Override
        public void onError(int code, String message) {
            LogUtil.i(Constant.TAG, message + "[" + code + "]");
        }
    };

    /**
     * A JSON answer: the server's status and msg, or status 404 and the error's message.
     */
    interface Answer {
        /**
         * Status 0 from the server means success; on a network or parse failure status is 404 and
         * body is null, so answers read body only when status is 0.
         */
        void onAnswer(int status, JsonObject body, String msg);
    }

    String downloadUrl;
    /**
     * Contact text written by ServicesCallback and shown by showCustomerDialog.
     */
    String services;
    public LogoutCallback logoutListener;
    public QuestionCallback questionListener;

    /**
     * Joins a path to a base URL whether or not either side carries the "/".
     */
    static String join(String base, String path) {
        // Drops every trailing slash from base and adds one only when path lacks it: a/b// with c
        // and a/b with /c both give a/b/c.
        return base.replaceAll("/+$", "") + (path.startsWith("/") ? "" : "/") + path;
    }

    private static Activity activity() {
        return MasterAPI.getInstance().getActivity();
    }

    void call(String path, Callback callback, String... params) {
        MasterAPI master = MasterAPI.getInstance();
        FormBody.Builder form = new FormBody.Builder()
                .add("game_id", master.getGameParams().getGameId())
                .add("channel", master.getGameParams().getChannel());
        if (master.getUserName() != null) {
            form.add("username", master.getUserName());
        }
        // params come as name, value pairs, so their count must be even; a null value is sent as
        // an empty field.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        Request request = new Request.Builder().url(join(Constant.BASE_URL, path)).post(form.build()).build();
        CLIENT.newCall(request).enqueue(callback);
    }

    void post(String path, Answer answer, String... params) {
        call(path, new OKHttpCallback<JsonObject>() {
            @Override
            public void onSuccess(String result, JsonObject body) {
                answer.onAnswer(body.get("status").getAsInt(), body, body.get("msg").getAsString());
            }

            @Override
            public void onFailure(Exception e) {
                answer.onAnswer(404, null, e.getMessage());
            }
        }, params);
    }

    private void logAnswer(int status, JsonObject body, String msg) {
        LogUtil.i(Constant.TAG, msg + "[" + status + "]");
    }

    public void init(Activity activity, InitCallback callback) {
        post(Constant.SDK_CONFIG, (status, config, msg) -> {
            // Any status other than 0 reports 404 to the game and stores nothing.
            if (status != 0) {
                callback.onResult(404, msg);
                return;
            }
            downloadUrl = config.get("download_url").getAsString();
            Constant.BASE_MALL_HOME_URL = config.get("mall_url").getAsString();
            try {
                int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                // Prompts only when the server's version is higher: server 12 against installed 10
                // shows the prompt, 10 against 10 does not.
                if (config.get("version_code").getAsInt() > versionCode) {
                    // This answer already runs on the main thread, so runOnUiThread runs the
                    // prompt at once.
                    activity.runOnUiThread(new UpdatePromptTask(this, activity, config.get("update_switch").getAsInt()));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            callback.onResult(1, msg);
        });
    }

    public void downApk(Context context, String url) {
        // Hands the file to the system download service, which shows a notification while it runs
        // and after it completes; this method returns without waiting.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    public void login(LoginCallback callback) {
        Activity activity = activity();
        MainDialog dialog = new MainDialog(activity, "登录", "请输入账号和密码").withAccountFields();
        dialog.withButton("登录", v -> {
            // Closes first; the typed account and password are still read from its fields for the
            // request.
            dialog.dismiss();
            String channel = MasterAPI.getInstance().getGameParams().getChannel();
            call(Constant.LOGIN, new LoginHttpCallback(this, activity, channel, callback),
                    "username", dialog.getAccount(), "password", dialog.getPassword());
        }).show();
    }

    public void logout() {
        // The listener runs before the name is cleared, so it still sees the old user name in
        // MasterAPI.
        if (logoutListener != null) {
            logoutListener.onResult();
        }
        MasterAPI.getInstance().setUserName(null);
    }

    public void setGameData(GameData data, int id) {
        // Results are only logged; the game gets no answer.
        post(Constant.ENTER_GAME, this::logAnswer, "id", String.valueOf(id), "data", new Gson().toJson(data));
    }

    public void validUser(String userId, int roleId) {
        post(Constant.VALID_USER, this::logAnswer, "user_id", userId, "role_id", String.valueOf(roleId));
    }

    public void pay(String price, String cpinfo, String productId, String productName, PayCallback callback) {
        // Payment runs in three steps: submit the order, show the pay page for it, then ask the
        // server for its status once the page closes.
        post(Constant.PAY_SUBMIT, (status, order, msg) -> {
            if (status != 0) {
                callback.onResult(new PayOrder(404, msg, null));
                return;
            }
            String orderNo = order.get("order_no").getAsString();
            showPage("支付", join(Constant.BASE_H5_URL, Constant.MIDAS_PAY) + "?order_no=" + orderNo,
                    d -> post(Constant.PAY_STATUS_QUERY, (queryStatus, query, queryMsg) -> callback.onResult(new PayOrder(
                            queryStatus != 0 ? 404 : query.get("paid").getAsBoolean() ? 1 : 7, queryMsg, orderNo)),
                            "order_no", orderNo));
        }, "price", price, "cpinfo", cpinfo, "product_id", productId, "product_name", productName);
    }

    /**
     * Shows the ad of this kind when the server has it on; AdConfigCallback reads the answer.
     */
    public void showAd(String kind, RewardVideoCallback callback) {
        // Ads called without a callback get LOG_AD, so AdConfigCallback always has one to answer.
        call(Constant.ADVERTISE_CONFIG, new AdConfigCallback(this, kind, callback == null ? LOG_AD : callback));
    }

    void showAdDialog(String kind, RewardVideoCallback callback) {
        MainDialog ad = new MainDialog(activity(), "广告", kind);
        ad.withButton("关闭", v -> {
            ad.dismiss();
            // The 关闭 button reports a finished ad through onResult; dismiss does not fire the
            // cancel listener, so onAdClose is not also called.
            callback.onResult(1, "广告播放完成");
        });
        // The back key cancels the dialog and reports onAdClose instead.
        ad.setOnCancelListener(d -> callback.onAdClose("广告关闭"));
        ad.show();
    }

    MainDialog showPage(String title, String url, DialogInterface.OnDismissListener onClose) {
        MainDialog page = new MainDialog(activity(), title, "").withPage(url);
        page.withButton("关闭", v -> page.dismiss());
        // onClose may be null; when set it runs on every close, whether by the button or back.
        page.setOnDismissListener(onClose);
        page.show();
        return page;
    }

    public void getPersonalCenter() {
        showPage("个人中心", join(Constant.BASE_H5_URL, Constant.USER_CENTER), null);
    }

    public void getPackageCenter() {
        showPage("礼包中心", join(Constant.BASE_H5_URL, Constant.GAME_GIFT + MasterAPI.getInstance().getGameParams().getGameId()), null);
    }

    public void getServiceCenter() {
        call(Constant.GET_SERVICES, new ServicesCallback(this));
    }

    public void showCustomerDialog(Activity activity) {
        MainDialog dialog = new MainDialog(activity, "客服中心", services);
        dialog.withButton("问题反馈", v -> {
            dialog.dismiss();
            if (questionListener != null) {
                questionListener.onResult();
            }
        }).withButton("关闭", v -> dialog.dismiss()).show();
    }

    public void showCertification(CertificationCallback callback) {
        showPage("实名认证", join(Constant.BASE_H5_URL, Constant.REAL_NAME_AUTHENTICATION),
                d -> callback.onResult(1, "实名认证页面已关闭"));
    }

    public void getCertificationInfo(CertificationInfoCallback callback) {
        post(Constant.REAL_NAME_AUTHENTICATION,
                (status, info, msg) -> callback.onResult(status == 0 ? info.get("is_real_auth").getAsInt() : 0, status, msg));
    }

    public void startSurroundingMalls(SPCommonCallback callback) {
        if (Constant.BASE_MALL_HOME_URL.isEmpty()) {
            callback.onResult(404, "商城未开放");
            return;
        }
        showPage("周边商城", Constant.BASE_MALL_HOME_URL, d -> callback.onResult(1, "商城已关闭"));
    }

    public void startWorkWechat(String corpid, String agentid, String secret, WorkWxCallback callback) {
        // On success the game gets 1 and the returned url instead of msg; otherwise 404 and msg.
        post(Constant.URL_WORKWECHAT, (status, body, msg) -> callback.onResult(status == 0 ? 1 : 404,
                status == 0 ? body.get("url").getAsString() : msg), "corpid", corpid, "agentid", agentid, "secret", secret);
    }

    /**
     * Asks before leaving: 退出 runs onExit, 取消 only closes.
     */
    public void confirmExit(Activity activity, Runnable onExit) {
        MainDialog dialog = new MainDialog(activity, "提示", "是否退出游戏");
        dialog.withButton("退出", v -> {
            dialog.dismiss();
            onExit.run();
        }).withButton("取消", v -> dialog.dismiss()).show();
    }
}
