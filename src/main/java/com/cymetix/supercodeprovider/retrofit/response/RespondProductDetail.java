/*
 * Serializable wrapper that holds a payload of type T in the field Product.
 */
package com.cymetix.supercodeprovider.retrofit.response;

import java.io.Serializable;

public class RespondProductDetail<T> implements Serializable{
    public T Product;
}
