/*
 * Wraps a row payload of type T together with a total count that is kept as a string.
 */
package com.cymetix.supercodeprovider.retrofit.response;

import java.io.Serializable;

public class RespondListData_Total<T> implements Serializable{
    public String                Total;
    public T                     Rows;
}
