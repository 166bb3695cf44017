/*
 * Typed reply for the points exchange history. data wraps a Data whose rows list holds model
 * IntegralExchange entries.
 */
package com.cymetix.supercode.request.result.Integral;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.result.model.IntegralExchange;

import java.io.Serializable;
import java.util.List;

/**
 * 积分兑换记录
 */
public class IntegralExchangeRespons extends BaseApiResponse<IntegralExchangeRespons> {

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
        private List<IntegralExchange> rows;

        public List<IntegralExchange> getRows() {
            return rows;
        }

        public void setRows(List<IntegralExchange> rows) {
            this.rows = rows;
        }
    }
}
