/*
 * Typed reply for a list of organizations with their guide counts. data wraps a Data whose rows
 * list holds one Row per organization, each carrying id, name, code, guide total and province,
 * city and district as strings. This Row is nested here, so it is a different type from the Row
 * nested in GetOrgListRespons even though the names match. Code that imports both must qualify
 * them.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 机构列表（含导购数）
 */
public class GetOrgGuideNumberListRespons extends BaseApiResponse<GetOrgGuideNumberListRespons> {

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
         * Null until set, and getRows hands back this same list, not a copy.
         */
        private List<Row> rows;

        public List<Row> getRows() {
            return rows;
        }

        public void setRows(List<Row> rows) {
            this.rows = rows;
        }
    }

    /**
     * 机构
     */
    public static class Row implements Serializable {

        /**
         * orgID, orgName and orgCode are independent strings, and nothing here checks that they
         * agree or are non-null.
         */
        private String orgID;
        private String orgName;
        private String orgCode;
        /**
         * 导购数
         */
        private String totalGuide;
        /**
         * province, city and district are stored separately. A caller building a full address has
         * to join them and handle any null part.
         */
        private String province;
        private String city;
        private String district;

        public String getOrgID() {
            return orgID;
        }

        public void setOrgID(String orgID) {
            this.orgID = orgID;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public String getTotalGuide() {
            return totalGuide;
        }

        public void setTotalGuide(String totalGuide) {
            this.totalGuide = totalGuide;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }
    }
}
