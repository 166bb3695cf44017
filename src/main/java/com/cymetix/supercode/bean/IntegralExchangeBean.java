/*
 * Serializable record of one points redemption: points used, source, status name and order date,
 * all as text.
 */
package com.cymetix.supercode.bean;

import java.io.Serializable;

/** 积分兑换记录 */
public class IntegralExchangeBean implements Serializable {
    /**
     * Defaults to "" like the other fields, so parse it before any arithmetic;
     * Integer.parseInt("") throws NumberFormatException.
     */
    private String UseIntegral = "";
    private String SourceName = "";
    private String StatusName = "";
    private String OrderDate = "";

    public String getUseIntegral() {
        return UseIntegral;
    }

    public void setUseIntegral(String useIntegral) {
        this.UseIntegral = useIntegral;
    }

    public String getSourceName() {
        return SourceName;
    }

    public void setSourceName(String sourceName) {
        this.SourceName = sourceName;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        this.StatusName = statusName;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        this.OrderDate = orderDate;
    }
}
