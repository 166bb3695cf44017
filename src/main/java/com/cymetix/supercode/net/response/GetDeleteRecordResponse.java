/*
 * Holds a rows list of DeleteRecord entries behind a plain getter and setter.
 */
package com.cymetix.supercode.net.response;

import com.cymetix.supercode.request.result.model.DeleteRecord;

import java.io.Serializable;
import java.util.List;

public class GetDeleteRecordResponse implements Serializable {

    private List<DeleteRecord> rows;

    public List<DeleteRecord> getRows() {
        return rows;
    }

    public void setRows(List<DeleteRecord> rows) {
        this.rows = rows;
    }
}
