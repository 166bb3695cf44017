package com.cymetix.supercode.request.result.guide;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.result.model.GuideData;

/**
 * The payload type is fixed to GuideData whatever T is bound to.
 */
public class GetGuideDataRespons<T> extends BaseApiResponse<GuideData> {
    private GuideData data;

    public GuideData getData() {
        return data;
    }

    public void setData(GuideData data) {
        this.data = data;
    }
}
