/*
 * Jurisdiction list result: a BaseApiResponse subtype whose data payload wraps the returned
 * Jurisdiction rows.
 */
package com.cymetix.supercode.request.result.org;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.result.model.Jurisdiction;

import java.io.Serializable;
import java.util.List;

/**
 * 辖区列表
 */
public class GetJurisdictionListRespons extends BaseApiResponse<GetJurisdictionListRespons> {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * Null until setRows is called, and data is null until setData, so callers check both
         * before iterating.
         */
        private List<Jurisdiction> rows;

        public List<Jurisdiction> getRows() {
            return rows;
        }

        public void setRows(List<Jurisdiction> rows) {
            this.rows = rows;
        }
    }
}
