/*
 * Names the GetAppVersion API call; it adds no fields, so its body is whatever ApiRequest builds.
 */
package com.cymetix.supercode.request.impl;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.GetAppVersionResponse;

public class GetAppVersionRequest<T extends GetAppVersionResponse> extends ApiRequest<GetAppVersionResponse> {
    @Override
    protected String getMethod() {
        return "GetAppVersion";
    }
}
