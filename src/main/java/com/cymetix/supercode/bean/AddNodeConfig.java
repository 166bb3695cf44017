package com.cymetix.supercode.bean;

import com.cymetix.supercode.litepal.entity.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Trace record entered offline for one or more batches, with its field values (ExtField rows), until it is uploaded (AddProductBatchTraceNodes).
 */
public class AddNodeConfig extends BaseBean {
    private String nodeID;//server id of the node config (NodeID)
    private String nodeName;
    private String productID;//server id (ProductID)
    private String batchID;//server ids of the batches (ProductBatchID), comma separated
    private String batchName;//batch codes, comma separated
    private List<ExtField> extFields = new ArrayList<>();//stored as ExtField rows (column addnodeconfig_id)
    private int saveMode;

    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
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

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public List<ExtField> getExtFields() {
        return extFields;
    }

    public void setExtFields(List<ExtField> extFields) {
        this.extFields = extFields;
    }

    public void setSaveMode(int saveMode) {
        this.saveMode = saveMode;
    }
}
