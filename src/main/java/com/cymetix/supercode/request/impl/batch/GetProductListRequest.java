/*
 * Names the GetProductList API method and holds its query values in the nested Param class. Param
 * is not read anywhere in this class. Each of its fields carries an ObjectTag name written in the
 * API's capitalized spelling, for example PageNum for pageNum.
 */
package com.cymetix.supercode.request.impl.batch;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.batch.GetProductListRespons;

import java.io.Serializable;

/**
 * 产品列表
 */
public class GetProductListRequest<T extends GetProductListRespons> extends ApiRequest<GetProductListRespons> {

    @Override
    protected String getMethod() {
        return "GetProductList";
    }

    /**
     * 请求参数，作为GET参数拼到地址上
     */
    public static class Param implements Serializable {

        /**
         * String fields that are never set stay null, unlike the int fields below.
         */
        @ObjectTool.ObjectTag(name = "OrderBy")
        private String orderBy;
        @ObjectTool.ObjectTag(name = "KeyWord")
        private String keyWord;
        /**
         * pageNum and pageSize are ints, so when they are not set they hold 0 rather than being
         * absent.
         */
        @ObjectTool.ObjectTag(name = "PageNum")
        private int pageNum;
        @ObjectTool.ObjectTag(name = "PageSize")
        private int pageSize;
        @ObjectTool.ObjectTag(name = "CorpID")
        private String corpID;

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setCorpID(String corpID) {
            this.corpID = corpID;
        }
    }
}
