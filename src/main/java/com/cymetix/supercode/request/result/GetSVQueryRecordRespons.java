/*
 * Typed reply for query records. data wraps a Data that pairs a list of Record entries with a Page
 * object, and each Record holds who queried, when and where, all as strings.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.result.model.Page;

import java.io.Serializable;
import java.util.List;

/**
 * SV查询记录
 */
public class GetSVQueryRecordRespons extends BaseApiResponse<GetSVQueryRecordRespons> {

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
         * Null until set. getRecords returns this same list, so changes made through it are seen
         * by every holder of this Data.
         */
        private List<Record> records;
        private Page page;

        public List<Record> getRecords() {
            return records;
        }

        public void setRecords(List<Record> records) {
            this.records = records;
        }

        public Page getPage() {
            return page;
        }

        public void setPage(Page page) {
            this.page = page;
        }
    }

    /**
     * 一次查询
     */
    public static class Record implements Serializable {

        /**
         * 查询人
         */
        private String queryByName;
        /**
         * queryTime is kept as raw text. Sorting records by time by string order only works if the
         * text is fixed-width, so otherwise parse it first.
         */
        private String queryTime;
        /**
         * 查询地点
         */
        private String address;

        public String getQueryByName() {
            return queryByName;
        }

        public void setQueryByName(String queryByName) {
            this.queryByName = queryByName;
        }

        public String getQueryTime() {
            return queryTime;
        }

        public void setQueryTime(String queryTime) {
            this.queryTime = queryTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
