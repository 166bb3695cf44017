/*
 * Plain serializable holder for one product line of a bill. It keeps a product name, a batch code,
 * two spec names and four counts, all as strings with getters and setters.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

/**
 * 单据中的商品明细
 */
public class BatchBillDetails implements Serializable {

    private String productName;
    private String productBatchCode;
    /**
     * specName1 and specName2 are independent slots, and either may be null when not set.
     */
    private String specName1;
    private String specName2;
    /**
     * 单标数量
     */
    private String codeNumber;
    /**
     * layer1Number, layer2Number and layer3Number sit beside codeNumber as separate counts. All
     * four are strings, so parse them before summing: "12" + "3" gives "123", not 15.
     */
    private String layer1Number;
    private String layer2Number;
    private String layer3Number;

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

    public String getSpecName1() {
        return specName1;
    }

    public void setSpecName1(String specName1) {
        this.specName1 = specName1;
    }

    public String getSpecName2() {
        return specName2;
    }

    public void setSpecName2(String specName2) {
        this.specName2 = specName2;
    }

    public String getCodeNumber() {
        return codeNumber;
    }

    public void setCodeNumber(String codeNumber) {
        this.codeNumber = codeNumber;
    }

    public String getLayer1Number() {
        return layer1Number;
    }

    public void setLayer1Number(String layer1Number) {
        this.layer1Number = layer1Number;
    }

    public String getLayer2Number() {
        return layer2Number;
    }

    public void setLayer2Number(String layer2Number) {
        this.layer2Number = layer2Number;
    }

    public String getLayer3Number() {
        return layer3Number;
    }

    public void setLayer3Number(String layer3Number) {
        this.layer3Number = layer3Number;
    }
}
