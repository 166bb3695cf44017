/*
 * Holds the result of an app version check as plain fields. The field names are capitalised to
 * match the server's JSON keys, so a parser that matches by field name fills them as they are.
 */
package com.cymetix.supercode.net.response;

import java.io.Serializable;

/**
 * 应用版本信息
 */
public class AppVersionResponse implements Serializable {

    /**
     * Because this is an int, it can be compared numerically with the installed version code. A
     * missing value reads as 0.
     */
    private int LastestVersionCode;
    private String LastestVersion;
    /**
     * This is an int flag, left at 0 when the server sends nothing.
     */
    private int ForceUpdate;
    private String UpdateDescription;
    private String UpgradeUrl;

    public int getLastestVersionCode() {
        return LastestVersionCode;
    }

    public void setLastestVersionCode(int LastestVersionCode) {
        this.LastestVersionCode = LastestVersionCode;
    }

    public String getLastestVersion() {
        return LastestVersion;
    }

    public void setLastestVersion(String LastestVersion) {
        this.LastestVersion = LastestVersion;
    }

    public int getForceUpdate() {
        return ForceUpdate;
    }

    public void setForceUpdate(int ForceUpdate) {
        this.ForceUpdate = ForceUpdate;
    }

    public String getUpdateDescription() {
        return UpdateDescription;
    }

    public void setUpdateDescription(String UpdateDescription) {
        this.UpdateDescription = UpdateDescription;
    }

    public String getUpgradeUrl() {
        return UpgradeUrl;
    }

    public void setUpgradeUrl(String UpgradeUrl) {
        this.UpgradeUrl = UpgradeUrl;
    }
}
