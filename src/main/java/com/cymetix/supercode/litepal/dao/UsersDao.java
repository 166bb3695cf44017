/*
 * Persists the Users rows that belong to the current account, identified by the myuserid column
 * and the inherited userId field. saveAll either replaces all of the account's rows in one pass or
 * upserts each user in turn, depending on BaseTools.isRefreshNeeded for the user time key.
 * searchPage reads the account's active rows back one page at a time.
 */
package com.cymetix.supercode.litepal.dao;

import android.text.TextUtils;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.litepal.entity.Users;

import java.util.List;

import org.litepal.crud.DataSupport;

public class UsersDao extends BaseDao<Users> {

	@Override
	public boolean save(Users obj) {
		return false;
	}

	@Override
	public void saveAll(List<Users> users) {
		// On the replace path the account's existing rows are deleted before the bulk insert, so
		// users absent from the list are removed locally.
		if (BaseTools.isRefreshNeeded(UpdateTimeDao.USER_TIME)) {
			DataSupport.deleteAll(Users.class, "myuserid = ?", userId);
			DataSupport.saveAll(users);
		} else {
			saveUsers(users);
		}
	}

	/**
	 * 更新数据库中的人员信息
	 */
	public void saveUsers(List<Users> users) {
		// Each user costs one select plus one insert or update; a match needs both userid and
		// myuserid, so the same userid under another account is a separate row.
		for (Users user : users) {
			List<Users> queryList = DataSupport.select("userid")
					.where("userid = ? and myuserid = ?", user.getUserID(), user.getMyUserId())
					.find(Users.class);
			if (ListUtils.isEmpty(queryList)) {
				user.save();
			} else {
				user.updateAll("userid = ? and myuserid = ?", user.getUserID(), user.getMyUserId());//按照userid和myuserid更新该用户的信息
			}
		}
	}

	@Override
	public List<Users> findAll() {
		return null;
	}

	@Override
	public List<Users> findPage(int pageSize, int pageNum) {
		return null;
	}

	@Override
	public List<Users> findByParentId(int parentId) {
		return null;
	}

	@Override
	public List<String> findNames(Users obj, int level, int currentPage) {
		return null;
	}

	@Override
	public List<String> findNameList(Users data, int level, int currentPage, int parentId) {
		return null;
	}

	@Override
	public int count() {
		return 0;
	}

	@Override
	public int countByParentId(int parentId) {
		return 0;
	}

	@Override
	public boolean existsName(String title) {
		return false;
	}

	@Override
	public boolean existsCode(String title) {
		return false;
	}

	@Override
	public boolean existsByKey(String key, int level) {
		return false;
	}

	@Override
	public int countById(int id) {
		return 0;
	}

	@Override
	public int countRange(int id) {
		return 0;
	}

	@Override
	public int deleteById(int id) {
		return 0;
	}

	@Override
	public int deleteByKey(String key) {
		return 0;
	}

	@Override
	public int deleteByIdAndKey(int id, String key) {
		return 0;
	}

	@Override
	public List<Users> searchPage(int pageSize, int pageNum, String keywords) {
		List<Users> userList;
		// Pages start at 1: with pageSize 20, pageNum 1 gives offset 0 and pageNum 3 gives offset
		// 40. Only rows with status "1" for the current account come back; a null or empty keyword
		// drops the name filter, otherwise it is wrapped in % for a substring LIKE match, so % or
		// _ inside it act as wildcards.
		if (!TextUtils.isEmpty(keywords))
			userList = DataSupport.select()
					.where("myuserid = ? and (userName like ?) and status = ?", userId, "%" + keywords + "%", "1")
					.limit(pageSize)
					.offset((pageNum - 1) * pageSize)
					.find(Users.class);
		else
			userList = DataSupport.select()
					.where("myuserid = ? and status = ?", userId, "1")
					.limit(pageSize)
					.offset((pageNum - 1) * pageSize)
					.find(Users.class);
		return userList;
	}

	@Override
	public int deleteAll() {
		return 0;
	}

	@Override
	public List<Users> findRange(int start, int end, int id) {
		return null;
	}
}
