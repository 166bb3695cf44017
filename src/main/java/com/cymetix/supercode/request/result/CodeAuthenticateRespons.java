/*
 * Carries the result of a code traceability check: the base response plus a Serializable Data.
 * Data holds the anti-fake and logistics codes and flags saying whether anti-fake, logistics and
 * integral features exist. It also holds the true/false type, the trace type, and product, batch,
 * company and brand details. Every value, flags included, is a String, so tests compare text such
 * as "1" rather than booleans.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

import java.io.Serializable;

/**
 * 码追溯鉴别
 * 
 */
@SuppressWarnings("serial")
public class CodeAuthenticateRespons extends BaseApiResponse<CodeAuthenticateRespons> implements Serializable {

    /**
     * String constant "1". Compare with TRUECHARGE.equals(value), since the data fields are
     * strings that may be null and calling equals on a null field would throw.
     */
    public static final String TRUECHARGE="1";

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Both classes implement Serializable with warnings suppressed and no serialVersionUID. The
     * serial form's ID is therefore computed from the class shape and changes when fields are
     * added or renamed.
     */
    @SuppressWarnings("serial")
    public static class Data implements Serializable {

        private String antifakeCode;

        private String logisticsCode;

        /**
         * hasAntifake, hasLogistics and hasIntegral are flags kept as text. Their values come from
         * outside and are not checked here.
         */
        private String hasAntifake;

        private String hasLogistics;

        private String hasIntegral;

        /**
         * 1-真码，0-假码
         */
        private String type;

        /**
         * traceType is stored alongside type, which marks a true or false code; nothing in this
         * class links the two values.
         */
        private String traceType;

        /**
         * 0,表示码上溯源
         */
        private String isMaShangTu;

        /**
         * productBatchID and productBatchCode are separate values, an ID and a code, both kept as
         * strings.
         */
        private String productBatchID;

        private String productBatchCode;

        private String productName;

        private String batchID;

        private String corpID;

        private String productID;

        private String userCorpName;

        private String brandName;

        /**
         * Unlike its neighbours, this field name starts with a capital letter; its accessors are
         * still getProductImage and setProductImage.
         */
        private String ProductImage;

        public String getTraceType() {
            return traceType;
        }

        public void setTraceType(String traceType) {
            this.traceType = traceType;
        }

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

        public String getProductImage() {
            return ProductImage;
        }

        public void setProductImage(String productImage) {
            ProductImage = productImage;
        }

        public String getCorpID() {
            return corpID;
        }

        public void setCorpID(String corpID) {
            this.corpID = corpID;
        }

        public String getBatchID() {
            return batchID;
        }

        public void setBatchID(String batchID) {
            this.batchID = batchID;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getUserCorpName() {
            return userCorpName;
        }

        public void setUserCorpName(String userCorpName) {
            this.userCorpName = userCorpName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIsMaShangTu() {
            return isMaShangTu;
        }

        public void setIsMaShangTu(String isMaShangTu) {
            this.isMaShangTu = isMaShangTu;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductBatchCode() {
            return productBatchCode;
        }

        public void setProductBatchCode(String productBatchCode) {
            this.productBatchCode = productBatchCode;
        }

        public String getHasAntifake() {
            return hasAntifake;
        }

        public void setHasAntifake(String hasAntifake) {
            this.hasAntifake = hasAntifake;
        }

        public String getHasLogistics() {
            return hasLogistics;
        }

        public void setHasLogistics(String hasLogistics) {
            this.hasLogistics = hasLogistics;
        }

        public String getHasIntegral() {
            return hasIntegral;
        }

        public void setHasIntegral(String hasIntegral) {
            this.hasIntegral = hasIntegral;
        }

        public String getAntifakeCode() {
            return antifakeCode;
        }

        public void setAntifakeCode(String antifakeCode) {
            this.antifakeCode = antifakeCode;
        }

        public String getLogisticsCode() {
            return logisticsCode;
        }

        public void setLogisticsCode(String logisticsCode) {
            this.logisticsCode = logisticsCode;
        }

    }

}
