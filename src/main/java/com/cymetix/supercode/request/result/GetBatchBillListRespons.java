/*
 * Typed reply for a bill list. It extends BaseApiResponse with itself as the type argument and
 * adds a data field whose Data wraps a list of model BatchBill entries.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.result.model.BatchBill;

import java.io.Serializable;
import java.util.List;

/**
 * 单据列表
 */
public class GetBatchBillListRespons extends BaseApiResponse<GetBatchBillListRespons> {

    /**
     * Null until set, so check it before reading the list.
     */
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
         * getList hands back this same list, not a copy.
         */
        private List<BatchBill> list;

        public List<BatchBill> getList() {
            return list;
        }

        public void setList(List<BatchBill> list) {
            this.list = list;
        }
    }
}
