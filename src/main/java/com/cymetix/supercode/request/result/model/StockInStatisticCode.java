/*
 * Holds stock-in counts for one product batch and organisation, split into a layer value and a
 * count for each of three layers. Every field is a String, including the counts, so totals must be
 * parsed before adding them. The class is Serializable so a result can be passed whole.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

public class StockInStatisticCode implements Serializable {
    /**
     * layer is stored as text next to the three per-layer counts; nothing here ties its value to
     * which count is filled.
     */
    private String layer;
    /**
     * The layer1 to layer3 counts are Strings; adding them as text concatenates them, so "2" plus
     * "3" gives "23", not 5.
     */
    private String layer1Number;
    private String layer2Number;
    private String layer3Number;
    /**
     * productCode, productBatchCode and orgCode identify the product, batch and organisation that
     * the counts refer to.
     */
    private String productCode;
    private String productBatchCode;
    private String orgCode;

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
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

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductBatchCode() {
        return productBatchCode;
    }

    public void setProductBatchCode(String productBatchCode) {
        this.productBatchCode = productBatchCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
