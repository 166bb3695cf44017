package com.cymetix.supercode.request.impl.vip;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.vip.GetVipDataRespons;

import java.io.Serializable;

/**
 * 会员详情
 */
public class GetVipDataRequest<T extends GetVipDataRespons> extends ApiRequest<GetVipDataRespons> {

    @Override
    protected String getMethod() {
        return "GetCustomerInfo";
    }

    /**
     * 请求参数，作为GET参数拼到地址上
     */
    public static class Param implements Serializable {

        /**
         * 会员ID
         */
        @ObjectTool.ObjectTag(name = "id")
        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }
}
