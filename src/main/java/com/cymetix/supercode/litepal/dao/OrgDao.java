/*
 * Keeps the current user's organisation list in step with incoming data and serves paged keyword
 * lookups of active organisations. saveAll either wipes the user's rows and bulk-inserts, or
 * upserts each row by orgID, depending on BaseTools.isRefreshNeeded("orgTime"); rows with status
 * "-1" are purged afterwards. searchPage reads only the name, ID and code columns of status "1"
 * rows, newest CreateTime first.
 */
package com.cymetix.supercode.litepal.dao;

import android.text.TextUtils;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.litepal.entity.Org;

import java.util.List;

import org.litepal.crud.DataSupport;

public class OrgDao extends BaseDao<Org> {
	/**
	 * Column names that searchPage uses for selecting and ordering.
	 */
	private final String COLUMN_ORG_NAME = "orgName";
	private final String COLUMN_ORG_ID = "orgID";
	private final String COLUMN_ORG_CODE = "orgCode";
	private final String COLUMN_CREATE_TIME = "CreateTime";

	/**
	 * 不使用该方法
	 */
	@Override
	public boolean save(Org org) {

		return false;
	}

	@Override
	public int deleteAll() {
		return 0;
	}

	@Override
	public int deleteByKey(String key) {
		return 0;
	}

	@Override
	public int deleteById(int id) {
		return 0;
	}

	@Override
	public int deleteByIdAndKey(int id, String key) {
		return 0;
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
	public void saveAll(final List<Org> orgs) {
		// Both branches fall through to the status purge below, which filters on status "-1"
		// alone, so such rows are removed even when they were just inserted.
		if (BaseTools.isRefreshNeeded("orgTime")) {
			DataSupport.deleteAll(Org.class, "userid = ?", userId);
			DataSupport.saveAll(orgs);
		} else {
			saveOrUpdate(orgs);
		}
		//将已加载的带状态值的数据删掉
		DataSupport.deleteAll(Org.class, "status = ?", "-1");
	}

	public void saveOrUpdate(List<Org> orgs) {
		for (Org org : orgs) {
			// Matches on the org's own orgID and userId rather than the DAO's userId. An empty
			// result leads to an insert; otherwise updateAll writes this object's values over
			// every matching row. One query runs per org.
			List<Org> list = DataSupport.select("orgid").where("orgid = ? and userid = ?", org.getOrgID(), org.getUserId())
					.find(Org.class);
			if (ListUtils.isEmpty(list)) {
				org.save();
			} else {
				org.updateAll("orgid = ? and userid = ?", org.getOrgID(), org.getUserId());
			}
		}
	}

	@Override
	public List<Org> findPage(int pageSize, int pageNum) {
		return null;
	}

	@Override
	public List<Org> searchPage(int pageSize, int pageNum, String key) {
		if (!TextUtils.isEmpty(key)) {
			// pageNum is 1-based: pageSize 20 and pageNum 3 give offset 40 and return rows 41 to
			// 60. The key is wrapped in % on both sides, and any % or _ inside it also acts as a
			// LIKE wildcard.
			return DataSupport.select(COLUMN_ORG_NAME, COLUMN_ORG_ID, COLUMN_ORG_CODE)
					.where("userid = ? and (orgname like ? or orgcode like ?) and status = ?", userId, "%" + key + "%", "%" + key + "%","1")
					.order(COLUMN_CREATE_TIME + " desc").limit(pageSize).offset((pageNum - 1) * pageSize).find(Org.class);
		} else {
			return DataSupport.select(COLUMN_ORG_NAME, COLUMN_ORG_ID, COLUMN_ORG_CODE).order(COLUMN_CREATE_TIME + " desc")
					.where("userid = ? and status = ?", userId,"1").limit(pageSize).offset((pageNum - 1) * pageSize).find(Org.class);
		}
	}

	@Override
	public List<Org> findRange(int firstResult, int maxResult,int parentId) {
		return null;
	}

	@Override
	public List<String> findNames(Org t, int page,int size) {
		return null;
	}

	@Override
	public List<String> findNameList(Org t, int page,int size,int parentId) {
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
	public boolean existsName(String name) {
		return false;
	}

	@Override
	public boolean existsCode(String code) {
		return false;
	}

	@Override
	public boolean existsByKey(String key, int value) {
		return false;
	}

	@Override
	public List<Org> findAll() {
		return null;
	}

	@Override
	public List<Org> findByParentId(int parentId) {
		return null;
	}

}
