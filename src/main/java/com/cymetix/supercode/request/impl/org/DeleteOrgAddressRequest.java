/*
 * Sends a DelOrgAddress call with a form body of one field, the address id under the key "id",
 * appended after the base class handles the body. The reply is a plain BaseApiResponse.
 */
package com.cymetix.supercode.request.impl.org;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.api.BaseApiResponse;

/**
 * 删除机构地址
 */
public class DeleteOrgAddressRequest<T extends BaseApiResponse> extends ApiRequest<BaseApiResponse> {
    public static final class BodyParamKey {
        public static final String ID = "id";
    }
    private String id;

    @Override
    protected String getMethod() {
        return "DelOrgAddress";
    }

    @Override
    public RequestParams getBody(RequestParams body) {
        super.getBody(body);
        // The key is lowercase "id", unlike the capitalized keys of the batch requests.
        body.addFormDataPart(BodyParamKey.ID, id);
        return body;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
