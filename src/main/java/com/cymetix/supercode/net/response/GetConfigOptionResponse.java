/*
 * Wraps offline node option settings as a rows list of ConfigOption, read and written only through
 * one plain getter and setter pair.
 */
package com.cymetix.supercode.net.response;

import com.cymetix.supercode.litepal.entity.node.ConfigOption;

import java.io.Serializable;
import java.util.List;

/**
 * 离线数据包：节点选项配置
 */
public class GetConfigOptionResponse implements Serializable {

    private List<ConfigOption> rows;

    public List<ConfigOption> getRows() {
        return rows;
    }

    public void setRows(List<ConfigOption> rows) {
        this.rows = rows;
    }
}
