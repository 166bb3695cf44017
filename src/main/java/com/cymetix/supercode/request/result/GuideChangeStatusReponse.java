package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

/**
 * 导购启用/禁用结果
 */
public class GuideChangeStatusReponse extends BaseApiResponse<GuideChangeStatusReponse> {
}
