/*
 * Holds one trace node record as a LitePal-backed bean. Its string fields tie the record to a
 * corporation, product, batch and node, and record its operate and create times plus approval and
 * visibility flags. It also owns a list of NodeExt children. The scalar fields have plain getters
 * and setters. The child list differs: setting it rewrites the stored NodeExt rows for this node
 * and user, and reading it never yields null.
 */
package com.cymetix.supercode.litepal.entity.node;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.litepal.entity.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TraceNode extends BaseBean {
    /**
     * Carries the class's simple name as a constant string.
     */
    public static final String TRACE_NODE = "TraceNode";

    private String traceNodeID;
    private String corpID;
    private String productID;
    private String batchID;
    private String nodeID;
    private String operateTime;
    private String nodeName;
    private String approvalStatus;
    private String showHidden;
    private String createTime;
    private String operateTimeName;
    private String operateTimeEnd;
    /**
     * Child extension rows; stays null until it is set or first read through getNodeExt.
     */
    private List<NodeExt> nodeExt;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOperateTimeName() {
        return operateTimeName;
    }

    public void setOperateTimeName(String operateTimeName) {
        this.operateTimeName = operateTimeName;
    }

    public String getOperateTimeEnd() {
        return operateTimeEnd;
    }

    public void setOperateTimeEnd(String operateTimeEnd) {
        this.operateTimeEnd = operateTimeEnd;
    }

    public String getTraceNodeID() {
        return traceNodeID;
    }

    public void setTraceNodeID(String traceNodeID) {
        this.traceNodeID = traceNodeID;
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

    public String getBatchID() {
        return batchID;
    }

    public void setBatchID(String batchID) {
        this.batchID = batchID;
    }

    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getShowHidden() {
        return showHidden;
    }

    public void setShowHidden(String showHidden) {
        this.showHidden = showHidden;
    }

    public List<NodeExt> getNodeExt() {
        // A null or empty list is swapped for a new ArrayList kept in the field, so items added to
        // the result show up on later reads; a list still empty on the next call is replaced
        // again.
        if (ListUtils.isEmpty(nodeExt)) {
            nodeExt = new ArrayList<>();
        }
        return nodeExt;
    }

    public void setNodeExt(List<NodeExt> nodeExt) {
        this.nodeExt = nodeExt;
        // Deleting the rows that match this node's traceNodeID and the user id before saving makes
        // the stored children a replacement rather than an append, so traceNodeID must be set
        // before calling this.
        DataSupport.deleteAll(NodeExt.class, "traceNodeID = ? and userid = ?", traceNodeID, getUserId());
        // The items are saved as given, without being linked to this node here, so each NodeExt's
        // own traceNodeID must already match for the next delete to find them.
        DataSupport.saveAll(nodeExt);
    }

}
