/*
 * Names the UserLoginWithToken method and adds nothing else, so body fields and version all come
 * from ApiRequest.
 */
package com.cymetix.supercode.request.impl;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.TokenLoginRespons;

public class TokenLoginRequest<T extends TokenLoginRespons> extends ApiRequest<TokenLoginRespons> {


    @Override
    protected String getMethod() {
        return "UserLoginWithToken";
    }


}
