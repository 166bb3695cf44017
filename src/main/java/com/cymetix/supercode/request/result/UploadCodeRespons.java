/*
 * Typed reply for a code upload. data wraps a Data holding failed codes, statistic entries and the
 * generated bill code. The ErrorCode named here is this class's own nested type with only code and
 * msg. The model ErrorCode, which has endCode, is not imported, so the simple name resolves to the
 * nested one.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 发货（批次出库）结果
 */
public class UploadCodeRespons extends BaseApiResponse<UploadCodeRespons> {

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
         * These entries are a different class from the model ErrorCode used by
         * LogisticsCodeBindRespons, so the two cannot be mixed in one list.
         */
        private List<ErrorCode> errorCodeList;
        /**
         * StatisticCode declares no fields, so a list of them carries nothing beyond its length.
         */
        private List<StatisticCode> statisticInfo;
        /**
         * 生成的单据号
         */
        private String billCode;

        public List<ErrorCode> getErrorCodeList() {
            return errorCodeList;
        }

        public void setErrorCodeList(List<ErrorCode> errorCodeList) {
            this.errorCodeList = errorCodeList;
        }

        public List<StatisticCode> getStatisticInfo() {
            return statisticInfo;
        }

        public void setStatisticInfo(List<StatisticCode> statisticInfo) {
            this.statisticInfo = statisticInfo;
        }

        public String getBillCode() {
            return billCode;
        }

        public void setBillCode(String billCode) {
            this.billCode = billCode;
        }
    }

    /**
     * 发货失败的码
     */
    public static class ErrorCode implements Serializable {

        /**
         * code and msg are null until set, and unlike the model ErrorCode this type has no
         * endCode.
         */
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * 发货统计
     */
    public static class StatisticCode implements Serializable {

    }
}
