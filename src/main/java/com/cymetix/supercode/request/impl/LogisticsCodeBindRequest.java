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

        @ObjectTool.ObjectTag(a = "BatchID")
        String batchID;
        @ObjectTool.ObjectTag(a = "BeginLogisticsCode")
        String beginLogisticsCode;
        @ObjectTool.ObjectTag(a = "CodeBindType")
        String codeBindType;
        @ObjectTool.ObjectTag(a = "EndLogisticsCode")
        String endLogisticsCode;
        @ObjectTool.ObjectTag(a = "ProductBatchID")
        String productBatchID;
        @ObjectTool.ObjectTag(a = "ProductID")
        String productID;
        @ObjectTool.ObjectTag(a = "Reset")
        String reset;
        @ObjectTool.ObjectTag(a = "LogisticsCode")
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
