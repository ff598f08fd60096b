/*
 * Base game screen that reads settings from app.properties, keeps the window full-screen and hosts
 * an X5WebView showing the game page with a JavaScript bridge. A subclass must call initX5WebView
 * after this onCreate, because the WebView is built from the gameUrl that initConfig read, and
 * creating it then calls the subclass's login() to pick the URL. showURL and callJs do nothing
 * until the WebView exists. The shared state is the config fields, the mWebView reference and the
 * isShowNavigation flag, which the system UI listener sets and initFullScreen clears. Dialogs
 * offer either restart, which relaunches MainActivity and kills the process, or exit.
 */
package com.eltavel.nslm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.eltavel.nslm.x5.X5WebView;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public abstract class BaseMainActivity extends Activity {


    /**
     * These are the base game page and the page shown when no SDK token is held; both are read
     * from app.properties by initConfig.
     */
    protected String gameUrl;
    protected String loginOutUrl;

    protected Properties properties;
    //定义WebView组件
    protected X5WebView mWebView;
    protected FrameLayout mLoginOutView;
    protected Button mBtnLogin;
    protected WebAppInterface jsInterface;

    /**
     * 是否是显示虚拟按键
     */
    protected Boolean isShowNavigation = false;

    /**
     * 是否使用缓存
     */
    protected Boolean useCache;
    /**
     * When true, initConfig wipes the whole interceptor cache on every creation of this activity.
     */
    protected Boolean clearCache;

    /**
     * Called by initWebView once the WebView exists. Implementations build the URL and pass it to
     * showURL.
     */
    public abstract void login();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("执行 MainActive的onCreate");
        // The layout must contain loginoutView and btnLogin; the WebView is later layered on top
        // of it.
        setContentView(R.layout.activity_game_main);
        mLoginOutView = findViewById(R.id.loginoutView);
        mBtnLogin = findViewById(R.id.btnLogin);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initListenerUIChange();

        LogUtils.log("执行 MainActive的initConfig");
        // This runs last so that gameUrl and loginOutUrl are already set when a subclass goes on
        // to call initX5WebView.
        initConfig();
    }

    protected void initConfig() {
        properties = new Properties();
        try (InputStream config = getAssets().open("app.properties")) {
            properties.load(config);
            gameUrl = (String) properties.get("gameUrl");
            loginOutUrl = (String) properties.get("loginOutUrl");
            // Any value other than "0" turns an option on. Both keys must be present in the file,
            // because equals is called on the value that is looked up.
            useCache = !((String) properties.get("useCache")).equals("0");
            clearCache = !((String) properties.get("clearCache")).equals("0");

            // Below API 21 (Lollipop) the cache is switched off whatever the file says.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                useCache = false;
            }
            if (!useCache) {
                // When useCache is true nothing is called here, so the interceptor keeps the state
                // App gave it.
                WebViewCacheInterceptorInst.getInstance().enableForce(false);
            }

            if (clearCache) {
                WebViewCacheInterceptorInst.getInstance().clearCache();
            }

        } catch (IOException e) {
            e.printStackTrace();

            // Without the config the game URL is unknown, so the user is only offered restart or
            // quit.
            new MyAlertDialog(BaseMainActivity.this).builder()
                    .setCanceledOnTouchOutside(false).setTitle("提示")
                    .setMsg("配置加载错误")
                    .setPositiveButton("重启", new View.OnClickListener() {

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
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus coming back re-hides the bars only after the listener has reported them visible,
        // for example after a swipe.
        if (hasFocus && isShowNavigation) {
            initFullScreen();
        }
    }

    /**
     * 监听底部虚拟导航栏显示关闭
     **/
    protected void initListenerUIChange() {
        getWindow().getDecorView()
                .setOnSystemUiVisibilityChangeListener(visibility -> {
                    // 是否显示虚拟按键，默认是不显示
                    if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                        isShowNavigation = true;
                    } else {
                        isShowNavigation = false;
                    }
                });

    }

    /**
     * 隐藏NavigationBar 保持全屏
     **/
    protected void initFullScreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE       //保持全屏的稳定性
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION     //隐藏虚拟按键
                | View.SYSTEM_UI_FLAG_FULLSCREEN          //隐藏系统状态栏
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Cutout mode exists only from API 28 on; SHORT_EDGES lets content extend into the display
        // cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // isShowNavigation stays false until the listener in initListenerUIChange reports the bar
        // shown again, so onWindowFocusChanged does not reapply full screen on every focus change.
        isShowNavigation = false;
    }

    protected void initX5WebView() {
        LogUtils.log("初始化  X5Webview  initX5WebView");
        HashMap<String, Object> map = new HashMap<String, Object>();
        // X5内核参数，需在初始化X5环境之前设置
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调
                LogUtils.log(" onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
                LogUtils.log("App的x5内核初始化成功");
            }
        };
        // The callbacks only log. The WebView below is created straight away, without waiting for
        // them to fire.
        QbSdk.initX5Environment(getApplicationContext(), cb);
        // runOnUiThread runs the Runnable immediately when already on the UI thread (as it is from
        // onCreate) and posts it otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initWebView();
            }
        });
    }

    private void initWebView() {

        // Stops a second WebView from being stacked if initX5WebView runs again.
        if (mWebView != null) {
            return;
        }

        LogUtils.log("初始化  webview  initWebView");
        mWebView = new X5WebView(this, gameUrl);
        // addContentView layers the WebView over the layout from setContentView and fills the
        // window.
        addContentView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The logout view with its login button is hidden once the game page covers it.
        mLoginOutView.setVisibility(View.INVISIBLE);

        // WebView 添加JS交互
        jsInterface = new WebAppInterface(this);
        // Page script reaches WebAppInterface as the object byhsdk. It is registered before
        // login() loads the first URL, so that page already has it.
        mWebView.addJavascriptInterface(jsInterface, "byhsdk");
        login();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initFullScreen();
    }

    public void callJs(String funcName, String args) {
        if (mWebView == null) return;
        // Calls the page's global androidCallJsMethod with both values wrapped in single quotes.
        // For example, callJs("showAd", "{\"id\":3}") runs
        // androidCallJsMethod('showAd','{"id":3}'). The returned value is only logged.
        mWebView.evaluateJavascript("javascript:androidCallJsMethod('" + funcName + "','" + args + "')", new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String value) {
                LogUtils.log("收到js 回调： " + value);
            }

        });
    }


    public void showURL(final String url) {
        if (mWebView == null) return;
        LogUtils.log("执行MainActive .login webView Set url=" + url);
        // The same URL is also passed to the cache interceptor, together with the WebView's user
        // agent string.
        mWebView.loadUrl(url);
        WebViewCacheInterceptorInst
                .getInstance()
                .loadUrl(url, mWebView.getSettings().getUserAgentString());
        initFullScreen();
    }

    public String getVersionName() {
        // 获取packagemanager的实例
        String versionName;
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to "0" so that the login URLs always carry some version value.
            versionName = "0";
        }

        return versionName;
    }

    /**
     * 重启弹框
     */
    public void alertReStart(String msg) {

        new MyAlertDialog(BaseMainActivity.this).builder()
                .setCanceledOnTouchOutside(false).setTitle("提示")
                .setMsg(msg)
                .setPositiveButton("重启", new View.OnClickListener() {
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
    }

    /**
     * 退出弹框
     */
    public void alertExit() {

        new MyAlertDialog(BaseMainActivity.this).builder()
                .setCanceledOnTouchOutside(false).setTitle("提示")
                .setMsg("是否退出游戏")
                .setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setNegativeButton("退出", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        exit();

                    }
                }).show();
    }

    /**
     * Starts a fresh MainActivity in a new task, then kills the current process. Static state such
     * as the UserData singleton and the cache interceptor is therefore rebuilt from scratch.
     */
    public void restart() {
        Intent intent = new Intent(BaseMainActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void exit() {
        // finish() closes only this activity; unlike restart, it does not kill the process.
        finish();
    }

}
