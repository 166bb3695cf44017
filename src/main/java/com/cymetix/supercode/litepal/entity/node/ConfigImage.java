/*
 * Describes one picture field of a trace node form as a LitePal row, tagged through BaseBean with
 * the logged-in account. It also carries what the user picks for that field. The server limits
 * arrive as text. value holds the pictures of an existing record as JSON text, and photoList
 * gathers the Photo objects chosen on screen.
 */
package com.cymetix.supercode.litepal.entity.node;

import com.cymetix.supercode.litepal.entity.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture field of a trace node config (OfflineGetProductTraceNodeConfigImage), keyed by FieldKey.
 */
public class ConfigImage extends BaseBean {
    private String fieldID;//server id (FieldID)
    private String nodeID;//server id of the node config (NodeID)
    private String fieldKey;
    private String fieldName;
    private String isRequired;//"1": required
    /**
     * These counts are strings, so parse them before comparing with photoList.size(); as text,
     * "10" is less than "9".
     */
    private String requiredNumber;
    private String minNumber;
    private String maxNumber;
    private String value;//local: picture JSON of an existing record
    /**
     * This starts as an empty list, not null, so a field with no picks gives a size of 0.
     * setPhotoList replaces the list object itself, and passing null makes getPhotoList return
     * null.
     */
    private List<Photo> photoList = new ArrayList<>();//local: pictures picked for this field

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

    public String getRequiredNumber() {
        return requiredNumber;
    }

    public void setRequiredNumber(String requiredNumber) {
        this.requiredNumber = requiredNumber;
    }

    public String getMinNumber() {
        return minNumber;
    }

    public void setMinNumber(String minNumber) {
        this.minNumber = minNumber;
    }

    public String getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(String maxNumber) {
        this.maxNumber = maxNumber;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }
}
