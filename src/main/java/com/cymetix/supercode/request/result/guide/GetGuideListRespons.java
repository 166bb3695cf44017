/*
 * Typed reply for a guide list. data wraps a Data holding a rows list of model Guide entries and a
 * separate total.
 */
package com.cymetix.supercode.request.result.guide;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.result.model.Guide;

import java.io.Serializable;
import java.util.List;

/**
 * 导购列表
 */
public class GetGuideListRespons extends BaseApiResponse<GetGuideListRespons> {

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
         * Null until set, and getRows returns this same list.
         */
        private List<Guide> rows;
        /**
         * 导购总数
         */
        private String total;

        public List<Guide> getRows() {
            return rows;
        }

        public void setRows(List<Guide> rows) {
            this.rows = rows;
        }

        /**
         * total is a string set independently of rows, so nothing here makes it equal rows.size().
         * Parse it before any numeric use.
         */
        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
