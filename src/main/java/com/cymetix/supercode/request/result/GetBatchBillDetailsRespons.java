/*
 * Holds the reply with one document's details: data wraps a ThisBill whose fields carry the bill
 * code, business type, operator, creation time, shipping and receiving organizations, and the
 * manager's name and phone. Every field is a plain String with a getter and a setter, so nothing
 * is parsed or converted here.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

import java.io.Serializable;

/**
 * 单据详情
 */
public class GetBatchBillDetailsRespons extends BaseApiResponse<GetBatchBillDetailsRespons> {

    /**
     * Null until setData is called, after which getData returns the object that was set.
     */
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
         * The details sit one level down, so a reader goes through getData().getBill() to reach
         * the bill fields.
         */
        private ThisBill bill;

        public ThisBill getBill() {
            return bill;
        }

        public void setBill(ThisBill bill) {
            this.bill = bill;
        }
    }

    /**
     * 单据
     */
    public static class ThisBill implements Serializable {

        /**
         * billCode is the only identifier of the bill held in this object.
         */
        private String billCode;
        /**
         * 业务类型
         */
        private String operationType;
        /**
         * 操作人
         */
        private String userName;
        /**
         * createTime is kept as text, and this class does no date parsing or time zone handling.
         */
        private String createTime;
        /**
         * 发货机构
         */
        private String outOrg;
        /**
         * 收货机构
         */
        private String inOrg;
        /**
         * manager and managerPhone are plain text with no format check.
         */
        private String manager;
        private String managerPhone;

        public String getBillCode() {
            return billCode;
        }

        public void setBillCode(String billCode) {
            this.billCode = billCode;
        }

        public String getOperationType() {
            return operationType;
        }

        public void setOperationType(String operationType) {
            this.operationType = operationType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOutOrg() {
            return outOrg;
        }

        public void setOutOrg(String outOrg) {
            this.outOrg = outOrg;
        }

        public String getInOrg() {
            return inOrg;
        }

        public void setInOrg(String inOrg) {
            this.inOrg = inOrg;
        }

        public String getManager() {
            return manager;
        }

        public void setManager(String manager) {
            this.manager = manager;
        }

        public String getManagerPhone() {
            return managerPhone;
        }

        public void setManagerPhone(String managerPhone) {
            this.managerPhone = managerPhone;
        }
    }
}
