/*
 * Describes one workbench tile: a function code and label, a local icon resource or a remote icon
 * URL, a count badge, and either a target class or a URL. The int type chooses which of these
 * apply.
 */
package com.cymetix.supercode.bean;

import java.io.Serializable;

/**
 * 工作台的一个功能项：功能码、名称、图标、计数和跳转页面；type 为 2 时是企业自定义功能（网页）
 */
public class Work implements Serializable {

    private String fuctionCode;
    private String functionStr;
    private int functionImgId;
    /**
     * Stored as text although the setter takes an int, and null until setFunctionCount runs.
     */
    private String functionCount;
    /**
     * Class to open for built-in functions; null unless set.
     */
    private Class<?> gotoClass;
    private String customFunctionID;
    private String name;
    private String url;
    private String iconUrl;
    private int type;

    public String getFuctionCode() {
        return fuctionCode;
    }

    public void setFuctionCode(String fuctionCode) {
        this.fuctionCode = fuctionCode;
    }

    public String getFunctionStr() {
        return functionStr;
    }

    public void setFunctionStr(String functionStr) {
        this.functionStr = functionStr;
    }

    public int getFunctionImgId() {
        return functionImgId;
    }

    public void setFunctionImgId(int functionImgId) {
        this.functionImgId = functionImgId;
    }

    public String getFunctionCount() {
        return functionCount;
    }

    /**
     * Converts with String.valueOf, so 12 becomes "12" and 0 becomes "0", and a zero count still
     * yields text, not null.
     */
    public void setFunctionCount(int functionCount) {
        this.functionCount = String.valueOf(functionCount);
    }

    public Class<?> getGotoClass() {
        return gotoClass;
    }

    public void setGotoClass(Class<?> gotoClass) {
        this.gotoClass = gotoClass;
    }

    public String getCustomFunctionID() {
        return customFunctionID;
    }

    public void setCustomFunctionID(String customFunctionID) {
        this.customFunctionID = customFunctionID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
