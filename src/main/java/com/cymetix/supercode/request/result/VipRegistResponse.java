/*
 * Typed reply for a member registration. data wraps a Data carrying the customer id as a string.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

import java.io.Serializable;

/**
 * 会员注册结果
 */
public class VipRegistResponse extends BaseApiResponse<VipRegistResponse> {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 返回的数据
     */
    public static class Data implements Serializable {

        /**
         * Null until set, so check it before use.
         */
        private String customerID;

        public String getCustomerID() {
            return customerID;
        }

        public void setCustomerID(String customerID) {
            this.customerID = customerID;
        }
    }
}
