/*
 * Holds one name and value pair of company extension settings as plain Strings. Nothing here
 * checks that names are unique, so a list of these may hold duplicates.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

/**
 * 企业扩展配置项
 */
public class SysCorpExtListBean implements Serializable {

    private String itemName;
    private String itemValue;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }
}
