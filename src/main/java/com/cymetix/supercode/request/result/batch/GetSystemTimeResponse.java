/*
 * Typed reply for the server time. data wraps a Data, which wraps a SysInfo, which holds the time
 * string, so reading it takes getData().getSysInfo().getTime().
 */
package com.cymetix.supercode.request.result.batch;

import com.cymetix.supercode.api.BaseApiResponse;

import java.io.Serializable;

/**
 * 服务器时间
 */
public class GetSystemTimeResponse extends BaseApiResponse<GetSystemTimeResponse> {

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
         * Each step of that chain is null until set, so check data and sysInfo before calling
         * getTime.
         */
        private SysInfo sysInfo;

        public SysInfo getSysInfo() {
            return sysInfo;
        }

        public void setSysInfo(SysInfo sysInfo) {
            this.sysInfo = sysInfo;
        }

        /**
         * 系统信息
         */
        public static class SysInfo implements Serializable {

            /**
             * 服务器当前时间
             */
            private String time;

            /**
             * time stays a raw string. Turning it into a date needs parsing in a format this class
             * does not define.
             */
            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
