/*
 * Sends a DeleteProductBatchSingleTraceNode call whose form body carries one field, TraceNodeID,
 * after the base class's own parts. The reply is read as a plain BaseApiResponse.
 */
package com.cymetix.supercode.request.impl.batch;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.api.BaseApiResponse;

public class DeleteSingleNodeRequest<T extends BaseApiResponse> extends ApiRequest<BaseApiResponse> {
    private String traceNodeID;

    public static final class BodyParamKey {
        public static final String TRACENODE_ID = "TraceNodeID";
    }
    @Override
    protected String getMethod() {
        return "DeleteProductBatchSingleTraceNode";
    }

    @Override
    public RequestParams getBody(RequestParams body) {
        super.getBody(body);
        // The id set through setTraceNodeID is sent as it stands at the time getBody runs.
        body.addFormDataPart(BodyParamKey.TRACENODE_ID, traceNodeID);
        return body;
    }

    public String getTraceNodeID() {
        return traceNodeID;
    }

    public void setTraceNodeID(String traceNodeID) {
        this.traceNodeID = traceNodeID;
    }
}
