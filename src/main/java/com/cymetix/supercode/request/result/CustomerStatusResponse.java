package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

/**
 * 会员服务接口返回
 *
 */
public class CustomerStatusResponse extends BaseApiResponse<CustomerStatusResponse> {


}
