/*
 * Concrete game screen that joins the SPGameController SDK to the WebView. onCreate builds the
 * WebView, wires the manual login button and initialises the SDK. A successful init starts SDK
 * login, whose result fills the UserData singleton and then reloads the page through login().
 * login() chooses the game URL with credentials when a token is held, or the logged-out page when
 * it is not. Logging out reports role data, clears the token and reloads. Every activity lifecycle
 * event is forwarded to the SDK before the framework's own handling.
 */
package com.eltavel.nslm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.hb.dialog.myDialog.MyAlertDialog;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.utils.ToastUtils;

public class MainActivity extends BaseMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("执行 MainActive的 initX5WebView");
        // Needs the gameUrl that super.onCreate loaded. This also runs login() once, so with an
        // empty token, as on a fresh start, the first page is the logged-out one.
        initX5WebView();

        // Gives a manual retry of SDK login from the base layout.
        mBtnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sdkLogin();
            }
        });

        initSDK(savedInstanceState);
    }


    private void initSDK(Bundle savedInstanceState) {
        // The argument 1 is passed as is to the SDK. In the callback, status 1 starts login
        // immediately, 404 offers a restart, and any other status is ignored.
        SPGameController.getInstance().onCreate(this, savedInstanceState, 1, new InitCallback() {

            @Override
            public void onResult(int status, String msg) {
                switch (status) {
                    case 1:
                        sdkLogin();
                        break;
                    case 404:
                        new MyAlertDialog(MainActivity.this).builder()
                                .setCanceledOnTouchOutside(false).setTitle("提示")
                                .setMsg("SDK初始化失败，请重试")
                                .setPositiveButton("重试", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        restart();
                                    }
                                })
                                .setNegativeButton("退出", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        exit();

                                    }
                                }).show();
                        break;
                }
            }
        });

        // Runs whenever the SDK reports a logout, and returns the page to the logged-out URL.
        SPGameController.getInstance().setLogoutListener(new LogoutCallback() {
            @Override
            public void onResult() {
                // 游戏web视图退出到登录界面
                handleLoginOut();
                ToastUtils.toastLong(MainActivity.this, "登出成功");
            }
        });
    }

    public void sdkLogin() {
        SPGameController.getInstance().login(new LoginCallback() {
            @Override
            public void onResult(LoginResult response) {
                // The result is handled on the UI thread because the toasts and login() touch
                // views.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (response.getStatus()) {
                            case 1:
                                // The session is stored in the singleton that login(),
                                // handleLoginOut and WebAppInterface read later. The token is now
                                // non-empty, so the login() below loads the game URL with
                                // credentials.
                                UserData mainData = UserData.getInstance();
                                mainData.mSdkUsername = response.getUsername();
                                mainData.mSdkMoney = response.getMoney();
                                mainData.mSdkSessionId = response.getSession_id();
                                mainData.mSdkToken = response.getToken();
                                mainData.mSdkIsRealAuth = response.isIs_real_auth();
                                mainData.mSdkTimestamp = response.getTimestamp();

                                ToastUtils.toastLong(MainActivity.this, response.getMsg());
                                // webView 登陆
                                login();
                                break;
                            case 404:
                                ToastUtils.toastLong(MainActivity.this, response.getMsg());
                                // A failed login is treated like a logout, which sends the page to
                                // the logged-out URL.
                                handleLoginOut();
                                break;
                        }
                    }
                });
            }
        });
    }

    private void handleLoginOut() {
        UserData mainData = UserData.getInstance();

        // 4: 退出登录时上报的数据类型
        GameData gameData = mainData.getGameData(4);
        // getGameData returns null when there is no token or no role name, so nothing is reported
        // for a user who never entered the game.
        if (gameData != null) {
            SPGameController.getInstance().setGameData(gameData, 4);
        }
        // Clearing the token before login() makes it choose loginOutUrl.
        mainData.clearLoginData();
        login();
    }

    @Override
    public void login() {
        // Before initWebView there is nothing to load into; initWebView calls this again once the
        // view exists.
        if (mWebView == null) return;
        String loadUrl = gameUrl;

        UserData mainData = UserData.getInstance();

        String gameId = MasterAPI.getInstance().getGameParams().getGameId();
        String version = getVersionName();

        // The token alone marks a logged-in state. For example, user "a b", timestamp 100 and
        // token "t" give gameUrl?uname=a%20b&timestamp=100&token=t&version=...&gameId=...; only
        // uname and token are encoded.
        if (!mainData.mSdkToken.isEmpty()) {
            loadUrl += "?uname=" + Uri.encode(mainData.mSdkUsername) + "&timestamp=" + mainData.mSdkTimestamp + "&token=" + Uri.encode(mainData.mSdkToken) + "&version=" + version + "&gameId=" + gameId;
        } else {
            // Without a token, the game URL is replaced entirely by loginOutUrl, carrying only
            // gameId and version.
            loadUrl = this.loginOutUrl + "?gameId=" + gameId + "&version=" + version;
        }

        showURL(loadUrl);
    }


    /******************************Activity Lifecycle *************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK sees activity results before the framework's default handling.
        SPGameController.getInstance().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SPGameController.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        SPGameController.getInstance().onStart(this);
        super.onStart();
    }

    @Override
    protected void onResume() {
        SPGameController.getInstance().onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        SPGameController.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        SPGameController.getInstance().onStop(this);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        SPGameController.getInstance().onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        SPGameController.getInstance().onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    /**
     * super.onBackPressed is never called, so back handling is left entirely to the SDK call.
     */
    @Override
    public void onBackPressed() {
        SPGameController.getInstance().onBackPressed(this);
    }

    @Override
    protected void onDestroy() {
        SPGameController.getInstance().onDestroy(this);
        super.onDestroy();
    }
}
