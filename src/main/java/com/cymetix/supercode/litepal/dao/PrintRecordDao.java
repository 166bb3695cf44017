/*
 * Saves print records through each record's own LitePal save and lists the current user's records
 * one page at a time, highest id first.
 */
package com.cymetix.supercode.litepal.dao;

import com.cymetix.supercode.ui.activity.hegezheng.PrintRecord;

import java.util.List;

import org.litepal.crud.DataSupport;

public class PrintRecordDao extends BaseDao<PrintRecord> {
	@Override
	public boolean save(PrintRecord obj) {
		// Returns LitePal's save result, which is true when the row was written.
		return obj.save();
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
	public void saveAll(List<PrintRecord> list) {
	}

	@Override
	public List<PrintRecord> findPage(int pageSize, int pageNum) {
		// Sorting by id desc puts the most recently inserted records first. pageNum is 1-based:
		// with pageSize 15, pageNum 1 gives offset 0 and pageNum 2 skips 15 rows.
		return DataSupport.where("userid = ?", userId).order("id desc")
				.limit(pageSize).offset((pageNum - 1) * pageSize).find(PrintRecord.class);
	}

	@Override
	public List<PrintRecord> searchPage(int page, int size, String k) {
		return null;
	}

	@Override
	public List<PrintRecord> findRange(int firstResult, int maxResult,
			int parentId) {
		return null;
	}

	@Override
	public List<String> findNames(PrintRecord t, int page, int size) {
		return null;
	}

	@Override
	public List<String> findNameList(PrintRecord t, int page, int size,
			int parentId) {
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
	public List<PrintRecord> findAll() {
		return null;
	}

	@Override
	public List<PrintRecord> findByParentId(int parentId) {
		return null;
	}
}
