/*
 * Holds the reply to adding a shopping guide: the base response plus a data object whose only
 * field is an ID.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

import java.io.Serializable;

/**
 * 新增导购结果
 */
public class EditGuideRespons extends BaseApiResponse<EditGuideRespons> {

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
         * 新导购的ID
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
