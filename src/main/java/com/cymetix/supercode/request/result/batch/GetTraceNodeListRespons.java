/*
 * Typed reply for a batch's trace nodes. data wraps a Data whose rows list holds TraceNode
 * entities from the litepal entity node package.
 */
package com.cymetix.supercode.request.result.batch;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.litepal.entity.node.TraceNode;

import java.io.Serializable;
import java.util.List;

/**
 * 批次的溯源节点
 */
public class GetTraceNodeListRespons extends BaseApiResponse<GetTraceNodeListRespons> {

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
        private List<TraceNode> rows;

        public List<TraceNode> getRows() {
            return rows;
        }

        public void setRows(List<TraceNode> rows) {
            this.rows = rows;
        }
    }
}
