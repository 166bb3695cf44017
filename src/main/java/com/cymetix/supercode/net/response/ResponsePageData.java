/*
 * Holds three paging figures with plain getters and setters; each int starts at zero until its
 * setter is called.
 */
package com.cymetix.supercode.net.response;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java derives one from the class shape, so changing these
 * fields changes it.
 */
public class ResponsePageData implements Serializable {

    private int pageIndex;
    private int pageSize;
    private int totalCount;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
