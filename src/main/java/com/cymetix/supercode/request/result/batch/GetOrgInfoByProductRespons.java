/*
 * Typed reply naming the organization a product belongs to. data wraps a Data holding the org id
 * and name as strings.
 */
package com.cymetix.supercode.request.result.batch;

import com.cymetix.supercode.api.BaseApiResponse;

import java.io.Serializable;

/**
 * 产品所属机构
 */
public class GetOrgInfoByProductRespons extends BaseApiResponse<GetOrgInfoByProductRespons> {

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
         * The id and name are set separately, so one may be null while the other is filled.
         */
        private String orgID;
        private String orgName;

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
    }
}
