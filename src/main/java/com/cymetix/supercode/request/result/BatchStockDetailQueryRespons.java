/*
 * Carries the result of a stock in/out detail query: the base response holds a Data, and Data
 * holds a list of Item records. Each Item describes one submitted entry: subject, submitter, batch
 * code, requested and received quantities, customer, product, time, flag and unit. All item values
 * are strings.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 查询出入库明细.
 *
 */
public class BatchStockDetailQueryRespons extends BaseApiResponse<BatchStockDetailQueryRespons> {

    /**
     * Data is an inner, non-static class, unlike the static Item. Creating one in code therefore
     * needs an enclosing instance, as in response.new Data().
     */
    public class Data {

        /**
         * Starts as an empty ArrayList, so getItemList returns an empty list rather than null
         * until setItemList replaces it. setItemList keeps whatever reference it is given,
         * including null.
         */
        List<Item> ItemList = new ArrayList<Item>();

        public List<Item> getItemList() {
            return ItemList;
        }

        public void setItemList(List<Item> itemList) {
            ItemList = itemList;
        }

    }

    /**
     * Static nested record for one detail row. Every field is a String, including the two quantity
     * fields, so totals need parsing first.
     */
    public static class Item {

        /**
         * 科目ID
         */
        private String SubjectID;

        /**
         * 提交人
         */
        private String CreateByName;

        /**
         * 批次号
         */
        private String Code;

        /**
         * 申请数量
         */
        private String Layer2Number;

        /**
         * 进货数量
         */
        private String Layer3Number;

        /**
         * 客户唯一标识码
         */
        private String OrgCode;

        /**
         * 客户名称
         */
        private String OrgName;

        /**
         * 产品型号
         */
        private String ProductCode;

        /**
         * 产品名称
         */
        private String ProductName;

        /**
         * 创建时间
         */
        private String CreateTime;

        /**
         * 申请类型
         */
        private String IOFlag;

        /**
         * 科目名称
         */
        private String SubjectName;

        /**
         * 单位名称
         */
        private String UnitName;

        /**
         * Each setter here assigns the capitalized field directly, without this, because the
         * parameter name differs in case.
         */
        public String getSubjectID() {
            return SubjectID;
        }

        public void setSubjectID(String subjectID) {
            SubjectID = subjectID;
        }

        public String getCreateByName() {
            return CreateByName;
        }

        public void setCreateByName(String createByName) {
            CreateByName = createByName;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getOrgCode() {
            return OrgCode;
        }

        public void setOrgCode(String orgCode) {
            OrgCode = orgCode;
        }

        public String getOrgName() {
            return OrgName;
        }

        public void setOrgName(String orgName) {
            OrgName = orgName;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productName) {
            ProductCode = productName;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productCode) {
            ProductName = productCode;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getIOFlag() {
            return IOFlag;
        }

        public void setIOFlag(String iOFlag) {
            IOFlag = iOFlag;
        }

        public String getSubjectName() {
            return SubjectName;
        }

        public void setSubjectName(String subjectName) {
            SubjectName = subjectName;
        }

        public String getUnitName() {
            return UnitName;
        }

        public void setUnitName(String unitName) {
            UnitName = unitName;
        }

        /**
         * The accessors for the two quantity fields sit here, after all the others. Their values
         * are kept as text, so compare them numerically only after parsing.
         */
        public String getLayer2Number() {
            return Layer2Number;
        }

        public void setLayer2Number(String layer2Number) {
            Layer2Number = layer2Number;
        }

        public String getLayer3Number() {
            return Layer3Number;
        }

        public void setLayer3Number(String layer3Number) {
            Layer3Number = layer3Number;
        }

    }

    /**
     * The single Data object for this response; it stays null until assigned, for example through
     * setData.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

}
