/*
 * Serializable holder for one package-private payload field of type T.
 */
package com.cymetix.supercodeprovider.retrofit.response;

import java.io.Serializable;

public class RespondData_Page<T> implements Serializable{
    T data;
}
