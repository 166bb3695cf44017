/*
 * Wraps a row payload of type T together with its paging info from RespondPage.
 */
package com.cymetix.supercodeprovider.retrofit.response;

import java.io.Serializable;

public class RespondListData_Page<T> implements Serializable{
    public T                    Rows;
    public RespondPage          Page;
}
