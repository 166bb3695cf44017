/*
 * Wraps offline plots as a rows list of Plot, exposed through one plain getter and setter pair.
 */
package com.cymetix.supercode.net.response;

import com.cymetix.supercode.litepal.entity.Plot;

import java.io.Serializable;
import java.util.List;

/**
 * 离线数据包：地块
 */
public class GetPlotResponse implements Serializable {

    private List<Plot> rows;

    public List<Plot> getRows() {
        return rows;
    }

    public void setRows(List<Plot> rows) {
        this.rows = rows;
    }
}
