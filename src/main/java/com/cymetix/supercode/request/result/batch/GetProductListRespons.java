/*
 * Typed reply for a product list. data wraps a Data whose productList holds Product entities from
 * the litepal entity package.
 */
package com.cymetix.supercode.request.result.batch;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.litepal.entity.Product;

import java.io.Serializable;
import java.util.List;

/**
 * 产品列表
 */
public class GetProductListRespons extends BaseApiResponse<GetProductListRespons> {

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
         * Null until set, and the getter hands back this same list.
         */
        private List<Product> productList;

        public List<Product> getProductList() {
            return productList;
        }

        public void setProductList(List<Product> productList) {
            this.productList = productList;
        }
    }
}
