/*
 * Names the GetDeleteRecordList call, read as GetDeleteRecordListRespons. Its Param carries two
 * strings, an entity type and a last-update time, each tagged with its external key through
 * ObjectTool.ObjectTag.
 */
package com.cymetix.supercode.request.impl.batch;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.batch.GetDeleteRecordListRespons;

import java.io.Serializable;

public class GetDeleteRecordListRequest<T extends GetDeleteRecordListRespons> extends ApiRequest<GetDeleteRecordListRespons> {
    @Override
    protected String getMethod() {
        return "GetDeleteRecordList";
    }
    public static class Param implements Serializable {
        /**
         * EntityType is a free string, and no set of allowed values is checked here.
         */
        @ObjectTool.ObjectTag( name = "EntityType" )
        String entityType;
        /**
         * The field and tag names match apart from case: lastUpdateTime is tagged LastUpdateTime.
         */
        @ObjectTool.ObjectTag( name = "LastUpdateTime" )
        String lastUpdateTime;

        public String getEntityType() {
            return entityType;
        }

        public void setEntityType(String entityType) {
            this.entityType = entityType;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }
    }
}
