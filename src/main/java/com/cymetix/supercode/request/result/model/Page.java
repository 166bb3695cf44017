/*
 * Holds the total record count for paging as text. It must be parsed before it can be used to work
 * out page numbers.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

/**
 * 分页信息
 */
public class Page implements Serializable {

    /**
     * 总记录数
     */
    private String totalCount;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
