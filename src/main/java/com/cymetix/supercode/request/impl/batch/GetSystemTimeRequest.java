/*
 * Names the GetSystemTime method for a server-time request and adds no fields or body parts of its
 * own, leaving the rest to ApiRequest.
 */
package com.cymetix.supercode.request.impl.batch;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.batch.GetSystemTimeResponse;

/**
 * 服务器时间
 */
public class GetSystemTimeRequest<T extends GetSystemTimeResponse> extends ApiRequest<GetSystemTimeResponse> {

    @Override
    protected String getMethod() {
        return "GetSystemTime";
    }
}
