/*
 * Wraps offline node time settings as a rows list of ConfigDatetime, read and written only through
 * one plain getter and setter pair.
 */
package com.cymetix.supercode.net.response;

import com.cymetix.supercode.litepal.entity.node.ConfigDatetime;

import java.io.Serializable;
import java.util.List;

/**
 * 离线数据包：节点时间配置
 */
public class GetConfigDatetimeResponse implements Serializable {

    private List<ConfigDatetime> rows;

    public List<ConfigDatetime> getRows() {
        return rows;
    }

    public void setRows(List<ConfigDatetime> rows) {
        this.rows = rows;
    }
}
