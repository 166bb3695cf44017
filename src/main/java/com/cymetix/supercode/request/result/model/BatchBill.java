/*
 * Describes a stock document (bill) together with the string keys and status values used to pass
 * it and its outcome between components. TYPE pairs with the TYPE_* values, SUCCEED_TYPE pairs
 * with the 1/0 status codes, and the TITLE_* strings are the success and failure headings for the
 * send and stock-in cases. Instances are Serializable so a bill can be passed whole; its fields
 * are plain text plus a list of detail lines.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;
import java.util.List;

public class BatchBill implements Serializable {
    /**
     * 单据类型
     * type:send（出库）
     * type:stockin（入库）
     */
    public static final String TYPE = "type";
    /**
     * TYPE_SEND and TYPE_STOCKIN match the two values documented for TYPE above.
     */
    public static final String TYPE_SEND = "send";
    public static final String TYPE_STOCKIN = "stockin";
    /**
     * TYPE_REVE is a third value for the TYPE key and is not covered by the comment above it.
     */
    public static final String TYPE_REVE = "reve";

    /**
     * 单据
     */
    public static final String BATCH_BILL = "batch_bill";

    /**
     * 单据编号
     */
    public static final String BILL_CODE = "bill_code";

    //单据状态
    public static final String SUCCEED_TYPE = "succeed_type";
    /**
     * The status stored under SUCCEED_TYPE is an int: 1 means success and 0 means failure.
     */
    public static final int SUCCEED_SUCCESS = 1;   //成功
    public static final int SUCCEED_FAILUER=0; //失败

    /**
     * The heading chosen for a send result is paired with the status above: SUCCEED_SUCCESS with
     * TITLE_SUCCESS and SUCCEED_FAILUER with TITLE_FAILUER.
     */
    public static final String TITLE_FAILUER = "发货失败";   //失败
    public static final String TITLE_SUCCESS = "发货成功"; //成功

    public static final String TITLE_STOCKIN_FAILUER = "入库失败";   //失败
    public static final String TITLE_STOCKIN_SUCCESS = "入库成功"; //成功

    //单据ID
    private String billID;
    //单据Code
    private String billCode;
    //创建时间
    private String createTime;
    //商品总数
    private String sumNumber;
    //商品详情
    private List<BatchBillDetails> detail;

    public String getBillID() {
        return billID;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns null if setDetail was never called, since the list has no initializer.
     */
    public List<BatchBillDetails> getDetail() {
        return detail;
    }

    public void setDetail(List<BatchBillDetails> detail) {
        this.detail = detail;
    }

    /**
     * The total item count is text and must be parsed before doing any arithmetic with it.
     */
    public String getSumNumber() {
        return sumNumber;
    }

    public void setSumNumber(String sumNumber) {
        this.sumNumber = sumNumber;
    }
}
