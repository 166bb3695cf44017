/*
 * Wraps offline trace node configuration as a rows list of TraceNodeConfig, exposed through one
 * plain getter and setter pair.
 */
package com.cymetix.supercode.net.response;

import com.cymetix.supercode.litepal.entity.node.TraceNodeConfig;

import java.io.Serializable;
import java.util.List;

/**
 * 离线数据包：溯源节点配置
 */
public class GetTraceNodeConfigResponse implements Serializable {

    private List<TraceNodeConfig> rows;

    public List<TraceNodeConfig> getRows() {
        return rows;
    }

    public void setRows(List<TraceNodeConfig> rows) {
        this.rows = rows;
    }
}
