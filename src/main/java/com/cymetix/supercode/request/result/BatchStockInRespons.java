package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

/**
 * 批次入库结果
 */
public class BatchStockInRespons extends BaseApiResponse<BatchStockInRespons> {
}
