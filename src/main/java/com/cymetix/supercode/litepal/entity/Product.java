/*
 * Plain data holder for a product: ID, name, code, thumbnail link and ID, prices, freight
 * template, purchase methods, points, links, creation time and status, all stored as strings with
 * matching getters and setters. The three constants are string keys the class defines for other
 * code and does not read itself.
 */
package com.cymetix.supercode.litepal.entity;

public class Product extends BaseBean {
	public static final String PRODUCT = "product";
	public static final String PRODUCT_ID = "product_id";//产品id，即产品表的主键id，不是字段productID
	public static final String PRODUCT_BATCH_ID = "product_batch_id";

	private String productID;
	private String productName;
	private String productCode;
	/**
	 * thumbnail1 and thumbnail1_T are separate fields, one for the image link and one for its ID,
	 * and setting one does not change the other.
	 */
	private String thumbnail1;//链接
	private String thumbnail1_T;//id
	/**
	 * Prices are strings, so arithmetic or comparison needs parsing first, and a blank value is
	 * not zero.
	 */
	private String priceSell;
	private String priceOriginal;
	private String freightTemplateID;
	/**
	 * Several methods share this one string and must be split on commas to read them.
	 */
	private String buyWay;//购买方式，多个值以逗号分隔
	private String productIntegral;
	private String externalLink;
	private String createTime;
	/**
	 * Compared as text: "1" on sale, "0" off sale; the setter accepts any other value as well.
	 */
	private String status;//产品状态值，1：在售状态，0：下架状态

	/**
	 * The three channel links are independent fields; none is derived from externalLink.
	 */
	private String taobaoUrl;//淘宝链接
	private String weixinUrl;//微信链接
	private String o2OUrl;//O2O链接

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getThumbnail1() {
		return thumbnail1;
	}

	public void setThumbnail1(String thumbnail1) {
		this.thumbnail1 = thumbnail1;
	}

	public String getPriceSell() {
		return priceSell;
	}

	public void setPriceSell(String priceSell) {
		this.priceSell = priceSell;
	}

	public String getPriceOriginal() {
		return priceOriginal;
	}

	public void setPriceOriginal(String priceOriginal) {
		this.priceOriginal = priceOriginal;
	}

	public String getFreightTemplateID() {
		return freightTemplateID;
	}

	public void setFreightTemplateID(String freightTemplateID) {
		this.freightTemplateID = freightTemplateID;
	}

	public String getBuyWay() {
		return buyWay;
	}

	public void setBuyWay(String buyWay) {
		this.buyWay = buyWay;
	}

	public String getProductIntegral() {
		return productIntegral;
	}

	public void setProductIntegral(String productIntegral) {
		this.productIntegral = productIntegral;
	}

	public String getExternalLink() {
		return externalLink;
	}

	public void setExternalLink(String externalLink) {
		this.externalLink = externalLink;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTaobaoUrl() {
		return taobaoUrl;
	}

	public void setTaobaoUrl(String taobaoUrl) {
		this.taobaoUrl = taobaoUrl;
	}

	public String getWeixinUrl() {
		return weixinUrl;
	}

	public void setWeixinUrl(String weixinUrl) {
		this.weixinUrl = weixinUrl;
	}

	public String getO2OUrl() {
		return o2OUrl;
	}

	public void setO2OUrl(String o2OUrl) {
		this.o2OUrl = o2OUrl;
	}

	public String getThumbnail1_T() {
		return thumbnail1_T;
	}

	public void setThumbnail1_T(String thumbnail1_T) {
		this.thumbnail1_T = thumbnail1_T;
	}

}
