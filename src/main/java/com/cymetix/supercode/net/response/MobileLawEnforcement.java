/*
 * Holds a law enforcement list reply: a message string, paging values and the rows of
 * LawEnforcement entities, each behind a plain getter and setter. Paging here uses
 * ResponsePageData, whereas GetSysUserResponse uses Page.
 */
package com.cymetix.supercode.net.response;

import com.cymetix.supercode.litepal.entity.LawEnforcement;

import java.io.Serializable;
import java.util.List;

public class MobileLawEnforcement implements Serializable {

    private String message;
    private ResponsePageData page;
    private List<LawEnforcement> rows;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResponsePageData getPage() {
        return page;
    }

    public void setPage(ResponsePageData page) {
        this.page = page;
    }

    public List<LawEnforcement> getRows() {
        return rows;
    }

    public void setRows(List<LawEnforcement> rows) {
        this.rows = rows;
    }
}
