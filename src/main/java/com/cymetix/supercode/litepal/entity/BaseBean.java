package com.cymetix.supercode.litepal.entity;

import cn.trinea.android.common.util.PreferencesUtils;

import com.cymetix.supercode.ui.IApplication;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Base of the tables kept per account: the local row id and the account the row belongs to.
 * Rows parsed from the server get the logged-in account here, so the DAOs can query "userid = ?".
 */
public class BaseBean extends DataSupport implements Serializable {
	private int id;//local row id, set by LitePal on save and find
	private String userId = PreferencesUtils.getString(IApplication.getContext(), "UserID");//logged-in account (UserID)

	public int getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}
}
