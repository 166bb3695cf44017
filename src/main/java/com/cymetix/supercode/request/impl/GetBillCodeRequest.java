package com.cymetix.supercode.request.impl;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.GetBillCodeResponse;

/**
 * Adds no body fields of its own; only the base body is sent.
 */
public class GetBillCodeRequest<T extends GetBillCodeResponse> extends ApiRequest<GetBillCodeResponse> {
    @Override
    protected String getMethod() {
        return "GetBillCode";
    }
}
