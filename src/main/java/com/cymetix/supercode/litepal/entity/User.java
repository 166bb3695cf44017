package com.cymetix.supercode.litepal.entity;

import org.litepal.crud.DataSupport;

/**
 * Account that has logged in on this device (kept for offline login), keyed by UserID.
 */
public class User extends DataSupport {
	private String userID;//server id of the account (UserID)
	private String userName;
	private String loginName;
	private String password;
	private String orgID;//server id (OrgID)
	private String orgName;
	private String corpID;//server id (CorpID)
	private String roleID;//server id (first of RoleID[])
	private String roleName;
	private String corpType;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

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

	public void setCorpID(String corpID) {
		this.corpID = corpID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setCorpType(String corpType) {
		this.corpType = corpType;
	}
}
