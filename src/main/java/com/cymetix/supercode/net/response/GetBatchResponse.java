/*
 * Wraps the rows array of the offline batch package. Each element becomes a Batch, which is also a
 * LitePal row.
 */
package com.cymetix.supercode.net.response;

import com.cymetix.supercode.litepal.entity.Batch;

import java.io.Serializable;
import java.util.List;

/**
 * 离线数据包：批次
 */
public class GetBatchResponse implements Serializable {

    private List<Batch> rows;

    public List<Batch> getRows() {
        return rows;
    }

    public void setRows(List<Batch> rows) {
        this.rows = rows;
    }
}
