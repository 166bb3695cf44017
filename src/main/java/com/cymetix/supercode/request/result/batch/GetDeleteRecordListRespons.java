package com.cymetix.supercode.request.result.batch;

import com.cymetix.supercode.api.BaseApiResponse;

/**
 * 已删除记录列表
 */
public class GetDeleteRecordListRespons extends BaseApiResponse<GetDeleteRecordListRespons> {
}
