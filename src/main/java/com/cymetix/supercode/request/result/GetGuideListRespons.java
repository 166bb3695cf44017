/*
 * Carries a list of shopping guides: the base response holds a Data with a list of Row entries and
 * a Total count. Each Row describes one guide with IDs, names, organization, total and remaining
 * points, contact details, status and creation time, all as strings.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 导购数据类.
 */
public class GetGuideListRespons extends BaseApiResponse<GetGuideListRespons> {

    /**
     * Key constant with the text "row"; it differs in case and number from the list field Rows.
     */
    public static final String ROW = "row";

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * 行数据
         */
        private List<Row> Rows;

        /**
         * 导购数量
         */
        private String Total;

        /**
         * Rows starts as null, so this returns null until setRows assigns a list; setRows keeps
         * the reference it is given.
         */
        public List<Row> getRows() {
            return Rows;
        }

        public void setRows(List<Row> rows) {
            Rows = rows;
        }

        /**
         * Total is kept as text and is set separately from Rows; nothing here keeps it equal to
         * Rows.size().
         */
        public String getTotal() {
            return Total;
        }

        public void setTotal(String total) {
            Total = total;
        }

    }

    /**
     * Row implements Serializable while Data does not declare it, so a single guide row can go
     * through Java serialization on its own. It has no serialVersionUID, so its computed ID
     * changes whenever its fields change.
     */
    public static class Row implements Serializable {

        /**
         * 用户ID
         */
        private String UserID;

        /**
         * 登录名
         */
        private String LoginName;

        /**
         * 名称
         */
        private String UserName;

        /**
         * 机构名称
         */
        private String OrgName;

        /**
         * 导购所获总积分
         */
        private String TotalIntegral;

        /**
         * 导购剩余积分
         */
        private String RemainIntegral;

        /**
         * 手机号码
         */
        private String Mobile;

        /**
         * 固定电话
         */
        private String Phone;

        /**
         * 地址
         */
        private String Address;

        /**
         * 状态（1：启用 0：禁用）
         */
        private String Status;

        /**
         * 创建时间
         */
        private String CreateTime;

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String userID) {
            UserID = userID;
        }

        public String getLoginName() {
            return LoginName;
        }

        public void setLoginName(String loginName) {
            LoginName = loginName;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getOrgName() {
            return OrgName;
        }

        public void setOrgName(String orgName) {
            OrgName = orgName;
        }

        /**
         * TotalIntegral and RemainIntegral are text, so parse both before comparing them
         * numerically; compared as text, "9" sorts after "30".
         */
        public String getTotalIntegral() {
            return TotalIntegral;
        }

        public void setTotalIntegral(String totalIntegral) {
            TotalIntegral = totalIntegral;
        }

        public String getRemainIntegral() {
            return RemainIntegral;
        }

        public void setRemainIntegral(String remainIntegral) {
            RemainIntegral = remainIntegral;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        /**
         * Status is text as well: the enabled case is the string "1", so compare with
         * "1".equals(status).
         */
        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

    }

}
