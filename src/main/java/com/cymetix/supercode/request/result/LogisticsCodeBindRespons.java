/*
 * Typed reply for a code-binding call. data wraps a Data whose errorList holds model ErrorCode
 * entries, each with a code, an end code and a message.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.result.model.ErrorCode;

import java.io.Serializable;
import java.util.List;

/**
 * 码关联结果
 */
public class LogisticsCodeBindRespons extends BaseApiResponse<LogisticsCodeBindRespons> {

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
         * 关联失败的码
         */
        private List<ErrorCode> errorList;

        /**
         * Returns the stored list itself, which is null until set, so check it before iterating.
         */
        public List<ErrorCode> getErrorList() {
            return errorList;
        }

        public void setErrorList(List<ErrorCode> errorList) {
            this.errorList = errorList;
        }
    }
}
