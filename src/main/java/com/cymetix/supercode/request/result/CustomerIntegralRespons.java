/*
 * Carries the result of writing integral points: the base response plus a Serializable Data. Data
 * holds error codes and three point amounts (this time, total and remaining), all kept as strings.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

import java.io.Serializable;

/**
 * 写入积分 (PC客户端 码上通积分登记) (码上放心)
 */
@SuppressWarnings("serial")
public class CustomerIntegralRespons extends BaseApiResponse<CustomerIntegralRespons> implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @SuppressWarnings("serial")
    public static class Data implements Serializable {

        /**
         * May be null when no codes were set; nothing here creates an empty array.
         */
        private String[] ErrorCodes;

        private String integralThisTime;

        private String totalIntegral;

        private String remainIntegral;

        public void setErrorCodes(String[] errorCodes) {
            this.ErrorCodes = errorCodes;
        }

        /**
         * Returns the stored array itself, not a copy, so a caller that changes an element changes
         * this object too. setErrorCodes likewise keeps the caller's array.
         */
        public String[] getErrorCodes() {
            return this.ErrorCodes;
        }

        public void setIntegralThisTime(String integralThisTime) {
            this.integralThisTime = integralThisTime;
        }

        public String getIntegralThisTime() {
            return this.integralThisTime;
        }

        public void setRemainIntegral(String remainIntegral) {
            this.remainIntegral = remainIntegral;
        }

        public String getRemainIntegral() {
            return this.remainIntegral;
        }

        public void setTotalIntegral(String totalIntegral) {
            this.totalIntegral = totalIntegral;
        }

        public String getTotalIntegral() {
            return this.totalIntegral;
        }
    }
}
