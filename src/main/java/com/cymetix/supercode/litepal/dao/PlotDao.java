/*
 * Syncs plot rows for the current user and serves paged name search over active plots. saveAll
 * either wipes the user's plots and bulk-inserts, or upserts each plot by PlotsID, based on
 * BaseTools.isRefreshNeeded("plotTime"). Unlike the org and product sync, nothing is purged by
 * status afterwards. searchPage returns only plotsName and plotsID of status "1" rows.
 */
package com.cymetix.supercode.litepal.dao;

import android.text.TextUtils;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.litepal.entity.Plot;

import java.util.List;

import org.litepal.crud.DataSupport;

public class PlotDao extends BaseDao<Plot> {

	/**
	 * 不使用该方法
	 */
	@Override
	public boolean save(Plot plot) {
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
	public void saveAll(final List<Plot> t) {
		if (BaseTools.isRefreshNeeded("plotTime")) {
			// The wipe covers only the inherited userId's rows, while the inserted plots keep
			// whatever userId they carry.
			DataSupport.deleteAll(Plot.class, "userid = ?", userId);
			DataSupport.saveAll(t);
		} else {
			saveOrUpdate(t);
		}
	}

	public void saveOrUpdate(List<Plot> plots) {
		for (Plot plot : plots) {
			// The lookup uses each plot's own PlotsID and userId. A hit leads to updateAll over
			// all matching rows, and a miss leads to a plain insert.
			List<Plot> list = DataSupport.select("PlotsID").where("PlotsID = ? and userid = ?", plot.getPlotsID(), plot.getUserId())
					.find(Plot.class);
			if (ListUtils.isEmpty(list)) {
				plot.save();
			} else {
				plot.updateAll("PlotsID = ? and userid = ?", plot.getPlotsID(),plot.getUserId());
			}
		}
	}

	@Override
	public List<Plot> findPage(int pageSize, int pageNum) {
		return null;
	}

	@Override
	public List<Plot> searchPage(int pageSize, int pageNum, String key) {
		if (!TextUtils.isEmpty(key)) {
			// No order clause is given, so page order is whatever SQLite returns. The offset is
			// (pageNum - 1) * pageSize, so pageSize 10 and pageNum 2 skip the first 10 rows.
			return DataSupport.select("plotsName", "plotsID").where("userid = ? and (plotsName like ?) and status = ?", userId, "%" + key + "%","1")
					.limit(pageSize).offset((pageNum - 1) * pageSize).find(Plot.class);
		} else {
			return DataSupport.select("plotsName", "plotsID").where("userid = ? and status = ?", userId,"1").limit(pageSize).offset((pageNum - 1) * pageSize)
					.find(Plot.class);
		}
	}

	@Override
	public List<Plot> findRange(int firstResult, int maxResult,int parentId) {
		return null;
	}

	@Override
	public List<String> findNames(Plot t, int page,int size) {
		return null;
	}

	@Override
	public List<String> findNameList(Plot t, int page,int size,int parentId) {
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
	public List<Plot> findAll() {
		return null;
	}

	@Override
	public List<Plot> findByParentId(int parentId) {
		return null;
	}

}
