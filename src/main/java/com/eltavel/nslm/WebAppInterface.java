/*
 * JavaScript bridge registered on the WebView as byhsdk, which lets the game page drive the SDK
 * and the activity. Every method is called from page script. Work that touches the SDK, dialogs or
 * the WebView is posted to the activity's UI thread, while JSON parsing and UserData updates run
 * on the calling thread. Role data comes in through toReport into UserData, payment and ad
 * requests go to SPGameController, and ad outcomes are sent back to the page through
 * MainActivity.callJs.
 */
package com.eltavel.nslm;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.PayOrder;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

class WebAppInterface {
    private MainActivity mMainActivity;
    /**
     * Instantiate the interface and set the context
     */
    public WebAppInterface(BaseMainActivity  mainActivity) {
        // The cast requires a MainActivity; any other BaseMainActivity subclass throws
        // ClassCastException here.
        mMainActivity = (MainActivity) mainActivity;
    }

    /**
     * 上报游戏数据
     */
    @JavascriptInterface
    public void toReport(String dataJson, int roleStatus) {
        // The role fields are refreshed first so the report carries the newest values. roleStatus
        // doubles as the GameData type, and nothing is sent while logged out.
        UserData userData = UserData.getInstance();
        // 更新游戏数据
        userData.refushGameData(dataJson);
        final GameData gameData = userData.getGameData(roleStatus);
        if (gameData == null) return;
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SPGameController.getInstance().setGameData(gameData, roleStatus);
            }
        });
    }


    @JavascriptInterface
    public void toLogin() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.sdkLogin();
            }
        });
    }

    /**
     * 执行支付
     */
    @JavascriptInterface
    public void toPay(String payJson) {
        // Null or empty input does nothing. Keys missing from the JSON reach the SDK as null.
        if (payJson == null || payJson.equals("")) return;
        JSONObject jsonObject = JSON.parseObject(payJson);
        // price stays a string and goes to the SDK unconverted.
        final String price = jsonObject.getString("price");
        final String extStr = jsonObject.getString("extrainfo");
        final String productId = jsonObject.getString("productId");
        final String productName = jsonObject.getString("productName");

        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SPGameController
                        .getInstance()
                        .pay(price, extStr, productId, productName, new PayCallback() {
                            /**
                             * 在onResult回调中接收支付结果
                             * @param payOrder 包含支付结果信息
                             */
                            @Override
                            public void onResult(PayOrder payOrder) {
                                // Results are only logged and the page is never told the outcome:
                                // status 1 is logged as the result, 7 as in progress, 404 as
                                // failure, and anything else is ignored.
                                switch (payOrder.getStatus()) {
                                    case 1:
                                        LogUtils.log("支付结果" + payOrder.getStatus() + "  " + payOrder.toString());
                                        break;
                                    case 7:
                                        LogUtils.log("支付中");
                                        break;
                                    case 404:
                                        LogUtils.log("支付失败: " + payOrder.getStatus() + "MSG: " + payOrder.getMsg());
                                        break;
                                }
                            }

                        });
            }
        });
    }

    @JavascriptInterface
    public void toVaildUser(final int status) {
        UserData userData = UserData.getInstance();
        // Needs both a token and a role name, because the check sends the stored serverId.
        if (userData.isLoginOut()) {
           return;
        }

        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // status goes to the SDK unchanged, together with the serverId from the last role
                // report.
                SPGameController.getInstance().validUser(userData.serverId, status);
            }
        });
    }

    @JavascriptInterface
    public void toRefush() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reloads through login(), so the page gets the credentialed URL or the logged-out
                // URL depending on the current token.
                mMainActivity.login();
            }
        });
    }

    @JavascriptInterface
    public void toExit() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only finishes the activity; the process is not killed.
                mMainActivity.exit();
            }
        });
    }

    /**
     * 执行退出登录
     */
    @JavascriptInterface
    public void toLoginOut() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // What happens afterwards is handled by the logout listener that MainActivity
                // registers.
                SPGameController.getInstance().logout();
            }
        });
    }


    @JavascriptInterface
    public void toOpenUrl(String url) {
        // 打开外部浏览器
        if (url == null) return;
        Uri content_url = Uri.parse(url); //URL
        String scheme = content_url.getScheme();
        // Only http and https links open, in an external browsing app. Any other scheme, or a
        // relative path with no scheme at all, is ignored.
        if (scheme == null
                || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(content_url);
        mMainActivity.startActivity(intent);
    }


    @JavascriptInterface
    public void toClearnCache() {
        // Clears the same interceptor cache that initConfig clears when clearCache is set. It runs
        // on the calling thread.
        WebViewCacheInterceptorInst.getInstance().clearCache();
    }


    @JavascriptInterface
    public void toAlert(final String msg) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog with a single button whose handler is empty.
                new MyAlertDialog(mMainActivity).builder()
                        .setCanceledOnTouchOutside(false).setTitle("提示")
                        .setMsg(msg)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
            }
        });
    }

    @JavascriptInterface
    public void toShowAd(final String adId) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // adId is never passed to the SDK; it is only echoed back to the page.
                SPGameController.getInstance().getRewardVideo(new RewardVideoCallback() {
                    /**
                     * 激励视频广告结果回调函数
                     *
                     * @param status 广告结果状态
                     * @param msg    广告结果信息
                     */
                    @Override
                    public void onResult(int status, String msg) {
                        LogUtils.log("广告看完");
                        mMainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Every outcome calls the page's showAd. error is empty here and
                                // holds a reason in the other two callbacks, and onResult counts
                                // as success whatever its status. adId is inserted without quotes:
                                // for example, "3" gives {"error":"", "id":3}, so adId must be
                                // valid JSON on its own.
                                mMainActivity.callJs("showAd",  "{\"error\":\"\", \"id\":"+adId+"}");
                            }
                        });
                    }

                    @Override
                    public void onAdClose(String message) {
                        LogUtils.log("广告关闭");
                        mMainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mMainActivity.callJs("showAd",  "{\"error\":\"广告关闭\", \"id\":"+adId+"}");
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        LogUtils.log("广告错误");
                        mMainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mMainActivity.callJs("showAd",  "{\"error\":\"广告错误\", \"id\":"+adId+"}");
                            }
                        });
                    }
                });
            }
        });
    }

}
