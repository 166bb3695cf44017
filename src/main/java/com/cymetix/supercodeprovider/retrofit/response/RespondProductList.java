/*
 * Pairs a product list payload of type T with its paging info.
 */
package com.cymetix.supercodeprovider.retrofit.response;

import java.io.Serializable;

public class RespondProductList<T> implements Serializable{
    public T ProductList;
    public RespondPage Page;
}
