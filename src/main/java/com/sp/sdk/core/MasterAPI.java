/*
 * Holds the SDK's process-wide state in one shared instance: the game id and channel filled by
 * GameApplication, the user name that MainModel sends with each request when set, and the activity
 * MainModel shows dialogs on.
 */
package com.sp.sdk.core;

import android.app.Activity;

/**
 * SDK 的全局状态：游戏参数、当前用户名、当前 Activity
 */
public class MasterAPI {

    private static final MasterAPI INSTANCE = new MasterAPI();

    private final GameParams gameParams = new GameParams();
    private String userName;
    private Activity activity;

    public static MasterAPI getInstance() {
        return INSTANCE;
    }

    public static class GameParams {
        /**
         * Package-private, so only code in this package, such as GameApplication, writes these.
         */
        String gameId;
        String channel;

        public String getGameId() {
            return gameId;
        }

        public String getChannel() {
            return channel;
        }
    }

    public GameParams getGameParams() {
        return gameParams;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
