/*
 * Builds the CustomerIntegralClear call, sending the customer ID held in id as the form field
 * customerID. Unlike the password reset request, it keeps the version it inherits.
 */
package com.cymetix.supercode.request.impl.vip;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.api.BaseApiResponse;

// 清除积分.
public class VipIntegralClearRequest<T extends BaseApiResponse> extends ApiRequest<BaseApiResponse> {

    private String id;

    public static final class BodyParamKey {

        public static final String CUSTOMERID = "customerID";

    }

    @Override
    protected String getMethod() {
        return "CustomerIntegralClear";
    }

    @Override
    public RequestParams getBody(RequestParams upLoadFiles) {
        // The base body is filled first, then customerID is added using id as it stands at this
        // moment.
        super.getBody(upLoadFiles);
        upLoadFiles.addFormDataPart(BodyParamKey.CUSTOMERID, id);
        return upLoadFiles;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
