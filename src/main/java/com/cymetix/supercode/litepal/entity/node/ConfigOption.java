package com.cymetix.supercode.litepal.entity.node;

import com.cymetix.supercode.litepal.entity.BaseBean;

/**
 * Option field of a trace node config (OfflineGetProductTraceNodeConfigOption), keyed by FieldKey.
 */
public class ConfigOption extends BaseBean {
    private String fieldID;//server id (FieldID)
    private String nodeID;//server id of the node config (NodeID)
    private String fieldKey;
    private String fieldName;
    private String isRequired;//"1": required
    private int dataType;//0: custom list, 1: org, 2: product, 3: batch, 4: user, 5: plot, 6: inputs, 7: device
    private String dataValue;//custom list items, comma separated
    private String value;//local: chosen text
    private String valueId;//local: server id of the chosen entity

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

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueId() {
        return valueId;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }
}
