/*
 * Invokes the GetOrgCustomerNumberList call and reads the reply as GetOrgChildRespons. Its Param
 * carries an organization id, a parent organization id, a keyword and paging values, each tagged
 * in lower camel case through ObjectTool.ObjectTag.
 */
package com.cymetix.supercode.request.impl.org;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.env.ObjectTool;
import com.cymetix.supercode.request.result.org.GetOrgChildRespons;

import java.io.Serializable;

public class GetOrgChildRequest<T extends GetOrgChildRespons> extends ApiRequest<GetOrgChildRespons> {
    @Override
    protected String getMethod() {
        // The server method is GetOrgCustomerNumberList, which the class name does not match, so
        // trace the call from here rather than from the class name.
        return "GetOrgCustomerNumberList";
    }
    public static class Param implements Serializable {
        /**
         * The tag names equal the field names, so renaming a field must leave its tag unchanged to
         * keep the external key.
         */
        @ObjectTool.ObjectTag( name = "orgID" )
        String orgID;
        @ObjectTool.ObjectTag( name = "pageNum" )
        int pageNum;
        @ObjectTool.ObjectTag( name = "pageSize" )
        int pageSize;
        @ObjectTool.ObjectTag( name = "keyWord" )
        String keyWord;
        @ObjectTool.ObjectTag( name = "parentOrgID" )
        String parentOrgID;

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public String getParentOrgID() {
            return parentOrgID;
        }

        public void setParentOrgID(String parentOrgID) {
            this.parentOrgID = parentOrgID;
        }

        public String getOrgID() {
            return orgID;
        }

        public void setOrgID(String orgID) {
            this.orgID = orgID;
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
    }
}
