/*
 * Sends an OrgIntegralClear call whose form body holds one organization id, appended after the
 * base class handles the body. The reply is a plain BaseApiResponse.
 */
package com.cymetix.supercode.request.impl.org;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.api.BaseApiResponse;

public class OrgIntegralClearRequest<T extends BaseApiResponse> extends ApiRequest<BaseApiResponse> {
    public static final class BodyParamKey {
        /**
         * The constant is named ORG_ID, but the key sent is lowercase "id".
         */
        public static final String ORG_ID = "id";
    }
    private String id;//机构ID

    @Override
    protected String getMethod() {
        return "OrgIntegralClear";
    }
    @Override
    public RequestParams getBody(RequestParams body) {
        super.getBody(body);
        // The id is sent as set, and getBody does not check it before adding it.
        body.addFormDataPart(BodyParamKey.ORG_ID, id);
        return body;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
