package com.cymetix.supercode.request.result.batch;

import com.cymetix.supercode.api.BaseApiResponse;

/**
 * 修改溯源节点结果
 */
public class AddOrEditTraceNodeRespons extends BaseApiResponse<AddOrEditTraceNodeRespons> {
}
