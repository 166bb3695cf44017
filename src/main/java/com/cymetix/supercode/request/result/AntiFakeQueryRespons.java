/*
 * Carries the result of an anti-fake query: the base response plus a Data object whose getters and
 * setters expose twelve string values. These include the result, the first query time and mobile,
 * the query count and the product image. Every value is kept as a String, so counts and times must
 * be parsed by the caller.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

/**
 * 
 * 防伪查询返回结果
 *
 */
public class AntiFakeQueryRespons extends BaseApiResponse<AntiFakeQueryRespons> {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Each Data field starts out holding a string equal to a key name; for example, result
         * holds "result". Until a setter or some other assignment replaces it, the getter returns
         * that text rather than null.
         */
        private String result = "result";

        private String resultType = "resultType";

        private String firstQueryTime = "firstQueryTime";

        private String firstQueryMobile = "firstQueryMobile";

        private String firstQueryDataType = "firstQueryDataType";

        private String firstQueryData = "firstQueryData";

        private String queryCount = "queryCount";

        /**
         * The initial text here is resultID, which differs in case from the field name resultId.
         */
        private String resultId = "resultID";

        /**
         * Upper-case field whose initial text is corpID; its accessors are getCORPID and
         * setCORPID.
         */
        private String CORPID = "corpID";

        private String batchID = "batchID";

        private String productImage = "productImage";

        private String externalCode = "externalCode";

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getResultType() {
            return resultType;
        }

        public void setResultType(String resultType) {
            this.resultType = resultType;
        }

        public String getFirstQueryTime() {
            return firstQueryTime;
        }

        public void setFirstQueryTime(String firstQueryTime) {
            this.firstQueryTime = firstQueryTime;
        }

        public String getFirstQueryMobile() {
            return firstQueryMobile;
        }

        public void setFirstQueryMobile(String firstQueryMobile) {
            this.firstQueryMobile = firstQueryMobile;
        }

        public String getFirstQueryDataType() {
            return firstQueryDataType;
        }

        public void setFirstQueryDataType(String firstQueryDataType) {
            this.firstQueryDataType = firstQueryDataType;
        }

        public String getFirstQueryData() {
            return firstQueryData;
        }

        public void setFirstQueryData(String firstQueryData) {
            this.firstQueryData = firstQueryData;
        }

        /**
         * queryCount is a String like the rest, so it must be converted to a number before any
         * arithmetic.
         */
        public String getQueryCount() {
            return queryCount;
        }

        public void setQueryCount(String queryCount) {
            this.queryCount = queryCount;
        }

        public String getResultId() {
            return resultId;
        }

        public void setResultId(String resultId) {
            this.resultId = resultId;
        }

        public String getCORPID() {
            return CORPID;
        }

        /**
         * The parameter is named cORPID, so the bare assignment below targets the CORPID field
         * without needing this.
         */
        public void setCORPID(String cORPID) {
            CORPID = cORPID;
        }

        public String getBatchID() {
            return batchID;
        }

        public void setBatchID(String batchID) {
            this.batchID = batchID;
        }

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public String getExternalCode() {
            return externalCode;
        }

        public void setExternalCode(String externalCode) {
            this.externalCode = externalCode;
        }

    }

}
