/*
 * Wraps offline node text settings as a rows list of ConfigText, read and written only through one
 * plain getter and setter pair.
 */
package com.cymetix.supercode.net.response;

import com.cymetix.supercode.litepal.entity.node.ConfigText;

import java.io.Serializable;
import java.util.List;

/**
 * 离线数据包：节点文字配置
 */
public class GetConfigTextResponse implements Serializable {

    private List<ConfigText> rows;

    public List<ConfigText> getRows() {
        return rows;
    }

    public void setRows(List<ConfigText> rows) {
        this.rows = rows;
    }
}
