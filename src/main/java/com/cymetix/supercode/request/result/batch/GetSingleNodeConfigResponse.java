/*
 * Models a paged response of node configuration rows for a product. The outer response holds one
 * Data object, Data holds a total and a list of rows, and each row carries a node's identity,
 * ordering and display flags plus four typed lists of config entries (text, image, option,
 * datetime). Every scalar, including counts, sort order and flags, is kept as a String, so callers
 * parse or compare the text themselves.
 */
package com.cymetix.supercode.request.result.batch;

import com.cymetix.supercode.api.BaseApiResponse;
import com.cymetix.supercode.litepal.entity.node.ConfigDatetime;
import com.cymetix.supercode.litepal.entity.node.ConfigImage;
import com.cymetix.supercode.litepal.entity.node.ConfigOption;
import com.cymetix.supercode.litepal.entity.node.ConfigText;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the other response wrappers, the generic argument here is this class itself, while the
 * payload actually lives in the nested Data type returned by getData.
 */
public class GetSingleNodeConfigResponse extends BaseApiResponse<GetSingleNodeConfigResponse> {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Holds one page of results, with total as the overall count reported alongside the rows.
     */
    public static class Data {

        /**
         * total is stored as text and must be parsed before it can be used as a number; it stays
         * null when the response omits it.
         */
        private String total;
        /**
         * rows has no initializer, so getRows returns null until setRows is called.
         */
        private List<RowsBean> rows;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * Describes one configurable node; it reuses the node entity types for its config lists.
         */
        public static class RowsBean {
            private String nodeID;
            private String corpID;
            private String productID;
            private String nodeName;
            private String nodeType;
            /**
             * inputTimes, sortID, isRequired and showHidden are all Strings, so ordering by sortID
             * compares text unless it is parsed first, and "10" sorts before "9".
             */
            private String inputTimes;
            private String sortID;
            private String isRequired;
            private String showHidden;
            /**
             * The four config lists start out as empty ArrayLists, so a freshly built row returns
             * non-null lists from its getters until a setter replaces them.
             */
            private List<ConfigText> configText = new ArrayList<>();
            private List<ConfigImage> configImage = new ArrayList<>();
            private List<ConfigOption> configOption = new ArrayList<>();
            private List<ConfigDatetime> configDatetime = new ArrayList<>();

            public String getNodeID() {
                return nodeID;
            }

            public void setNodeID(String nodeID) {
                this.nodeID = nodeID;
            }

            public String getCorpID() {
                return corpID;
            }

            public void setCorpID(String corpID) {
                this.corpID = corpID;
            }

            public String getProductID() {
                return productID;
            }

            public void setProductID(String productID) {
                this.productID = productID;
            }

            public String getNodeName() {
                return nodeName;
            }

            public void setNodeName(String nodeName) {
                this.nodeName = nodeName;
            }

            public String getNodeType() {
                return nodeType;
            }

            public void setNodeType(String nodeType) {
                this.nodeType = nodeType;
            }

            public String getInputTimes() {
                return inputTimes;
            }

            public void setInputTimes(String inputTimes) {
                this.inputTimes = inputTimes;
            }

            public String getSortID() {
                return sortID;
            }

            public void setSortID(String sortID) {
                this.sortID = sortID;
            }

            public String getIsRequired() {
                return isRequired;
            }

            public void setIsRequired(String isRequired) {
                this.isRequired = isRequired;
            }

            public String getShowHidden() {
                return showHidden;
            }

            public void setShowHidden(String showHidden) {
                this.showHidden = showHidden;
            }

            public List<ConfigText> getConfigText() {
                return configText;
            }

            /**
             * Replaces the list reference outright; passing null here undoes the empty default and
             * makes getConfigText return null.
             */
            public void setConfigText(List<ConfigText> configText) {
                this.configText = configText;
            }

            public List<ConfigImage> getConfigImage() {
                return configImage;
            }

            public void setConfigImage(List<ConfigImage> configImage) {
                this.configImage = configImage;
            }

            public List<ConfigOption> getConfigOption() {
                return configOption;
            }

            public void setConfigOption(List<ConfigOption> configOption) {
                this.configOption = configOption;
            }

            public List<ConfigDatetime> getConfigDatetime() {
                return configDatetime;
            }

            public void setConfigDatetime(List<ConfigDatetime> configDatetime) {
                this.configDatetime = configDatetime;
            }
        }
    }
}
