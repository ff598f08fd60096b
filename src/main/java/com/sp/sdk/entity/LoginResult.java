/*
 * Holds the login outcome given to LoginCallback: status and message, account, session and token,
 * plus a few extra values.
 */
package com.sp.sdk.entity;

public class LoginResult {
    private int status;
    private String msg;
    private String username;
    /**
     * money and is_real_auth have getters but no setters here, so a new object reports null and
     * false.
     */
    private Double money;
    private String session_id;
    private String token;
    private boolean is_real_auth;
    private Long timestamp;
    private String resultStr;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Double getMoney() {
        return money;
    }

    public String getSession_id() {
        return session_id;
    }

    /**
     * The setter is camel case but writes session_id, whose getter keeps the underscore name.
     */
    public void setSessionId(String sessionId) {
        this.session_id = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isIs_real_auth() {
        return is_real_auth;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * resultStr can be set but has no getter in this class.
     */
    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
    }
}
