/*
 * Typed reply for a child-code list. data wraps a Data that pairs the child codes, kept as plain
 * strings, with a Page object from the model package.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.result.model.Page;

import java.io.Serializable;
import java.util.List;

/**
 * 子码列表
 */
public class GetChildCodeListReponse extends BaseApiResponse<GetChildCodeListReponse> {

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
         * getChildCodeList returns this list by reference, so edits made through it change this
         * Data. The list is null until set.
         */
        private List<String> childCodeList;
        /**
         * Data only stores and hands back this Page reference.
         */
        private Page page;

        public List<String> getChildCodeList() {
            return childCodeList;
        }

        public void setChildCodeList(List<String> childCodeList) {
            this.childCodeList = childCodeList;
        }

        public Page getPage() {
            return page;
        }

        public void setPage(Page page) {
            this.page = page;
        }
    }
}
