/*
 * Names the GetProductSingleTraceNodeConfig call, read as GetSingleNodeConfigResponse, with a
 * Param holding one node id tagged NodeID through ObjectTool.ObjectTag.
 */
package com.cymetix.supercode.request.impl.batch;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.batch.GetSingleNodeConfigResponse;

import java.io.Serializable;

public class GetSingleNodeConfigRequest<T extends GetSingleNodeConfigResponse> extends ApiRequest<GetSingleNodeConfigResponse> {
    @Override
    protected String getMethod() {
        return "GetProductSingleTraceNodeConfig";
    }
    public static class Param implements Serializable {
        /**
         * NodeID is the only value this request carries.
         */
        @ObjectTool.ObjectTag( name = "NodeID")
        String nodeID;

        public String getNodeID() {
            return nodeID;
        }

        public void setNodeID(String nodeID) {
            this.nodeID = nodeID;
        }
    }
}
