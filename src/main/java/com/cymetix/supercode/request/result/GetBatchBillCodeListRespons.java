/*
 * Holds the reply that lists the codes in a document: data wraps a list of Codes, and each entry
 * pairs one code with the text of its processing result.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 单据中的码
 */
public class GetBatchBillCodeListRespons extends BaseApiResponse<GetBatchBillCodeListRespons> {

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
         * Null until setList is called, so getList returns null before that.
         */
        private List<Codes> list;

        public List<Codes> getList() {
            return list;
        }

        public void setList(List<Codes> list) {
            this.list = list;
        }
    }

    /**
     * 单据中的一个码及其处理结果
     */
    public static class Codes implements Serializable {

        /**
         * Both code and result are kept as Strings, so a result is text rather than a numeric
         * status.
         */
        private String code;
        /**
         * 处理结果
         */
        private String result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
