/*
 * Typed reply for a product's node configuration. data wraps a Data whose rows list holds
 * TraceNodeConfig entities from the litepal entity node package.
 */
package com.cymetix.supercode.request.result.batch;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.litepal.entity.node.TraceNodeConfig;

import java.io.Serializable;
import java.util.List;

/**
 * 产品的节点配置
 */
public class GetTraceNodeConfigRespons extends BaseApiResponse<GetTraceNodeConfigRespons> {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 返回的数据
     */
    public static class Data implements Serializable {

        /**
         * Null until set, and getRows returns this same list, not a copy.
         */
        private List<TraceNodeConfig> rows;

        public List<TraceNodeConfig> getRows() {
            return rows;
        }

        public void setRows(List<TraceNodeConfig> rows) {
            this.rows = rows;
        }
    }
}
