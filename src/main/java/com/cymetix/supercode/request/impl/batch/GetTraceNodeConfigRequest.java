/*
 * Names the GetProductTraceNodeConfig method and holds its paged query values in Param, whose
 * ObjectTag names use the API's capitalized spelling.
 */
package com.cymetix.supercode.request.impl.batch;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.batch.GetTraceNodeConfigRespons;

import java.io.Serializable;

/**
 * 产品的溯源节点配置
 */
public class GetTraceNodeConfigRequest<T extends GetTraceNodeConfigRespons> extends ApiRequest<GetTraceNodeConfigRespons> {

    @Override
    protected String getMethod() {
        return "GetProductTraceNodeConfig";
    }

    /**
     * 请求参数，作为GET参数拼到地址上
     */
    public static class Param implements Serializable {

        /**
         * Both paging values are ints and hold 0 when their setters are not called.
         */
        @ObjectTool.ObjectTag(name = "PageNum")
        private int pageNum;
        @ObjectTool.ObjectTag(name = "PageSize")
        private int pageSize;
        /**
         * This is the only value that is not about paging, and it stays null if setProductID is
         * never called.
         */
        @ObjectTool.ObjectTag(name = "ProductID")
        private String productID;

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setProductID(String productID) {
            this.productID = productID;
        }
    }
}
