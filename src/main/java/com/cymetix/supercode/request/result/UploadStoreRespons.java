/*
 * Typed reply for an image upload. data wraps a Data whose rows list holds model StoreImg entries.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.request.result.model.StoreImg;

import java.io.Serializable;
import java.util.List;

/**
 * 图片上传结果
 */
public class UploadStoreRespons extends BaseApiResponse<UploadStoreRespons> {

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
         * 每个上传文件一个
         */
        private List<StoreImg> rows;

        /**
         * Returns the stored list itself, or null if it was never set.
         */
        public List<StoreImg> getRows() {
            return rows;
        }

        public void setRows(List<StoreImg> rows) {
            this.rows = rows;
        }
    }
}
