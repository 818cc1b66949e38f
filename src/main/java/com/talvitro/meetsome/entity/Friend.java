/*
 * Read-only pair of nickname and portrait strings, exposed through getters only.
 */
package com.talvitro.meetsome.entity;

/**
 * 会话对方的简要信息
 */
public class Friend {
    private String nickname;
    private String portrait;

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }
}
