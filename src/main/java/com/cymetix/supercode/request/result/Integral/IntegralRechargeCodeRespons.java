/*
 * Wraps a single IntegralRechargeCode as the data of an API response, typed through
 * BaseApiResponse's parameter and held in a field with a plain getter and setter.
 */
package com.cymetix.supercode.request.result.Integral;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.result.model.IntegralRechargeCode;

public class IntegralRechargeCodeRespons extends BaseApiResponse<IntegralRechargeCode> {
    private IntegralRechargeCode data;

    public IntegralRechargeCode getData() {
        return data;
    }

    public void setData(IntegralRechargeCode data) {
        this.data = data;
    }
}
