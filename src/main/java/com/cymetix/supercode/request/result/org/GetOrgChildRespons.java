/*
 * Result listing child organizations with their member counts: a BaseApiResponse subtype whose
 * data payload wraps a list of OrgChild rows.
 */
package com.cymetix.supercode.request.result.org;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.result.model.OrgChild;

import java.io.Serializable;
import java.util.List;

/**
 * 下级机构（含会员数）
 */
public class GetOrgChildRespons extends BaseApiResponse<GetOrgChildRespons> {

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
         * Null until setRows is called; data is likewise null until setData, so a missing list
         * differs from an empty one.
         */
        private List<OrgChild> rows;

        public List<OrgChild> getRows() {
            return rows;
        }

        public void setRows(List<OrgChild> rows) {
            this.rows = rows;
        }
    }
}
