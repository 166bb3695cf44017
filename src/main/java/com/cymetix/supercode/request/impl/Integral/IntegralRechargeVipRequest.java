/*
 * Fetches the member behind a points record: getMethod names GetCustomerInfo, and the member ID
 * sits on the nested Param under the lower-case key id, as in the guide and organization lookups.
 */
package com.cymetix.supercode.request.impl.Integral;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.Integral.IntegralRechargeVipRespons;

import java.io.Serializable;

/**
 * 积分记录对应的会员信息
 */
public class IntegralRechargeVipRequest<T extends IntegralRechargeVipRespons> extends ApiRequest<IntegralRechargeVipRespons> {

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
