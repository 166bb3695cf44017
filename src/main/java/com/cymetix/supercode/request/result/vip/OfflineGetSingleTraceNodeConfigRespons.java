package com.cymetix.supercode.request.result.vip;

import com.cymetix.supercode.api.BaseApiResponse;

/**
 * 单个节点配置（离线）
 */
public class OfflineGetSingleTraceNodeConfigRespons extends BaseApiResponse<OfflineGetSingleTraceNodeConfigRespons> {
}
