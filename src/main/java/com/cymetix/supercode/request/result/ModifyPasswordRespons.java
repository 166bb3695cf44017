package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

/**
 * 修改密码结果
 */
public class ModifyPasswordRespons extends BaseApiResponse<ModifyPasswordRespons> {
}
