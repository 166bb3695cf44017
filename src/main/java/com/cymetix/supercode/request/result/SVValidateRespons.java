/*
 * Typed reply for an image validation. data wraps a Data holding a result code and the code read
 * from the image, both as strings.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

import java.io.Serializable;

/**
 * SV图片验证结果
 */
public class SVValidateRespons extends BaseApiResponse<SVValidateRespons> {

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
         * 验证结果码（200 SV成功，605 LC成功）
         */
        private String result;
        /**
         * 识别出的码
         */
        private String sVData;

        /**
         * result is a string, so test it with equals, as in "200".equals(getResult()), not with
         * ==. That form also returns false instead of throwing when result is null.
         */
        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getSVData() {
            return sVData;
        }

        public void setSVData(String sVData) {
            this.sVData = sVData;
        }
    }
}
