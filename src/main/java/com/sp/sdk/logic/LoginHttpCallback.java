/*
 * Handles the login HTTP response. On success it copies fields from LoginUserInfo into a
 * LoginResult, records the username with MasterAPI, saves the token, timestamp and result JSON to
 * preferences, and marks the result with status 1. Otherwise it builds an error message, shows it
 * as a toast and uses status 404. Both paths, and transport failures in onFailure, store the
 * result in lastResult and then run a LoginResultNotifier, which hands it to the LoginCallback on
 * the current thread.
 */
package com.sp.sdk.logic;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.LoginUserInfo;
import com.sp.sdk.http.OKHttpCallback;
import com.sp.sdk.utils.LogUtil;
import com.sp.sdk.utils.ToastUtils;
import com.sp.sdk.utils.XPreferenceUtil;

import org.json.JSONObject;

class LoginHttpCallback extends OKHttpCallback<LoginUserInfo> {
	final MainModel model;
	final Context context;
	final String referer;
	final LoginCallback callback;
	// Result handed over by LoginResultNotifier
	LoginResult lastResult;

	/**
	 * callback must not be null, because the notifier calls it without a check.
	 */
	LoginHttpCallback(MainModel m,Context c,String r,LoginCallback ll){model=m;context=c;referer=r;callback=ll;}

	@Override
    public void onSuccess(String result, final LoginUserInfo loginUserInfo) {
        LogUtil.i("SPSDK", String.valueOf(loginUserInfo));
        LoginResult loginResult = new LoginResult();
        // Status 0 means the server accepted the login. Any other status, or no user info, goes to the else branch.
        if (loginUserInfo != null && loginUserInfo.getStatus() == 0) {// 登录成功
            loginResult.setResultStr(result);
            loginResult.setSessionId(loginUserInfo.getSessionId());
            loginResult.setTimestamp(loginUserInfo.getTimestamp());
            loginResult.setToken(loginUserInfo.getUser().getToken());
            loginResult.setMsg(loginUserInfo.getMsg());
            loginResult.setUsername(loginUserInfo.getUser().getUsername());
            String token = loginUserInfo.getUser().getToken();
            LogUtil.i("SPSDK", loginUserInfo.getUser().getUsername());
            MasterAPI.getInstance().setUserName(loginUserInfo.getUser().getUsername());

            final long timestamp = loginUserInfo.getTimestamp();
            XPreferenceUtil.savePreference(context, "token", token);
            XPreferenceUtil.savePreference(context, "timestamp", timestamp + "");
            // The result is serialized before setStatus(1) below, so the saved JSON carries
            // whatever status LoginResult held before that call, not 1.
            XPreferenceUtil.savePreference(context, "loginInfo", new Gson().toJson(loginResult));
            loginResult.setStatus(1);
            try {
                JSONObject jsonObject = new JSONObject(result);
                boolean isRegister = jsonObject.optBoolean("is_register");
                // referer is read inside the try block, so a null referer throws an exception that
                // the catch prints instead of failing the login.
                if (isRegister && referer.contains("gdt")) {
                    JSONObject logObject = new JSONObject();
                    logObject.put("timestamp", timestamp);
                    logObject.put("username", loginUserInfo.getUser().getUsername());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Example: a status of 3 with msg "bad" gives "bad[错误码: 3]", while a null
            // loginUserInfo gives the fixed text.
            String msg = loginUserInfo == null ? "登录失败" : loginUserInfo.getMsg() + "[错误码: " + loginUserInfo.getStatus() + "]";
            Log.e(Constant.TAG + "_ERROR", msg);
            loginResult.setMsg(msg);
            loginResult.setStatus(404);
            ToastUtils.toastShort(context, msg);
        }

        // lastResult must be set before the notifier runs, because the notifier reads it from this
        // object rather than receiving it as an argument.
        lastResult = loginResult;
        new LoginResultNotifier(this).run();
    }

    @Override
    public void onFailure(Exception e) {
        LoginResult loginResult = new LoginResult();
        Log.e(Constant.TAG + "_ERROR", e.getMessage());
        loginResult.setStatus(404);
        loginResult.setMsg(e.getMessage());
        lastResult = loginResult;
        // Here the caller is notified before the toast is shown, the reverse of the order in
        // onSuccess.
        new LoginResultNotifier(this).run();
        ToastUtils.clientToastLong(context, e.getMessage());
    }

}
