/*
 * Holds an organization list reply: a Total count kept as a String and the rows of Org entities.
 */
package com.cymetix.supercode.net.response;

import com.cymetix.supercode.litepal.entity.Org;

import java.io.Serializable;
import java.util.List;

public class GetOrgResponse implements Serializable {

    /**
     * Stored as text, so callers must parse it before using it as a number.
     */
    private String Total;
    private List<Org> rows;//组织机构对象列表

    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public List<Org> getRows() {
        return rows;
    }

    public void setRows(List<Org> rows) {
        this.rows = rows;
    }
}
