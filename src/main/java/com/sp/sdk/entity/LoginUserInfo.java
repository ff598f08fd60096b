/*
 * Holds the login reply: status, message, session id, time stamp and a nested user with name and
 * token.
 */
package com.sp.sdk.entity;

/**
 * 登录接口的应答，由 Gson 按字段名解析
 */
public class LoginUserInfo {
    private int status;
    private String msg;
    private String session_id;
    /**
     * A primitive long, so a reply without a time stamp reads as 0.
     */
    private long timestamp;
    private User user;

    public static class User {
        private String username;
        private String token;

        public String getUsername() {
            return username;
        }

        public String getToken() {
            return token;
        }
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getSessionId() {
        return session_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public User getUser() {
        return user;
    }

    @Override
    public String toString() {
        return "LoginUserInfo{status=" + status + ", msg=" + msg + ", session_id=" + session_id + "}";
    }
}
