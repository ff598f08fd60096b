/*
 * Process-wide holder for the SDK login session and the current game role. MainActivity fills the
 * session fields after SDK login and clears them on logout. The page fills the role fields through
 * refushGameData, and getGameData turns them into a GameData report, but only while both a token
 * and a role name are present.
 */
package com.eltavel.nslm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sp.sdk.entity.GameData;

import java.util.Map;

public class UserData {

    public Map<String, String> enterParams;

    // 登陆数据
    public String mSdkUsername;
    public Double mSdkMoney;
    public String mSdkSessionId;
    /**
     * Starts empty rather than null, so MainActivity.login can call isEmpty on it before any
     * login.
     */
    public String mSdkToken = "";
    public boolean mSdkIsRealAuth;
    public Long mSdkTimestamp;

    // 角色数据
    public String roleName; // 角色昵称
    public String serverId; // 服务器id
    public String serviceName; // 服务器名称
    public String level; // 等级
    public String vip; // vip等级
    public String roleId; // 角色id
    public String money; // 游戏货币
    public String partyName; // 公会名称
    public String roleType; // 角色职位
    public Long roleCreateTime; // 角色创建时间
    public Long roleChangeTime; // 等级提升时间



    // 单例相关
    private static UserData instance;

    /**
     * Created lazily on the first call. It then lives until the process dies, which is how
     * BaseMainActivity.restart resets it.
     */
    public static UserData getInstance() {
        if (instance == null) {
            instance = new UserData();
        }
        return instance;
    }

    /**
     * 清理缓存数据
     */
    public void clearLoginData() {
        // Only the token and role name are reset. That is enough for isLoginOut to return true;
        // the other fields keep their old values until the next refresh.
        mSdkToken = "";
        roleName = "";
    }


    /**
     * Logged out means no token or no role name, and null counts the same as empty.
     */
    public boolean isLoginOut() {
        if (mSdkToken == null || mSdkToken.isEmpty()) {
            return true;
        }

        if (roleName == null || roleName.isEmpty()) {
            return true;
        }

        return false;
    }

    /**
     * 获取游戏角色信息
     */
    public void refushGameData(String dataJson) {
        // Null, empty or the literal "undefined" leaves every field unchanged.
        if (dataJson == null || dataJson.equals("") || dataJson.equals("undefined")) return;
        // Keys missing from the JSON set their fields to null, and a malformed string makes
        // parseObject throw.
        JSONObject jsonObject = JSON.parseObject(dataJson);

        this.money = jsonObject.getString("money");
        this.serverId = jsonObject.getString("serverId");
        this.serviceName = jsonObject.getString("serviceName");
        this.level = jsonObject.getString("level");
        this.partyName = jsonObject.getString("partyName");
        this.roleChangeTime = jsonObject.getLong("roleChangeTime");
        this.roleCreateTime = jsonObject.getLong("roleCreateTime");
        this.roleId = jsonObject.getString("roleId");
        this.roleName = jsonObject.getString("roleName");
        this.roleType = jsonObject.getString("roleType");
        this.vip = jsonObject.getString("vip");
    }

    public GameData getGameData(Integer dataType) {
        // Returning null lets callers skip the SDK report while logged out.
        if (this.isLoginOut()) {
            return null;
        }
        GameData gameData = new GameData();
        // dataType is passed through unchanged: MainActivity uses 4 on logout, and the page
        // supplies its own value via toReport.
        gameData.setDataType(dataType);
        gameData.setGamemoney(this.money);
        gameData.setLevel(this.level);
        gameData.setPartyName(this.partyName);
        gameData.setRolechangeTime(this.roleChangeTime);
        gameData.setRoleCTime(this.roleCreateTime);
        gameData.setRoleId(this.roleId);
        gameData.setRoleName(this.roleName);
        gameData.setRoleType(this.roleType);
        gameData.setServerid(this.serverId);
        gameData.setServerName(this.serviceName);
        gameData.setVip(this.vip);
        return gameData;
    }
}
