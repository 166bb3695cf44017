/*
 * Fetches the organization behind a points record: getMethod names GetOrgInfo, and the
 * organization ID sits on the nested Param under the lower-case key id, as in the guide and member
 * lookups.
 */
package com.cymetix.supercode.request.impl.Integral;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.Integral.IntegralRechargeOrgRespons;

import java.io.Serializable;

/**
 * 积分记录对应的机构信息
 */
public class IntegralRechargeOrgRequest<T extends IntegralRechargeOrgRespons> extends ApiRequest<IntegralRechargeOrgRespons> {

    @Override
    protected String getMethod() {
        return "GetOrgInfo";
    }

    /**
     * 请求参数，作为GET参数拼到地址上
     */
    public static class Param implements Serializable {

        /**
         * 机构ID
         */
        @ObjectTool.ObjectTag(name = "id")
        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }
}
