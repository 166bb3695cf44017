/*
 * Stores logged-in users in the local User table and keeps the login flag and current user ID in
 * shared preferences. After a login response, saveUser inserts or updates the user row, saveUserId
 * looks that row up by login name and password and stores its ID, and setLoginState records the
 * flag. getCurrentUser relies on the ID that was in preferences when the DAO was created.
 */
package com.cymetix.supercode.litepal.dao;

import android.content.Context;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.PreferencesUtils;

import com.cymetix.supercode.litepal.entity.User;
import com.cymetix.supercode.net.response.GetLoginResponse;
import com.cymetix.supercode.ui.IApplication;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 用户表操作
 */
public class UserDao {
	/**
	 * Captured when the DAO is constructed; only getCurrentUser reads it.
	 */
	private String userId = PreferencesUtils.getString(IApplication.getContext(), "UserID");
	public static final String LOGIN_STATE = "login_state";

	/**
	 * 保存用户
	 * @param response 登陆接口
	 * @return 返回true是保存，返回false是更新
	 */
	public boolean saveUser(GetLoginResponse response, String loginName, String password) {
		User user = new User();
		user.setUserID(response.getUserID());
		user.setUserName(response.getUserName());
		user.setLoginName(loginName);
		user.setPassword(password);
		user.setOrgID(response.getOrgID());
		user.setOrgName(response.getOrgName());
		user.setCorpID(response.getCorpID());
		// Only the first role ID and role name are kept; an empty role list makes get(0) throw
		// IndexOutOfBoundsException.
		user.setRoleID(response.getRoleID().get(0));
		user.setRoleName(response.getRoleName().get(0));
		user.setCorpType(response.getCorpType());
		boolean isSuccess = false;
		// isSuccess stays false on the update path, so false means an existing row was updated,
		// not that the save failed.
		if (hasUser(response.getUserID())) {
			user.updateAll("userid = ?", response.getUserID());
		} else {
			isSuccess = user.save();
		}
		return isSuccess;
	}
	
	/** 判断该用户是否已存在**/
	public boolean hasUser(String userid) {
		List<User> users = DataSupport.where("userid = ?", userid).find(User.class);
		if (!ListUtils.isEmpty(users)) {
			return true;
		} else {
			return false;
		}
	}
	
	/** 判断该用户账号密码是否存在**/
	public List<User> findUsersByLogin(String loginName, String password) {
		// Loads only the login name and password columns, so the other fields of the returned
		// users are left at defaults.
		return DataSupport.select("loginname, password")
						  .where("loginname = ? and password = ?", loginName, password)
						  .find(User.class);
	}
	
	public List<User> queryLoginNames(String loginName) {
		return DataSupport.select("loginname")
						  .where("loginname = ?", loginName)
						  .find(User.class);
	}

	/**
	 * 查询登录状态，1代表已登陆，0代表未登录
	 */
	public int getLoginState(Context context) {
		// Returns -1 when the flag was never written, which keeps it apart from the 0 stored by
		// setLoginState(false).
		return PreferencesUtils.getInt(context, LOGIN_STATE, -1);
	}

	/**
	 * 判断用户是否已登录
	 * @return true为已登录，false为未登录
	 */
	public boolean isLoggedIn(Context context) {
		return getLoginState(context) == 1;
	}

	/**
	 * 保存登陆状态
	 * @param state true为已登陆，1 false为未登陆， 0
	 */
	public void setLoginState(Context context, boolean state) {
		PreferencesUtils.putInt(context, LOGIN_STATE, state ? 1 : 0);
	}

	/**
	 * 保存用户账户id
	 */
	public void saveUserId(Context context, String loginName, String password) {
		String userId = getUserIdByLogin(loginName, password);
		PreferencesUtils.putString(context, "UserID", userId);
	}

	/**
	 * 根据账户密码获取用户id
	 */
	public String getUserIdByLogin(String loginName, String password) {
		List<User> userList = DataSupport.select("userid")
				.where("loginname = ? and password = ?", loginName, password)
				.find(User.class);
		// Throws IndexOutOfBoundsException when no row matches, so the user must already have been
		// saved with these credentials.
		return userList.get(0).getUserID();
	}

	//获取当前用户
	public User getCurrentUser() {
		// Throws IndexOutOfBoundsException when no User row has the ID captured at construction.
		return DataSupport.where("userid = ?", userId).find(User.class).get(0);
	}
}
