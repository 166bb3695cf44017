/*
 * Names the GetBatchListByCorpID call, with the reply read as GetBatchListByCorpIDRespons. Unlike
 * the form-body requests, it adds no body fields of its own. Its nested Param holds the paging and
 * filter values, each tagged through ObjectTool.ObjectTag with the key it goes under.
 */
package com.cymetix.supercode.request.impl.batch;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.batch.GetBatchListByCorpIDRespons;

import java.io.Serializable;

public class GetBatchListByCorpIDRequest<T extends GetBatchListByCorpIDRespons> extends ApiRequest<GetBatchListByCorpIDRespons> {
    @Override
    protected String getMethod() {
        return "GetBatchListByCorpID";
    }
    /**
     * This is the paging query for a corporation's batches: page number and size, an order string,
     * and a last-update time.
     */
    public static class Param implements Serializable {
        /**
         * The tag is LastUpdateTime although the field is updateTime, so the Java and external
         * names differ here.
         */
        @ObjectTool.ObjectTag( name = "LastUpdateTime")
        String updateTime;
        @ObjectTool.ObjectTag( name = "OrderBy")
        String orderBy;
        /**
         * pageNumber and pageSize are ints and hold 0 until set.
         */
        @ObjectTool.ObjectTag( name = "PageNumber")
        int pageNumber;
        @ObjectTool.ObjectTag( name = "PageSize")
        int pageSize;
        @ObjectTool.ObjectTag( name = "CorpID")
        String corpID;

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public String getCorpID() {
            return corpID;
        }

        public void setCorpID(String corpID) {
            this.corpID = corpID;
        }

        public String getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }
    }
}
