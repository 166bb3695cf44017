/*
 * Lazily created single instance that holds the signed-in session's role, user, token and
 * organisation values in memory, backed by PersistentUtil storage under fixed keys. Each setter
 * updates the field and storage together; most getters fall back to storage only while the field
 * is empty, so values survive a restart. The file also reports the app version and client string,
 * and keeps an authorisation flag and permission-code set in storage only.
 */
package com.cymetix.supercode.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class SysProperty {
	/** 农事页广播中的卡号 */
	public static final String BR_ECARNUM = "cardNum";

	/**
	 * Created by the first getInstance call and reused afterwards.
	 */
	private static SysProperty property;
	private String roleID, userName, token, userID, corpId, appVersion, OrgID, RoleName, OrgName;

	private List<String> list = new ArrayList<String>();
	private SysProperty() {
		
	}
	public static SysProperty getInstance(){
		if(property == null){
			property = new SysProperty();
		}
		return property;
	}
	
	/**
	 * Reads versionName of the app's own package, falling back to "1.0" when the lookup fails; the
	 * field is overwritten on every call.
	 */
	public String getAppVersion(Context context){
		  PackageManager pm = context.getPackageManager();
		  PackageInfo packageInfo;
		 try {
		  packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
		  appVersion = packageInfo.versionName;
		 } catch (PackageManager.NameNotFoundException e) {
		  e.printStackTrace();
		  appVersion = "1.0";
		 }
		 
		 return appVersion;
	}
	
	public String getDeviceType(){
		return "Android";
	}
	
	public String getClient(Context context){
		
		// With version "2.3" this yields "supercode,2.3,android".
		return "supercode,"+getAppVersion(context)+",android";
	}
	
	public String getCorpId(Context context) {
		// Storage is read only while the field is null or empty, so a stored empty string is
		// re-read on each call.
		if(TextUtils.isEmpty(corpId))
		corpId = PersistentUtil.getInstance().readString(context, "CorpID", "");
		return corpId;
	}
	/**
	 * The key must stay identical to the one getCorpId reads.
	 */
	public void setCorpId(Context context, String corpId) {
		this.corpId = corpId;
		PersistentUtil.getInstance().write(context, "CorpID", corpId);
	}
	public String getRoleID(Context context) {
		// Unlike the other getters, this reads storage on every call and overwrites the field.
		roleID = PersistentUtil.getInstance().readString(context, "RoleID", "");
		return roleID;
	}
	public void setRoleID(Context context, String roleID) {
		this.roleID = roleID;
		PersistentUtil.getInstance().write(context, "RoleID", roleID);
	}
	public String getUserName(Context context) {
		if(TextUtils.isEmpty(userName))
			userName = PersistentUtil.getInstance().readString(context, "UserName", "");
			// The return runs unconditionally despite its indentation; only the assignment belongs
			// to the if.
			return userName;
	}
	public void setUserName(Context context, String userName) {
		this.userName = userName;
		PersistentUtil.getInstance().write(context, "UserName", userName);
	}
	public String getToken(Context context) {
		if(TextUtils.isEmpty(token))
		token = PersistentUtil.getInstance().readString(context, "Token", "");
		return token;
	}
	public void setToken(Context context, String token) {
		this.token = token;
		PersistentUtil.getInstance().write(context, "Token", token);
	}
	public String getUserID(Context context) {
		if(TextUtils.isEmpty(userID))
		userID = PersistentUtil.getInstance().readString(context, "UserID", "");
		return userID;
	}
	public void setUserID(Context context, String userID) {
		this.userID = userID;
		PersistentUtil.getInstance().write(context, "UserID", userID);
	}
	public String getOrgID(Context context) {
		if(TextUtils.isEmpty(OrgID))
			OrgID = PersistentUtil.getInstance().readString(context, "OrgID", "");
			return OrgID;
	}
	public void setOrgID(Context context, String orgID) {
		OrgID = orgID;
		PersistentUtil.getInstance().write(context, "OrgID", OrgID);
	}
	public String getRoleName(Context context) {
		if(TextUtils.isEmpty(RoleName))
			RoleName = PersistentUtil.getInstance().readString(context, "RoleName", "");
		return RoleName;
	}
	public void setRoleName(Context context, String roleName) {
		RoleName = roleName;
		PersistentUtil.getInstance().write(context, "RoleName", RoleName);
	}
	public String getOrgName(Context context) {
		if(TextUtils.isEmpty(OrgName))
			OrgName = PersistentUtil.getInstance().readString(context, "OrgName", "");
		return OrgName;
	}
	public void setOrgName(Context context, String orgName) {
		OrgName = orgName;
		PersistentUtil.getInstance().write(context, "OrgName", OrgName);
	}
	
	/**
	 * A null context makes this a no-op, and getIsAuthored then returns false.
	 */
	public void setIsAuthored(Context context, boolean isAuthored){
		if(context!= null)
		PersistentUtil.getInstance().write(context, "isAuthored", isAuthored);
	}
	
	public boolean getIsAuthored(Context context){
		boolean isAuthored = false;
		if(context != null)
			isAuthored = PersistentUtil.getInstance().readBoolean(context, "isAuthored", false);
		return isAuthored;
		
	}
	
	/**
	 * Stored under "PowerCode"; getPowerCode reads whatever key the caller passes, so that key
	 * must be given to read this set back.
	 */
	public void setPowerCode(Context context, HashSet<String> set){
		if(context != null){
			PersistentUtil.getInstance().write(context, "PowerCode", set);
		}
	}
	
	public HashSet<String> getPowerCode(Context context, String key){
		 // Returns null when nothing is stored under the key.
		 return (HashSet<String>)PersistentUtil.getInstance().readStringset(context, key, null);
	}
}
