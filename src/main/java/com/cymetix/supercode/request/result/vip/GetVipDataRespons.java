package com.cymetix.supercode.request.result.vip;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.result.model.VipData;

/**
 * 会员详情
 */
public class GetVipDataRespons extends BaseApiResponse<VipData> {
    private VipData data;

    public VipData getData() {
        return data;
    }

    public void setData(VipData data) {
        this.data = data;
    }
}
