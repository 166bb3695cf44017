package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

/**
 * 物流码校验结果（只看Result）
 */
public class CodeCheckingRespons extends BaseApiResponse<CodeCheckingRespons> {
}
