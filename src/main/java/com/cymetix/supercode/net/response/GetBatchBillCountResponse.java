/*
 * Holds four batch bill counters as ints: the previous day's stock-in, sent and received counts,
 * plus the number still waiting to be received. Each counter is 0 unless set, so an absent value
 * looks the same as a real zero.
 */
package com.cymetix.supercode.net.response;

import java.io.Serializable;

public class GetBatchBillCountResponse implements Serializable {

    private int yesterdayStockIn;
    private int yesterdaySend;
    private int needReceive;
    private int yesterdayReceive;

    public int getYesterdayStockIn() {
        return yesterdayStockIn;
    }

    public void setYesterdayStockIn(int yesterdayStockIn) {
        this.yesterdayStockIn = yesterdayStockIn;
    }

    public int getYesterdaySend() {
        return yesterdaySend;
    }

    public void setYesterdaySend(int yesterdaySend) {
        this.yesterdaySend = yesterdaySend;
    }

    public int getNeedReceive() {
        return needReceive;
    }

    public void setNeedReceive(int needReceive) {
        this.needReceive = needReceive;
    }

    public int getYesterdayReceive() {
        return yesterdayReceive;
    }

    public void setYesterdayReceive(int yesterdayReceive) {
        this.yesterdayReceive = yesterdayReceive;
    }
}
