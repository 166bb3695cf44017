/*
 * Models one points-exchange order together with the products it exchanged. The outer class holds
 * order, receiver, money, payment and audit data as Strings. The static nested OrderDetailListBean
 * holds one product line, and orderDetailList ties any number of these lines to the order. Both
 * classes implement Serializable, so an order and its lines can go through Java serialization as
 * long as the list object itself is serializable. No method computes or checks anything: each
 * getter returns its stored field and each setter replaces it.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;
import java.util.List;

/**
 * 积分兑换单
 */
public class IntegralExchange implements Serializable {

    /**
     * 兑换单号
     */
    private String orderCode;
    /**
     * Source and status are free text here, and nothing in this class maps them to fixed values.
     */
    private String sourceName;
    private String statusName;
    private String createTime;
    private String orgName;
    /**
     * 门店
     */
    private String storeName;
    /**
     * The receiver's name, phone, three region levels and street address are separate fields, so
     * the reader has to assemble a full address.
     */
    private String receiverName;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String receiverAddress;
    /**
     * companyName is separate from orgName and storeName. Each is set on its own, and none is
     * derived from another.
     */
    private String companyName;
    /**
     * Money and points are text. The class keeps no relation between sumMoney, freight,
     * discountMoney and actualMoney, so any check among them must parse the values first and be
     * done outside this class.
     */
    private String sumMoney;
    private String useIntegral;
    /**
     * 运费
     */
    private String freight;
    private String discountMoney;
    private String actualMoney;
    /**
     * Payment way and payment date are plain text and read as null until they are set.
     */
    private String paymentWay;
    private String payDate;
    /**
     * integralValue is stored apart from useIntegral. Neither is computed from the other or from
     * the product lines.
     */
    private String integralValue;
    private String note;
    /**
     * Audit time, auditor name and result are three independent strings, and this class does not
     * reject a result that has no time.
     */
    private String auditTime;
    private String auditByName;
    private String auditResult;
    /**
     * 兑换的商品
     */
    private List<OrderDetailListBean> orderDetailList;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(String sumMoney) {
        this.sumMoney = sumMoney;
    }

    public String getUseIntegral() {
        return useIntegral;
    }

    public void setUseIntegral(String useIntegral) {
        this.useIntegral = useIntegral;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(String discountMoney) {
        this.discountMoney = discountMoney;
    }

    public String getActualMoney() {
        return actualMoney;
    }

    public void setActualMoney(String actualMoney) {
        this.actualMoney = actualMoney;
    }

    public String getPaymentWay() {
        return paymentWay;
    }

    public void setPaymentWay(String paymentWay) {
        this.paymentWay = paymentWay;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getIntegralValue() {
        return integralValue;
    }

    public void setIntegralValue(String integralValue) {
        this.integralValue = integralValue;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getAuditByName() {
        return auditByName;
    }

    public void setAuditByName(String auditByName) {
        this.auditByName = auditByName;
    }

    public String getAuditResult() {
        return auditResult;
    }

    public void setAuditResult(String auditResult) {
        this.auditResult = auditResult;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes elements changes this
     * order's lines. It is null until set.
     */
    public List<OrderDetailListBean> getOrderDetailList() {
        return orderDetailList;
    }

    /**
     * Stores the given list reference, so later changes to that list show through
     * getOrderDetailList. Passing null leaves the order with no line list at all rather than an
     * empty one.
     */
    public void setOrderDetailList(List<OrderDetailListBean> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    /**
     * 兑换的一种商品
     */
    public static class OrderDetailListBean implements Serializable {

        /**
         * The nested class is static, so a line object can be created without an enclosing
         * IntegralExchange instance. This lets deserializers and callers build lines on their own.
         */
        private String productName;
        /**
         * 商品图片
         */
        private String productImg;
        /**
         * Price, quantity and points per line are text. Nothing here multiplies quantity by price
         * or points, so the caller must work out any line total after parsing.
         */
        private String productPrice;
        /**
         * 数量
         */
        private String productNumber;
        /**
         * 消耗积分
         */
        private String useIntegral;
        /**
         * There are two specification slots, each pairing a name with the value of the same
         * number. The fields carry no count, so an unset slot reads as null.
         */
        private String specName1;
        private String specValue1;
        private String specName2;
        private String specValue2;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductImg() {
            return productImg;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getProductNumber() {
            return productNumber;
        }

        public void setProductNumber(String productNumber) {
            this.productNumber = productNumber;
        }

        /**
         * This has the same name as the outer class's useIntegral but is a separate field. It
         * applies per line while the outer one applies per order, and nothing links their sums.
         */
        public String getUseIntegral() {
            return useIntegral;
        }

        public void setUseIntegral(String useIntegral) {
            this.useIntegral = useIntegral;
        }

        public String getSpecName1() {
            return specName1;
        }

        public void setSpecName1(String specName1) {
            this.specName1 = specName1;
        }

        public String getSpecValue1() {
            return specValue1;
        }

        public void setSpecValue1(String specValue1) {
            this.specValue1 = specValue1;
        }

        public String getSpecName2() {
            return specName2;
        }

        public void setSpecName2(String specName2) {
            this.specName2 = specName2;
        }

        public String getSpecValue2() {
            return specValue2;
        }

        public void setSpecValue2(String specValue2) {
            this.specValue2 = specValue2;
        }
    }
}
