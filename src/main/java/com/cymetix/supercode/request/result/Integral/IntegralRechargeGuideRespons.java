/*
 * Wraps a single IntegralRechargeGuide as the data of an API response, typed through
 * BaseApiResponse's parameter and held in a field with a plain getter and setter.
 */
package com.cymetix.supercode.request.result.Integral;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.result.model.IntegralRechargeGuide;

public class IntegralRechargeGuideRespons extends BaseApiResponse<IntegralRechargeGuide> {
    private IntegralRechargeGuide data;

    public IntegralRechargeGuide getData() {
        return data;
    }

    public void setData(IntegralRechargeGuide data) {
        this.data = data;
    }
}
