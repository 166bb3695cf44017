/*
 * Stores one organisation from the offline package as a LitePal row. Through BaseBean, the row is
 * tagged with the account that was logged in when the object was built. Every field is kept as the
 * server's text, including status and createTime, and nothing in this class parses any of them.
 */
package com.cymetix.supercode.litepal.entity;

/**
 * Organisation: a row of the offline data package (GetOrgList), keyed by OrgID.
 */
public class Org extends BaseBean {
	private String orgID;//server id (OrgID)
	private String orgName;
	private String orgCode;
	private String orgType;
	private String province;
	private String city;
	private String district;
	private String address;
	private String manager;
	private String managerPhone;
	/**
	 * The two marker values share this one field and are compared as strings. Any other value, or
	 * null, means neither enabled nor deleted.
	 */
	private String status;//"1": enabled, "-1": deleted on the server
	/**
	 * This is kept as the server's text with no date parsing, so ordering by it orders by string.
	 */
	private String createTime;

	public String getOrgID() {
		return orgID;
	}

	public void setOrgID(String orgID) {
		this.orgID = orgID;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrgType() {
		return orgType;
	}

	public void setOrgType(String orgType) {
		this.orgType = orgType;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getManager() {
		return manager;
	}

	public void setManager(String manager) {
		this.manager = manager;
	}

	public String getManagerPhone() {
		return managerPhone;
	}

	public void setManagerPhone(String managerPhone) {
		this.managerPhone = managerPhone;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
