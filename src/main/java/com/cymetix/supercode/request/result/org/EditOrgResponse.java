/*
 * Result of saving an organization: a BaseApiResponse subtype whose data payload carries only the
 * ID of the saved organization.
 */
package com.cymetix.supercode.request.result.org;

import com.cymetix.supercode.api.BaseApiResponse;

import java.io.Serializable;

/**
 * 机构保存结果
 */
public class EditOrgResponse extends BaseApiResponse<EditOrgResponse> {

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
         * Null until setOrgID is called, and data itself stays null until setData.
         */
        private String orgID;

        public String getOrgID() {
            return orgID;
        }

        public void setOrgID(String orgID) {
            this.orgID = orgID;
        }
    }
}
