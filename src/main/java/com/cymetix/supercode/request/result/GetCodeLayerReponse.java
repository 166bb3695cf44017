/*
 * Typed reply for a code's layer and type. data wraps a Data that holds both values as primitive
 * ints.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

import java.io.Serializable;

/**
 * 码的层级与类型
 */
public class GetCodeLayerReponse extends BaseApiResponse<GetCodeLayerReponse> {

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
         * 码层级
         */
        private int codeLayer;
        /**
         * 码类型
         */
        private int codeType;

        /**
         * Both fields are primitive ints, so a Data whose values were never set reads 0 for each.
         * Such a 0 cannot be told apart from an explicit zero.
         */
        public int getCodeLayer() {
            return codeLayer;
        }

        public void setCodeLayer(int codeLayer) {
            this.codeLayer = codeLayer;
        }

        public int getCodeType() {
            return codeType;
        }

        public void setCodeType(int codeType) {
            this.codeType = codeType;
        }
    }
}
