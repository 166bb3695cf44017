/*
 * Describes the lookup of a code's layer and type: getMethod names GetCodeLayer, and the single
 * code input is held on Param under the tag key Code.
 */
package com.cymetix.supercode.request.impl;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.GetCodeLayerReponse;

import java.io.Serializable;

/**
 * 查询码的层级和类型
 */
public class GetCodeLayerRequest<T extends GetCodeLayerReponse> extends ApiRequest<GetCodeLayerReponse> {

    @Override
    protected String getMethod() {
        return "GetCodeLayer";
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
