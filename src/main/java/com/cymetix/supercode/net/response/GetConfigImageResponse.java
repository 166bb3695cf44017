/*
 * Wraps offline node image settings as a rows list of ConfigImage, read and written only through
 * one plain getter and setter pair.
 */
package com.cymetix.supercode.net.response;

import com.cymetix.supercode.litepal.entity.node.ConfigImage;

import java.io.Serializable;
import java.util.List;

/**
 * 离线数据包：节点图片配置
 */
public class GetConfigImageResponse implements Serializable {

    private List<ConfigImage> rows;

    public List<ConfigImage> getRows() {
        return rows;
    }

    public void setRows(List<ConfigImage> rows) {
        this.rows = rows;
    }
}
