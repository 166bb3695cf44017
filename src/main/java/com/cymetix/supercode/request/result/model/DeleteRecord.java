/*
 * Serializable pair of entity type and entity id that names one deleted record.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

/**
 * 服务器上已删除的记录
 */
public class DeleteRecord implements Serializable {

    /**
     * 实体类型，如 TraceNodeData
     */
    private String entityType;
    /**
     * Read it together with entityType, since an id alone does not say which kind of entity it
     * belongs to.
     */
    private String entityID;

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntityID() {
        return entityID;
    }

    public void setEntityID(String entityID) {
        this.entityID = entityID;
    }
}
