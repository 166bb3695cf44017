/*
 * Describes how one trace node is set up for a product within a corporation: its name, type, sort
 * key, required and shown flags, status, and limits on input times and count. It is a plain
 * LitePal-backed bean in which every member is a field with a getter and setter, and no other
 * logic runs.
 */
package com.cymetix.supercode.litepal.entity.node;

import com.cymetix.supercode.litepal.entity.BaseBean;

public class TraceNodeConfig extends BaseBean {

    /**
     * Holds the class's simple name as a constant string.
     */
    public static final String TRACENODE_CONFIG = "TraceNodeConfig";
    /**
     * Matches the nodeID field's name exactly, so code that names that column can share this
     * constant.
     */
    public static final String NODE_ID = "nodeID";

    private String nodeID;
    private String corpID;
    private String productID;
    private String nodeName;
    private String nodeType;
    /**
     * Both input limits are ints and read 0 until set.
     */
    private int inputTimes;
    private int inputCount;
    /**
     * Kept as a string, so any ordering on it is textual: "10" sorts before "9".
     */
    private String sortID;
    /**
     * Unlike isBatchCreate, this flag and showHidden are strings, and the code here puts no limit
     * on their values.
     */
    private String isRequired;
    private String showHidden;
    private String createTime;
    private String status;
    /**
     * An int flag that reads 0 when it has never been set.
     */
    private int isBatchCreate;

    public int getIsBatchCreate() {
        return isBatchCreate;
    }

    public void setIsBatchCreate(int isBatchCreate) {
        this.isBatchCreate = isBatchCreate;
    }

    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }

    public String getCorpID() {
        return corpID;
    }

    public void setCorpID(String corpID) {
        this.corpID = corpID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public int getInputTimes() {
        return inputTimes;
    }

    public void setInputTimes(int inputTimes) {
        this.inputTimes = inputTimes;
    }

    public int getInputCount() {
        return inputCount;
    }

    public void setInputCount(int inputCount) {
        this.inputCount = inputCount;
    }

    public String getSortID() {
        return sortID;
    }

    public void setSortID(String sortID) {
        this.sortID = sortID;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired;
    }

    public String getShowHidden() {
        return showHidden;
    }

    public void setShowHidden(String showHidden) {
        this.showHidden = showHidden;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
