/*
 * Holds one page of a product list, with paging data in page and the products in productList;
 * productList is visible only within this package.
 */
package com.cymetix.supercode.ui.activity.trace.batch;

import com.cymetix.supercode.litepal.entity.Product;
import com.cymetix.supercode.net.response.ResponsePageData;

import java.io.Serializable;
import java.util.List;

public class ProductListRespond implements Serializable {
    public ResponsePageData     page;
    List<Product>           productList;

}
