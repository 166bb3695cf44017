/*
 * Extension-field entry built on BaseBean, holding a value type taken from the TYPE_ constants, a
 * save mode, a display name, a raw item value and a final string used as the upload parameter.
 */
package com.cymetix.supercode.bean;

import com.cymetix.supercode.litepal.entity.BaseBean;

import java.io.Serializable;

public class ExtField extends BaseBean implements Serializable {

    /**
     * The type field is meant to hold one of these four codes (text, option, image or date-time),
     * but the class never checks it.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_OPTION = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_DATETIME = 4;

    private String fieldName;
    private int saveMode;
    private int type;
    private String itemName;
    private String itemValue;

    //最终的上传参数
    private String itemValueStr;

    /**
     * itemValueStr is separate from itemValue and nothing here converts one to the other, so
     * callers set it themselves before upload.
     */
    public String getItemValueStr() {
        return itemValueStr;
    }

    public void setItemValueStr(String itemValueStr) {
        this.itemValueStr = itemValueStr;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public int getSaveMode() {
        return saveMode;
    }

    public void setSaveMode(int saveMode) {
        this.saveMode = saveMode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    static class ItemValue {
        private String title;
        private String url;
    }
}
