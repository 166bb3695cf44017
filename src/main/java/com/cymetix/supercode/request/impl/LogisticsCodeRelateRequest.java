/*
 * Names the LogisticsCodeRelate method and declares Param, a Serializable carrier for a related
 * code, a bind type, a batch id, a reset flag, begin and end codes and a list of codes. It has the
 * same shape as the bind request's Param without the product fields, using the same capitalised
 * ObjectTool.ObjectTag names. Only getMethod is overridden, so the body and version come from the
 * base class.
 */
package com.cymetix.supercode.request.impl;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.LogisticsCodeRelateRespons;

import java.io.Serializable;
import java.util.List;

public class LogisticsCodeRelateRequest<T extends LogisticsCodeRelateRespons> extends ApiRequest<LogisticsCodeRelateRespons> {


    @Override
    protected String getMethod() {
        return "LogisticsCodeRelate";
    }

    /**
     * Accessors only assign and return; no field is checked, so unset Strings and the list stay
     * null.
     */
    public static class Param implements Serializable{

        /**
         * Each tag name is its own literal, so renaming a field does not rename its tag.
         */
        @ObjectTool.ObjectTag(name = "RelatedCode")
        String relatedCode;
        @ObjectTool.ObjectTag(name = "CodeBindType")
        String codeBindType;
        @ObjectTool.ObjectTag(name = "BeginLogisticsCode")
        String beginLogisticsCode;
        @ObjectTool.ObjectTag(name = "EndLogisticsCode")
        String endLogisticsCode;
        @ObjectTool.ObjectTag(name = "BatchID")
        String batchID;
        @ObjectTool.ObjectTag(name = "Reset")
        String reset;
        /**
         * The setter stores the caller's list reference and the getter returns it, so no copy is
         * made and null is kept as null.
         */
        @ObjectTool.ObjectTag(name = "LogisticsCode")
        List<String> logisticsCode;

        public String getRelatedCode() {
            return relatedCode;
        }

        public void setRelatedCode(String relatedCode) {
            this.relatedCode = relatedCode;
        }

        public String getCodeBindType() {
            return codeBindType;
        }

        public void setCodeBindType(String codeBindType) {
            this.codeBindType = codeBindType;
        }

        public List<String> getLogisticsCode() {
            return logisticsCode;
        }

        public void setLogisticsCode(List<String> logisticsCode) {
            this.logisticsCode = logisticsCode;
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
    }
}
