/*
 * Names the GetJurisdictions call, read as GetJurisdictionListRespons. Its Param holds a single
 * organization id tagged OrgID through ObjectTool.ObjectTag.
 */
package com.cymetix.supercode.request.impl.org;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.org.GetJurisdictionListRespons;

import java.io.Serializable;

public class GetJurisdictionListRequest<T extends GetJurisdictionListRespons> extends ApiRequest<GetJurisdictionListRespons> {
    @Override
    protected String getMethod() {
        return "GetJurisdictions";
    }

    public static class Param implements Serializable {
        /**
         * OrgID is the only value the request carries; there is no other filter or paging here.
         */
        @ObjectTool.ObjectTag(name = "OrgID")
        String orgID;

        public String getOrgID() {
            return orgID;
        }

        public void setOrgID(String orgID) {
            this.orgID = orgID;
        }
    }
}
