package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

/**
 * 登录返回数据
 */
public class GetLoginRespons extends BaseApiResponse<GetLoginRespons> {

}
