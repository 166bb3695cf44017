/*
 * Result listing an organization's shipping and receiving addresses: a BaseApiResponse subtype
 * whose data payload wraps a list of OrgAddress rows.
 */
package com.cymetix.supercode.request.result.org;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.result.model.OrgAddress;

import java.io.Serializable;
import java.util.List;

/**
 * 机构收发货地址
 */
public class GetOrgAddressListRespons extends BaseApiResponse<GetOrgAddressListRespons> {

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
        private List<OrgAddress> rows;

        public List<OrgAddress> getRows() {
            return rows;
        }

        public void setRows(List<OrgAddress> rows) {
            this.rows = rows;
        }
    }
}
