/*
 * Typed reply with three totals for an organization. data wraps a Data holding totalGuide,
 * totalOrg and totalCustomer.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

import java.io.Serializable;

/**
 * 机构下的导购、门店、会员数
 */
public class GetOrgCustomerGuideNumberRespons extends BaseApiResponse<GetOrgCustomerGuideNumberRespons> {

    /**
     * Null until setData is called.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 返回的数据
     */
    public static class Data implements Serializable {

        /**
         * The totals are strings, not numbers. A caller that adds or compares them must parse them
         * first, and Integer.parseInt throws NumberFormatException on null or non-numeric text.
         */
        private String totalGuide;
        private String totalOrg;
        private String totalCustomer;

        public String getTotalGuide() {
            return totalGuide;
        }

        public void setTotalGuide(String totalGuide) {
            this.totalGuide = totalGuide;
        }

        public String getTotalOrg() {
            return totalOrg;
        }

        public void setTotalOrg(String totalOrg) {
            this.totalOrg = totalOrg;
        }

        public String getTotalCustomer() {
            return totalCustomer;
        }

        public void setTotalCustomer(String totalCustomer) {
            this.totalCustomer = totalCustomer;
        }
    }
}
