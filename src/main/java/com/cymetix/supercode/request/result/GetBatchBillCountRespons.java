/*
 * Carries bill statistics: yesterday's stock-in, sent and received counts, and the number of bills
 * awaiting receipt. All of these are strings inside a Count object.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

/**
 * 
 * 查询单据统计
 *
 */
public class GetBatchBillCountRespons extends BaseApiResponse<GetBatchBillCountRespons.Count> {

    /**
     * Unlike most responses here, the base class is parameterized with this nested Count rather
     * than with the response class itself.
     */
    public static class Count {

        /**
         * 昨日进货
         */
        private String yesterdayStockIn;

        /**
         * 昨日发货
         */

        private String yesterdaySend;

        /**
         * 待收货单据
         */
        private String needReceive;

        /**
         * 昨日收货
         */
        private String yesterdayReceive;

        public String getYesterdayStockIn() {
            return yesterdayStockIn;
        }

        public void setYesterdayStockIn(String yesterdayStockIn) {
            this.yesterdayStockIn = yesterdayStockIn;
        }

        public String getYesterdaySend() {
            return yesterdaySend;
        }

        public void setYesterdaySend(String yesterdaySend) {
            this.yesterdaySend = yesterdaySend;
        }

        public String getNeedReceive() {
            return needReceive;
        }

        public void setNeedReceive(String needReceive) {
            this.needReceive = needReceive;
        }

        public String getYesterdayReceive() {
            return yesterdayReceive;
        }

        public void setYesterdayReceive(String yesterdayReceive) {
            this.yesterdayReceive = yesterdayReceive;
        }

    }

    /**
     * The single Count for the response, null until set. The counts are text, so parse them before
     * adding them up.
     */
    private Count data;

    public Count getData() {
        return data;
    }

    public void setData(Count data) {
        this.data = data;
    }

}
