/*
 * Names the LogisticsCodeBind method and declares Param, a Serializable carrier for the values of
 * a bind: batch and product ids, a bind type, a reset flag, begin and end codes, and a list of
 * codes. The request overrides only getMethod, so no form fields are added here and the version
 * comes from the base class. Each Param field is tagged with ObjectTool.ObjectTag, and the tag
 * names begin with a capital letter while the field names do not.
 */
package com.cymetix.supercode.request.impl;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.LogisticsCodeBindRespons;

import java.io.Serializable;
import java.util.List;

public class LogisticsCodeBindRequest<T extends LogisticsCodeBindRespons> extends ApiRequest<LogisticsCodeBindRespons> {


    @Override
    protected String getMethod() {
        return "LogisticsCodeBind";
    }

    public static class Param implements Serializable {

        /**
         * Tag names are separate strings from the field names, so renaming a field or its
         * accessors leaves the tag as it is.
         */
        @ObjectTool.ObjectTag(name = "BatchID")
        String batchID;
        @ObjectTool.ObjectTag(name = "BeginLogisticsCode")
        String beginLogisticsCode;
        @ObjectTool.ObjectTag(name = "CodeBindType")
        String codeBindType;
        @ObjectTool.ObjectTag(name = "EndLogisticsCode")
        String endLogisticsCode;
        @ObjectTool.ObjectTag(name = "ProductBatchID")
        String productBatchID;
        @ObjectTool.ObjectTag(name = "ProductID")
        String productID;
        @ObjectTool.ObjectTag(name = "Reset")
        String reset;
        /**
         * setLogisticsCode stores the caller's list reference and the getter returns that same
         * reference, so later changes the caller makes to the list show here.
         */
        @ObjectTool.ObjectTag(name = "LogisticsCode")
        List<String> logisticsCode;

        public String getProductBatchID() {
            return productBatchID;
        }

        public void setProductBatchID(String productBatchID) {
            this.productBatchID = productBatchID;
        }

        public String getProductID() {
            return productID;
        }

        public void setProductID(String productID) {
            this.productID = productID;
        }

        public String getCodeBindType() {
            return codeBindType;
        }

        public void setCodeBindType(String codeBindType) {
            this.codeBindType = codeBindType;
        }

        public String getBeginLogisticsCode() {
            return beginLogisticsCode;
        }

        public void setBeginLogisticsCode(String beginLogisticsCode) {
            this.beginLogisticsCode = beginLogisticsCode;
        }

        public String getEndLogisticsCode() {
            return endLogisticsCode;
        }

        public void setEndLogisticsCode(String endLogisticsCode) {
            this.endLogisticsCode = endLogisticsCode;
        }


        public String getBatchID() {
            return batchID;
        }

        public void setBatchID(String batchID) {
            this.batchID = batchID;
        }

        public String getReset() {
            return reset;
        }

        public void setReset(String reset) {
            this.reset = reset;
        }

        public List<String> getLogisticsCode() {
            return logisticsCode;
        }

        public void setLogisticsCode(List<String> logisticsCode) {
            this.logisticsCode = logisticsCode;
        }
    }
}
