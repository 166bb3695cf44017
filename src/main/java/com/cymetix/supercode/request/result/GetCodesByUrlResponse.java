package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

/**
 * 按地址获取的码
 */
public class GetCodesByUrlResponse extends BaseApiResponse<GetCodesByUrlResponse> {
}
