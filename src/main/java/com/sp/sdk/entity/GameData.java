/*
 * Holds the role data the game reports; MainModel.setGameData turns it into JSON with Gson and
 * sends it as the data field.
 */
package com.sp.sdk.entity;

/**
 * 角色数据上报实体，由 Gson 按字段名序列化后上报
 */
public class GameData {
    /**
     * Boxed types let an unset number stay null, and Gson leaves null fields out of its output by
     * default, so only the values that were set get sent.
     */
    private Integer dataType;
    /**
     * Field names are the JSON keys, so renaming one changes what the server receives.
     */
    private String gamemoney;
    private String level;
    private String partyName;
    private Long rolechangeTime;
    private Long roleCTime;
    private String roleId;
    private String roleName;
    private String roleType;
    private String serverid;
    private String serverName;
    private String vip;

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public void setGamemoney(String gamemoney) {
        this.gamemoney = gamemoney;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setRolechangeTime(Long rolechangeTime) {
        this.rolechangeTime = rolechangeTime;
    }

    public void setRoleCTime(Long roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
