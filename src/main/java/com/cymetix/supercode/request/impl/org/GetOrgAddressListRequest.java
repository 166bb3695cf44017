/*
 * Names the GetOrgAddressList call, read as GetOrgAddressListRespons. Its Param mixes an
 * organization id, an int Type, paging values and a string orgType, each tagged with its external
 * key through ObjectTool.ObjectTag.
 */
package com.cymetix.supercode.request.impl.org;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.org.GetOrgAddressListRespons;

import java.io.Serializable;

public class GetOrgAddressListRequest<T extends GetOrgAddressListRespons> extends ApiRequest<GetOrgAddressListRespons> {
    @Override
    protected String getMethod() {
        return "GetOrgAddressList";
    }
    public static class Param implements Serializable {
        /**
         * OrgID and Type keep capitalized field names. Their setters assign them without "this."
         * because the parameter names orgID and type differ in case.
         */
        @ObjectTool.ObjectTag(name = "OrgID")
        String OrgID;
        /**
         * Type is an int while orgType below is a string, and the two are separate tagged keys.
         */
        @ObjectTool.ObjectTag(name = "Type")
        int Type;
        /**
         * The paging keys here are lower camel case, pageSize and pageNum, unlike PageNumber and
         * PageSize in the batch list request. Both ints hold 0 until set.
         */
        @ObjectTool.ObjectTag(name = "pageSize")
        int pageSize;
        @ObjectTool.ObjectTag(name = "pageNum")
        int pageNum;
        @ObjectTool.ObjectTag(name = "orgType")
        String orgType;

        public String getOrgID() {
            return OrgID;
        }

        public void setOrgID(String orgID) {
            OrgID = orgID;
        }

        public int getType() {
            return Type;
        }

        public void setType(int type) {
            Type = type;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getOrgType() {
            return orgType;
        }

        public void setOrgType(String orgType) {
            this.orgType = orgType;
        }
    }
}
