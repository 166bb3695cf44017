/*
 * Response type with no fields beyond those inherited from BaseApiResponse.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

public class GetBookResponse extends BaseApiResponse<GetBookResponse> {

}
