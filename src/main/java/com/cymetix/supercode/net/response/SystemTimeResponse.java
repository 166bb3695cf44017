/*
 * Holds a server time reply whose sysInfo field has the type GetSystemTimeResponse.Data.SysInfo.
 * The nested SysInfo declared below, which holds serverTime as a String, is a different type and
 * is not what getSysInfo returns.
 */
package com.cymetix.supercode.net.response;

import com.cymetix.supercode.request.result.batch.GetSystemTimeResponse;

import java.io.Serializable;

public class SystemTimeResponse implements Serializable {

    private GetSystemTimeResponse.Data.SysInfo sysInfo;

    public GetSystemTimeResponse.Data.SysInfo getSysInfo() {
        return sysInfo;
    }

    public void setSysInfo(GetSystemTimeResponse.Data.SysInfo sysInfo) {
        this.sysInfo = sysInfo;
    }

    public static class SysInfo {

        private String serverTime;

        public String getServerTime() {
            return serverTime;
        }

        public void setServerTime(String serverTime) {
            this.serverTime = serverTime;
        }
    }
}
