/*
 * Holds one ledger lookup: the product and batch header fields plus DetailList, a list of detail
 * rows. Field names are capitalised to match the server's keys, so a parser that matches by field
 * name fills them as they are. Every header value, counts included, stays text.
 */
package com.cymetix.supercode.net.response;

import java.io.Serializable;
import java.util.List;

/**
 * 台帐数据
 */
public class GetBookResponse implements Serializable {

    private String ProductName;
    private String ProductCode;
    private String ProductBatchCode;
    private String Spec;
    /**
     * The stock figure is kept as text, so parse it before any sum. Adding the strings "5" and "3"
     * would join them into "53".
     */
    private String StockNumber;
    private String UnitName;
    private String Layer3Number;
    /**
     * No default list is set, so this stays null until it is set; check for null before iterating.
     */
    private List<DetailListBean> DetailList;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String ProductCode) {
        this.ProductCode = ProductCode;
    }

    public String getProductBatchCode() {
        return ProductBatchCode;
    }

    public void setProductBatchCode(String ProductBatchCode) {
        this.ProductBatchCode = ProductBatchCode;
    }

    public String getSpec() {
        return Spec;
    }

    public void setSpec(String Spec) {
        this.Spec = Spec;
    }

    public String getStockNumber() {
        return StockNumber;
    }

    public void setStockNumber(String StockNumber) {
        this.StockNumber = StockNumber;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String UnitName) {
        this.UnitName = UnitName;
    }

    public String getLayer3Number() {
        return Layer3Number;
    }

    public void setLayer3Number(String Layer3Number) {
        this.Layer3Number = Layer3Number;
    }

    public List<DetailListBean> getDetailList() {
        return DetailList;
    }

    public void setDetailList(List<DetailListBean> DetailList) {
        this.DetailList = DetailList;
    }

    /**
     * One detail row. It is static, so it can be built without an outer instance. It is
     * Serializable, so it can go along with the outer object when that object is serialized.
     */
    public static class DetailListBean implements Serializable {

        private String OrgName;
        private String HouseName;
        private String SubjectName;
        private String CreateByName;
        private String CreateTime;
        /**
         * Unlike the text fields around it, this is an int, so a missing flag reads as 0.
         */
        private int iOFlag;

        public String getOrgName() {
            return OrgName;
        }

        public void setOrgName(String OrgName) {
            this.OrgName = OrgName;
        }

        public String getHouseName() {
            return HouseName;
        }

        public void setHouseName(String HouseName) {
            this.HouseName = HouseName;
        }

        public String getSubjectName() {
            return SubjectName;
        }

        public void setSubjectName(String SubjectName) {
            this.SubjectName = SubjectName;
        }

        public String getCreateByName() {
            return CreateByName;
        }

        public void setCreateByName(String CreateByName) {
            this.CreateByName = CreateByName;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        /**
         * The accessor keeps the field's lowercase i in its name, so callers must use getiOFlag
         * rather than getIOFlag.
         */
        public int getiOFlag() {
            return iOFlag;
        }

        public void setiOFlag(int iOFlag) {
            this.iOFlag = iOFlag;
        }
    }
}
