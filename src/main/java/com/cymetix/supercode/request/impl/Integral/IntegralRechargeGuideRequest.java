/*
 * Fetches the guide behind a points record: getMethod names GetGuideInfo, and the guide ID sits on
 * the nested Param under the lower-case key id, the same key the organization and member lookups
 * use.
 */
package com.cymetix.supercode.request.impl.Integral;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.Integral.IntegralRechargeGuideRespons;

import java.io.Serializable;

/**
 * 积分记录对应的导购信息
 */
public class IntegralRechargeGuideRequest<T extends IntegralRechargeGuideRespons> extends ApiRequest<IntegralRechargeGuideRespons> {

    @Override
    protected String getMethod() {
        return "GetGuideInfo";
    }

    /**
     * 请求参数，作为GET参数拼到地址上
     */
    public static class Param implements Serializable {

        /**
         * 导购ID
         */
        @ObjectTool.ObjectTag(name = "id")
        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }
}
