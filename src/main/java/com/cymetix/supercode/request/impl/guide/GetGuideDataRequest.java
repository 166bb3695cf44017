/*
 * Names the GetGuideInfo method and holds, in Param, the single value it takes, tagged with the
 * lowercase key id.
 */
package com.cymetix.supercode.request.impl.guide;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.guide.GetGuideDataRespons;

import java.io.Serializable;

/**
 * 导购详情
 */
public class GetGuideDataRequest<T extends GetGuideDataRespons> extends ApiRequest<GetGuideDataRespons> {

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

        /**
         * This is the only value in Param, and it stays null if this setter is never called.
         */
        public void setId(String id) {
            this.id = id;
        }
    }
}
