/*
 * Names the GetGuideList method and holds its query values in Param. Unlike the batch requests,
 * these ObjectTag names start in lower case, such as keyWord and pageNum, which matches
 * GetOrgListRequest.
 */
package com.cymetix.supercode.request.impl.guide;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.guide.GetGuideListRespons;

import java.io.Serializable;

/**
 * 导购列表
 */
public class GetGuideListRequest<T extends GetGuideListRespons> extends ApiRequest<GetGuideListRespons> {

    @Override
    protected String getMethod() {
        return "GetGuideList";
    }

    /**
     * 请求参数，作为GET参数拼到地址上
     */
    public static class Param implements Serializable {

        @ObjectTool.ObjectTag(name = "keyWord")
        private String keyWord;
        /**
         * orderType is an int and orderField is a String. Both are passed on unchanged, and
         * orderType is 0 when it is not set.
         */
        @ObjectTool.ObjectTag(name = "orderType")
        private int orderType;
        @ObjectTool.ObjectTag(name = "orderField")
        private String orderField;
        @ObjectTool.ObjectTag(name = "orgID")
        private String orgID;
        /**
         * The paging values are ints, so a page size or page number that is never set holds 0.
         */
        @ObjectTool.ObjectTag(name = "pageSize")
        private int pageSize;
        @ObjectTool.ObjectTag(name = "pageNum")
        private int pageNum;

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setOrderField(String orderField) {
            this.orderField = orderField;
        }

        public void setOrgID(String orgID) {
            this.orgID = orgID;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }
}
