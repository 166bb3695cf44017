/*
 * Names the GetProductBatchTraceNodeList method and holds its query values in Param: the batch ID,
 * the two paging values and a time stamp kept as text.
 */
package com.cymetix.supercode.request.impl.batch;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.batch.GetTraceNodeListRespons;

import java.io.Serializable;

/**
 * 批次的溯源节点
 */
public class GetTraceNodeListRequest<T extends GetTraceNodeListRespons> extends ApiRequest<GetTraceNodeListRespons> {

    @Override
    protected String getMethod() {
        return "GetProductBatchTraceNodeList";
    }

    /**
     * 请求参数，作为GET参数拼到地址上
     */
    public static class Param implements Serializable {

        /**
         * 上次同步时间
         */
        @ObjectTool.ObjectTag(name = "UpdateTime")
        private String updateTime;
        /**
         * The paging values are ints, so any that are not set hold their default of 0.
         */
        @ObjectTool.ObjectTag(name = "PageNum")
        private int pageNum;
        @ObjectTool.ObjectTag(name = "PageSize")
        private int pageSize;
        /**
         * The batch is tagged ProductBatchID here, while the node write requests use the key
         * BatchID for a batch.
         */
        @ObjectTool.ObjectTag(name = "ProductBatchID")
        private String productBatchID;

        /**
         * updateTime is kept as a String and passed through without any parsing or format check.
         */
        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setProductBatchID(String productBatchID) {
            this.productBatchID = productBatchID;
        }
    }
}
