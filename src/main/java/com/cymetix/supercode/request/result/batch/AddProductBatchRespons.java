/*
 * Typed reply for saving a product batch. data wraps a Data carrying the productBatchID string.
 */
package com.cymetix.supercode.request.result.batch;

import com.cymetix.supercode.api.BaseApiResponse;

import java.io.Serializable;

/**
 * 产品批次保存结果
 */
public class AddProductBatchRespons extends BaseApiResponse<AddProductBatchRespons> {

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
        private String productBatchID;

        public String getProductBatchID() {
            return productBatchID;
        }

        public void setProductBatchID(String productBatchID) {
            this.productBatchID = productBatchID;
        }
    }
}
