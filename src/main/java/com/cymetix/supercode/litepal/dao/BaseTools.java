/*
 * Stores per-user refresh flags in preferences, keyed by the UserID preference value followed by
 * the tag.
 */
package com.cymetix.supercode.litepal.dao;

import cn.trinea.android.common.util.PreferencesUtils;

import com.cymetix.supercode.ui.IApplication;

/**
 *表示每次登陆都刷新就加在这里以示区别
 */
public class BaseTools {
	
	/*
	 * 将当前用户的该项标记为已刷新
	 */
	public static void clearRefreshFlag(String tag) {
		String userId=PreferencesUtils.getString(IApplication.getContext(), "UserID");
		PreferencesUtils.putBoolean(IApplication.getContext(), userId+tag, false);
	}
	/*
	 * 是否需要刷新
	 */
	public static boolean isRefreshNeeded(String tag) {
		String userId=PreferencesUtils.getString(IApplication.getContext(), "UserID");
		// A flag never cleared for this user and tag reads as true, meaning refresh needed.
		return PreferencesUtils.getBoolean(IApplication.getContext(), userId+tag,true);
	}


}
