package com.cymetix.supercode.request.result.batch;

import com.cymetix.supercode.api.BaseApiResponse;

/**
 * 生成批次列表
 */
public class GetBatchListByCorpIDRespons extends BaseApiResponse<GetBatchListByCorpIDRespons> {
}
