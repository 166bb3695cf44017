/*
 * Wraps a single IntegralRechargeOrg as the data of an API response, typed through
 * BaseApiResponse's parameter and held in a field with a plain getter and setter.
 */
package com.cymetix.supercode.request.result.Integral;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.result.model.IntegralRechargeOrg;

public class IntegralRechargeOrgRespons extends BaseApiResponse<IntegralRechargeOrg> {
    private IntegralRechargeOrg data;

    public IntegralRechargeOrg getData() {
        return data;
    }

    public void setData(IntegralRechargeOrg data) {
        this.data = data;
    }
}
