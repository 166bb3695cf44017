package com.cymetix.supercode.request.result.org;

import com.cymetix.supercode.api.BaseApiResponse;

/**
 * 收发货地址保存结果
 */
public class EditSeeAddressResponse extends BaseApiResponse<EditSeeAddressResponse> {
}
