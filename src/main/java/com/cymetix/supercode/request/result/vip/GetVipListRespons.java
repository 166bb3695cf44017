/*
 * Member list result: a BaseApiResponse subtype whose data payload holds the Vip rows together
 * with a total count of members.
 */
package com.cymetix.supercode.request.result.vip;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.result.model.Vip;

import java.io.Serializable;
import java.util.List;

/**
 * 会员列表
 */
public class GetVipListRespons extends BaseApiResponse<GetVipListRespons> {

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
        private List<Vip> rows;
        /**
         * 会员总数
         */
        private String total;

        public List<Vip> getRows() {
            return rows;
        }

        public void setRows(List<Vip> rows) {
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
