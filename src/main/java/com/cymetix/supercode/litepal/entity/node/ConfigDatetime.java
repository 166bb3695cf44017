package com.cymetix.supercode.litepal.entity.node;

import com.cymetix.supercode.litepal.entity.BaseBean;

/**
 * Date/time field of a trace node config (OfflineGetProductTraceNodeConfigDatetime), keyed by FieldID.
 */
public class ConfigDatetime extends BaseBean {
    private String fieldID;//server id (FieldID)
    private String nodeID;//server id of the node config (NodeID)
    private String fieldKey;
    private String fieldName;
    private String isRequired;//"1": required
    private String dataSource;//"1": taken from the system time
    private String dataType;//"1": one time, "2": a time range
    private String dataFormat;
    private int isSysDefine;//1: the node's operate time
    private String value1;//local: entered value (range start)
    private String value2;//local: entered range end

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

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat;
    }

    public int getIsSysDefine() {
        return isSysDefine;
    }

    public void setIsSysDefine(int isSysDefine) {
        this.isSysDefine = isSysDefine;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }
}
