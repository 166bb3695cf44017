package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

/**
 * 版本信息
 */
public class GetAppVersionResponse extends BaseApiResponse<GetAppVersionResponse> {
}
