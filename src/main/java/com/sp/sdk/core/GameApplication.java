/*
 * Before any activity runs, copies the game id and channel from manifest meta-data into MasterAPI
 * and the API base URL into Constant.
 */
package com.sp.sdk.core;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sp.sdk.logic.Constant;

/**
 * 从 manifest 的 meta-data 读取 SDK 配置：游戏 id、渠道、接口地址
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            MasterAPI.GameParams params = MasterAPI.getInstance().getGameParams();
            // String.valueOf accepts the id whether the manifest stores it as a number or a
            // string; a missing key gives the text "null".
            params.gameId = String.valueOf(meta.get(Constant.META_GAME_ID));
            params.channel = meta.getString(Constant.META_CHANNELS);
            Constant.BASE_URL = meta.getString(Constant.META_URL);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
