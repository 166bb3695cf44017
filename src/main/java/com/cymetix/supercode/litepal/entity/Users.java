package com.cymetix.supercode.litepal.entity;

import cn.trinea.android.common.util.PreferencesUtils;

import com.cymetix.supercode.ui.IApplication;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Staff member: a row of the offline data package (OfflineGetSysUserList), keyed by UserID and the account that synced it.
 */
public class Users extends DataSupport implements Serializable {
	private String userID;//server id of the staff member (UserID)
	private String userName;
	private String mobile;
	private String orgName;
	private String status;//"1": enabled
	private String myUserId = PreferencesUtils.getString(IApplication.getContext(), "UserID");//account that synced this row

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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMyUserId() {
		return myUserId;
	}
}
