package com.cymetix.supercode.litepal.entity.node;

import com.cymetix.supercode.litepal.entity.BaseBean;

/**
 * One field value of a trace record (TraceNode.NodeExt), keyed by ExtID.
 */
public class NodeExt extends BaseBean {
    private String extID;//server id (ExtID)
    private String traceNodeID;//server id of the record (TraceNodeID)
    private String fieldKey;
    private String fieldName;
    private String fieldValue;
    private int fieldType;//1: text, 2: picture, 3: option, 4: date/time
    private String optionID;//server id of the chosen option entity

    public void setExtID(String extID) {
        this.extID = extID;
    }

    public void setTraceNodeID(String traceNodeID) {
        this.traceNodeID = traceNodeID;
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

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public String getOptionID() {
        return optionID;
    }

    public void setOptionID(String optionID) {
        this.optionID = optionID;
    }
}
