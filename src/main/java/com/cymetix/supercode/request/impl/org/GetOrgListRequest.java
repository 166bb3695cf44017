/*
 * Names the GetOrgList method and holds its query values in GetOrgListParam, whose ObjectTag names
 * are lower-camel keys such as orgID and pageNum. The param class has setters but no getters, and
 * nothing in this class reads its fields.
 */
package com.cymetix.supercode.request.impl.org;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.org.GetOrgListRespons;

import java.io.Serializable;

/**
 * 机构列表
 */
public class GetOrgListRequest<T extends GetOrgListRespons> extends ApiRequest<GetOrgListRespons> {

    @Override
    protected String getMethod() {
        return "GetOrgList";
    }

    /**
     * 请求参数，作为GET参数拼到地址上
     */
    public static class GetOrgListParam implements Serializable {

        @ObjectTool.ObjectTag(name = "orgID")
        private String orgID;
        @ObjectTool.ObjectTag(name = "keyWord")
        private String keyWord;
        /**
         * orderType is an int that holds 0 when not set, while orderField is a String that stays
         * null when not set.
         */
        @ObjectTool.ObjectTag(name = "orderType")
        private int orderType;
        @ObjectTool.ObjectTag(name = "orderField")
        private String orderField;
        /**
         * 机构类型，逗号分隔
         */
        @ObjectTool.ObjectTag(name = "orgType")
        private String orgType;
        /**
         * The paging values are ints, so a page size or page number that is never set holds 0.
         */
        @ObjectTool.ObjectTag(name = "pageSize")
        private int pageSize;
        @ObjectTool.ObjectTag(name = "pageNum")
        private int pageNum;
        /**
         * Like the other Strings, city is kept exactly as given, with no trimming or case change
         * here.
         */
        @ObjectTool.ObjectTag(name = "city")
        private String city;

        public void setOrgID(String orgID) {
            this.orgID = orgID;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setOrderField(String orderField) {
            this.orderField = orderField;
        }

        /**
         * Several types are passed as one already-joined String, and nothing here splits or checks
         * it.
         */
        public void setOrgType(String orgType) {
            this.orgType = orgType;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
