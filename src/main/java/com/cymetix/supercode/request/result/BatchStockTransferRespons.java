package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

/**
 * 批次调拨结果
 */
public class BatchStockTransferRespons extends BaseApiResponse<BatchStockTransferRespons> {
}
