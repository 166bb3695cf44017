/*
 * Describes one text field of a trace node form as a LitePal row, tagged through BaseBean with the
 * logged-in account. value holds what the user typed. The server settings defaultValue, unitValue
 * and maxSize are kept as text.
 */
package com.cymetix.supercode.litepal.entity.node;

import com.cymetix.supercode.litepal.entity.BaseBean;

/**
 * Text field of a trace node config (OfflineGetProductTraceNodeConfigText), keyed by FieldKey.
 */
public class ConfigText extends BaseBean {
    private String fieldID;//server id (FieldID)
    private String nodeID;//server id of the node config (NodeID)
    private String fieldKey;
    private String fieldName;
    /**
     * This is compared as text, so only the exact string "1" marks the field as required.
     */
    private String isRequired;//"1": required
    private String defaultValue;
    private String unitValue;
    /**
     * This is text, not an int, so convert it to a number before checking value.length() against
     * it. A null limit cannot be parsed.
     */
    private String maxSize;
    /**
     * This is null until it is set, and this class does not copy defaultValue into it.
     */
    private String value;//local: entered text

    public String getFieldID() {
        return fieldID;
    }

    public void setFieldID(String fieldID) {
        this.fieldID = fieldID;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getUnitValue() {
        return unitValue;
    }

    public void setUnitValue(String unitValue) {
        this.unitValue = unitValue;
    }

    public String getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(String maxSize) {
        this.maxSize = maxSize;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
