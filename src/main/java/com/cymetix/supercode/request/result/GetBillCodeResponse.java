/*
 * Typed reply carrying one bill code. It extends BaseApiResponse with itself as the type argument,
 * and data wraps a Data holding the billCode string.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

import java.io.Serializable;

/**
 * 单据号
 */
public class GetBillCodeResponse extends BaseApiResponse<GetBillCodeResponse> {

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
        private String billCode;

        public String getBillCode() {
            return billCode;
        }

        public void setBillCode(String billCode) {
            this.billCode = billCode;
        }
    }
}
