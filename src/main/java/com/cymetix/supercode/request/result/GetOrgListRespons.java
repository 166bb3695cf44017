/*
 * Typed reply for organizations with their points. data wraps a Data whose rows list holds this
 * file's own Row, which adds address, an image string and two point figures to the id, name and
 * code. The Row name is shared with GetOrgGuideNumberListRespons.Row, but the two types are
 * unrelated.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 机构积分列表
 */
public class GetOrgListRespons extends BaseApiResponse<GetOrgListRespons> {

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
         * Null until set, and getRows returns this same list.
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
     * 机构（含积分）
     */
    public static class Row implements Serializable {

        private String orgID;
        private String orgName;
        private String orgCode;
        /**
         * Address is a single string, unlike the separate province, city and district fields in
         * GetOrgGuideNumberListRespons.Row.
         */
        private String address;
        /**
         * 门店图片
         */
        private String img;
        /**
         * remainIntegral and totalIntegral are strings, so compare them only after parsing. String
         * compareTo ranks "80" above "500" because it goes character by character.
         */
        private String remainIntegral;
        private String totalIntegral;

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getRemainIntegral() {
            return remainIntegral;
        }

        public void setRemainIntegral(String remainIntegral) {
            this.remainIntegral = remainIntegral;
        }

        public String getTotalIntegral() {
            return totalIntegral;
        }

        public void setTotalIntegral(String totalIntegral) {
            this.totalIntegral = totalIntegral;
        }
    }
}
