/*
 * Read-only update record with an int version code, an update address and an int forceupdate flag,
 * exposed through getters.
 */
package com.talvitro.meetsome.entity;

/**
 * 版本信息，forceupdate 为 0 时可不更新
 */
public class Version {
    private int versioncode;
    private String updateurl;
    private int forceupdate;

    public int getVersioncode() {
        return versioncode;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public int getForceupdate() {
        return forceupdate;
    }
}
