package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

/**
 * 物流查询结果（只看Result）
 */
public class LogisticsQueryRespons extends BaseApiResponse<LogisticsQueryRespons> {
}
