/*
 * Holds paging metadata for a list reply: total count, total pages, the current page number and an
 * ordering string. toString gives a readable multi-line dump of these fields.
 */
package com.cymetix.supercodeprovider.retrofit.response;

import java.io.Serializable;

public class RespondPage implements Serializable{
    public int              TotalCount;
    public int              TotalPage;
    public int              PageNumber;

    public String           Order;

    /**
     * Prints one field per line, for example "  totalPage='3'", with the order string left
     * unquoted.
     */
    @Override
    public String toString() {
        return "RespondPage:" + "\n"
                +"  totalCount='" + TotalCount +'\''+ "\n"
                +"  totalPage='" + TotalPage +'\''+ "\n"
                +"  pageNumber='" + PageNumber +'\''+ "\n"
                +"  order=" + Order;
    }
}
