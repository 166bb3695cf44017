/*
 * Serializable holder of the product name tied to a logistics code, defaulting to an empty string.
 */
package com.cymetix.supercode.bean;

import java.io.Serializable;

/** 物流码信息 */
public class LogisticsCodeInfoBean implements Serializable {
    private String ProductName = "";

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        this.ProductName = productName;
    }
}
