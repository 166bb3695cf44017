/*
 * Names the GetTargetExchangeList method for an ApiRequest typed on IntegralExchangeRespons and
 * declares Param, a Serializable set of filter and paging values. The request class overrides only
 * getMethod, so it adds no body fields and keeps the base class version. Param's accessors just
 * assign and return, with no checks. Each Param field carries an ObjectTool.ObjectTag whose name
 * matches the field name.
 */
package com.cymetix.supercode.request.impl.Integral;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.Integral.IntegralExchangeRespons;

import java.io.Serializable;

/**
 * 积分兑换
 */
public class IntegralExchangeRequest<T extends IntegralExchangeRespons> extends ApiRequest<IntegralExchangeRespons> {


    @Override
    protected String getMethod() {
        return "GetTargetExchangeList";
    }


    /**
     * Holds the query values as package-private fields with public accessors; each tag name is its
     * own literal, so renaming a field leaves its tag unchanged.
     */
    public static class Param implements Serializable {

        @ObjectTool.ObjectTag(name = "auditStatus")
        String auditStatus;

        @ObjectTool.ObjectTag(name = "orderID")
        String orderID;


        /**
         * The three int fields default to 0 when never set, while the String fields default to
         * null.
         */
        @ObjectTool.ObjectTag(name = "pageSize")
        int pageSize;

        @ObjectTool.ObjectTag(name = "pageNum")
        int pageNum;

        @ObjectTool.ObjectTag(name = "targetType")
        int targetType;

        @ObjectTool.ObjectTag(name = "orderStatus")
        String orderStatus;

        @ObjectTool.ObjectTag(name = "id")
        String id;

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getOrderID() {
            return orderID;
        }

        public void setOrderID(String orderID) {
            this.orderID = orderID;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getTargetType() {
            return targetType;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }


}
