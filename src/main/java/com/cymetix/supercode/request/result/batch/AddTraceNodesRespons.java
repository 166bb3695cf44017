/*
 * Typed reply for adding trace nodes in bulk. data wraps a Data holding a list of error message
 * strings and a list of SuccessBean entries.
 */
package com.cymetix.supercode.request.result.batch;

import com.cymetix.supercode.api.BaseApiResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 批量添加溯源节点结果
 */
public class AddTraceNodesRespons extends BaseApiResponse<AddTraceNodesRespons> {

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
         * 失败信息
         */
        private List<String> errorMsg;
        /**
         * 成功的节点
         */
        private List<SuccessBean> success;

        /**
         * Nothing here links errorMsg entries to success entries, and either list is null until
         * set.
         */
        public List<String> getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(List<String> errorMsg) {
            this.errorMsg = errorMsg;
        }

        /**
         * SuccessBean declares no fields, so each entry only marks one success. It is nested in
         * Data, so outside code names it AddTraceNodesRespons.Data.SuccessBean.
         */
        public List<SuccessBean> getSuccess() {
            return success;
        }

        public void setSuccess(List<SuccessBean> success) {
            this.success = success;
        }

        /**
         * 一个添加成功的节点
         */
        public static class SuccessBean implements Serializable {

        }
    }
}
