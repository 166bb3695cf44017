/*
 * Gives DAOs the UserID preference value, read once when each DAO instance is constructed.
 */
package com.cymetix.supercode.litepal.dao;

import cn.trinea.android.common.util.PreferencesUtils;

import com.cymetix.supercode.ui.IApplication;

public abstract class BaseDao<T> implements IBaseDao<T> {
	protected String userId = PreferencesUtils.getString(IApplication.getContext(), "UserID");
}
