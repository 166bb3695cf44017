/*
 * Organization list result: a BaseApiResponse subtype whose data payload holds the Org rows
 * together with a total count of organizations.
 */
package com.cymetix.supercode.request.result.org;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.result.model.Org;

import java.io.Serializable;
import java.util.List;

/**
 * 机构列表
 */
public class GetOrgListRespons extends BaseApiResponse<GetOrgListRespons> {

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
         * Null until setRows is called; data is likewise null until setData.
         */
        private List<Org> rows;
        /**
         * 机构总数
         */
        private String total;

        public List<Org> getRows() {
            return rows;
        }

        public void setRows(List<Org> rows) {
            this.rows = rows;
        }

        /**
         * The total is kept as text rather than a number, so callers parse it themselves and must
         * handle a null or non-numeric value.
         */
        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
