package com.cymetix.supercode.request.result.org;

import com.cymetix.supercode.api.BaseApiResponse;

/**
 * 辖区列表
 */
public class GetJurisdictionListRespons extends BaseApiResponse<GetJurisdictionListRespons> {
}
