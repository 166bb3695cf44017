/*
 * Describes the paged lookup of child codes under a parent code. There is no getBody override; the
 * inputs live on the nested Param, whose ObjectTag names carry the keys.
 */
package com.cymetix.supercode.request.impl;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.GetChildCodeListReponse;

import java.io.Serializable;

/**
 * 父码下的子码列表
 */
public class GetChildCodeListRequest<T extends GetChildCodeListReponse> extends ApiRequest<GetChildCodeListReponse> {

    @Override
    protected String getMethod() {
        return "GetChildCodeList";
    }

    /**
     * 请求参数，作为GET参数拼到地址上
     */
    public static class Param implements Serializable {

        /**
         * 父码
         */
        @ObjectTool.ObjectTag(name = "Code")
        private String code;
        /**
         * Keys use upper camel case (Code, PageNumber, PageSize), and the int paging fields stay 0
         * until set.
         */
        @ObjectTool.ObjectTag(name = "PageNumber")
        private int pageNumber;
        @ObjectTool.ObjectTag(name = "PageSize")
        private int pageSize;

        public void setCode(String code) {
            this.code = code;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
