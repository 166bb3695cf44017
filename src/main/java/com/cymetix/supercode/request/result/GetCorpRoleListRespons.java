/*
 * Carries a company's role list: the base response holds a Data, and Data holds a list of Row
 * entries plus a Total count. Each Row describes one role: its ID, name, company, status, type and
 * system code, plus its organization and company types, target platform, note and creation time.
 * Every value is kept as a string.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

import java.util.List;

/**
 * 获取企业角色列表.
 */
public class GetCorpRoleListRespons extends BaseApiResponse<GetCorpRoleListRespons> {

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
         * Total is kept as text and is set independently of Rows; nothing here keeps it equal to
         * Rows.size().
         */
        private String Total;

        public String getTotal() {
            return Total;
        }

        public void setTotal(String total) {
            Total = total;
        }

        /**
         * Rows has no initial value, so this returns null until setRows runs; callers should check
         * for null before iterating.
         */
        public List<Row> getRows() {
            return Rows;
        }

        public void setRows(List<Row> rows) {
            Rows = rows;
        }

    }

    /**
     * One role entry. The codes in Status, RoleType and OrgTypes are strings, so a status check
     * compares against "1" as text, not the number 1.
     */
    public static class Row {

        /**
         * 企业ID
         */
        private String CorpID;

        /**
         * 备注
         */
        private String Note;

        /**
         * 创建时间
         */
        private String CreateTime;

        /**
         * 应用对象（平台）
         */
        private String RoleApplyTo;

        /**
         * 企业类型
         */
        private String CorpTypes;

        /**
         * 系统编码（obt、gt、sc）
         */
        private String SystemCode;

        /**
         * 机构类型(1=平台公司 2=合作公司 3=渠道机构 4=专卖店 5=导购 6=普通客户 7=终端用户)
         */
        private String OrgTypes;

        // 状态（1：启用 0：禁用）
        private String Status;

        //// Y:系统角色 N:自定义角色
        private String RoleType;

        /**
         * Display name of the role; the field marked unique is RoleID, not this one.
         */
        private String RoleName;

        //// 唯一
        private String RoleID;

        /**
         * RoleID's accessors come first. Each setter assigns the capitalized field directly, since
         * the parameter name differs in case.
         */
        public String getRoleID() {
            return RoleID;
        }

        public void setRoleID(String roleID) {
            RoleID = roleID;
        }

        public String getCorpID() {
            return CorpID;
        }

        public void setCorpID(String corpID) {
            CorpID = corpID;
        }

        public String getRoleName() {
            return RoleName;
        }

        public void setRoleName(String roleName) {
            RoleName = roleName;
        }

        public String getRoleType() {
            return RoleType;
        }

        public void setRoleType(String roleType) {
            RoleType = roleType;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getNote() {
            return Note;
        }

        public void setNote(String note) {
            Note = note;
        }

        /**
         * OrgTypes is a single string despite the plural name; whether it holds one code or
         * several is not decided here.
         */
        public String getOrgTypes() {
            return OrgTypes;
        }

        public void setOrgTypes(String orgTypes) {
            OrgTypes = orgTypes;
        }

        public String getSystemCode() {
            return SystemCode;
        }

        public void setSystemCode(String systemCode) {
            SystemCode = systemCode;
        }

        public String getCorpTypes() {
            return CorpTypes;
        }

        public void setCorpTypes(String corpTypes) {
            CorpTypes = corpTypes;
        }

        public String getRoleApplyTo() {
            return RoleApplyTo;
        }

        public void setRoleApplyTo(String roleApplyTo) {
            RoleApplyTo = roleApplyTo;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

    }

}
