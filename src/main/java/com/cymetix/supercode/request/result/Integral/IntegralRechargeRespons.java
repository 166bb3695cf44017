/*
 * Typed reply for the points recharge history. data wraps a Data whose rows list holds model
 * IntegralRecharge entries.
 */
package com.cymetix.supercode.request.result.Integral;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.result.model.IntegralRecharge;

import java.io.Serializable;
import java.util.List;

/**
 * 积分获取记录
 */
public class IntegralRechargeRespons extends BaseApiResponse<IntegralRechargeRespons> {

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
         * Null until set, and getRows returns the stored list itself, not a copy.
         */
        private List<IntegralRecharge> rows;

        public List<IntegralRecharge> getRows() {
            return rows;
        }

        public void setRows(List<IntegralRecharge> rows) {
            this.rows = rows;
        }
    }
}
