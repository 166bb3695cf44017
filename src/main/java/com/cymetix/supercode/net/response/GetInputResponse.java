/*
 * Wraps offline input items as a rows list of Inputs, exposed through one plain getter and setter
 * pair.
 */
package com.cymetix.supercode.net.response;

import com.cymetix.supercode.litepal.entity.Inputs;

import java.io.Serializable;
import java.util.List;

/**
 * 离线数据包：投入品
 */
public class GetInputResponse implements Serializable {

    private List<Inputs> rows;

    public List<Inputs> getRows() {
        return rows;
    }

    public void setRows(List<Inputs> rows) {
        this.rows = rows;
    }
}
