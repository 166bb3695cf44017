/*
 * Describes the lookup of a code's parent: getMethod names GetParentCode, and the child code is
 * held on the nested Param under the tag key Code, like the other code lookups.
 */
package com.cymetix.supercode.request.impl;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.GetParentCodeReponse;

import java.io.Serializable;

/**
 * 查询码的父码
 */
public class GetParentCodeRequest<T extends GetParentCodeReponse> extends ApiRequest<GetParentCodeReponse> {

    @Override
    protected String getMethod() {
        return "GetParentCode";
    }

    /**
     * 请求参数，作为GET参数拼到地址上
     */
    public static class Param implements Serializable {

        @ObjectTool.ObjectTag(name = "Code")
        private String code;

        public void setCode(String code) {
            this.code = code;
        }
    }
}
