/*
 * Wraps offline products as a list of Product; unlike the sibling wrappers, the field is named
 * ProductList rather than rows.
 */
package com.cymetix.supercode.net.response;

import com.cymetix.supercode.litepal.entity.Product;

import java.io.Serializable;
import java.util.List;

/**
 * 离线数据包：产品
 */
public class GetProductResponse implements Serializable {

    private List<Product> ProductList;

    public List<Product> getProductList() {
        return ProductList;
    }

    public void setProductList(List<Product> ProductList) {
        this.ProductList = ProductList;
    }
}
