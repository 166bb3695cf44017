package com.cymetix.supercode.net.response;

import java.io.Serializable;

public class GetBatchBillCountResponse implements Serializable {

    private String yesterdayStockIn;
    private String yesterdaySend;
    private String needReceive;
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
