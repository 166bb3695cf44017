/*
 * Describes the paged list of points records for one target. Its inputs sit on the nested Param:
 * the target type and id pick whose records are listed, and pageSize and pageNum page them.
 */
package com.cymetix.supercode.request.impl.Integral;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.Integral.IntegralRechargeRespons;

import java.io.Serializable;

/**
 * 积分获取记录
 */
public class IntegralRechargeRequest<T extends IntegralRechargeRespons> extends ApiRequest<IntegralRechargeRespons> {

    @Override
    protected String getMethod() {
        return "GetTargetIntegralList";
    }

    /**
     * 请求参数，作为GET参数拼到地址上
     */
    public static class Param implements Serializable {

        /**
         * 1会员 2机构 3导购
         */
        @ObjectTool.ObjectTag(name = "targetType")
        private int targetType;
        /**
         * Keys here are lower camel case (targetType, id, pageSize, pageNum), unlike the
         * PageNumber style of GetChildCodeListRequest.
         */
        @ObjectTool.ObjectTag(name = "id")
        private String id;
        @ObjectTool.ObjectTag(name = "pageSize")
        private int pageSize;
        @ObjectTool.ObjectTag(name = "pageNum")
        private int pageNum;

        /**
         * If this is never called, targetType stays 0, which is none of the listed types 1, 2 or
         * 3.
         */
        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }
}
