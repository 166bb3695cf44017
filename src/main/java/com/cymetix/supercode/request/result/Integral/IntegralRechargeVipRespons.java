/*
 * Wraps a single IntegralRechargeVip as the data of an API response, typed through
 * BaseApiResponse's parameter and held in a field with a plain getter and setter.
 */
package com.cymetix.supercode.request.result.Integral;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.result.model.IntegralRechargeVip;

public class IntegralRechargeVipRespons extends BaseApiResponse<IntegralRechargeVip> {
    private IntegralRechargeVip data;

    public IntegralRechargeVip getData() {
        return data;
    }

    public void setData(IntegralRechargeVip data) {
        this.data = data;
    }
}
