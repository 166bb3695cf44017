/*
 * Keeps CodeRelate rows, which pair a logisticsCode with a relatedCode under a codeBindType, in
 * the LitePal database, with every query scoped to the userId from BaseDao. It mirrors
 * CodeBindDao: the FromId forms add an id >= id bound so work can start from a known row, and
 * paging maps a 1-based page to offset (page - 1) * pageSize. The logisticsCodesByRelate methods
 * collect the logistics codes filed under one relatedCode.
 */
package com.cymetix.supercode.litepal.dao;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.litepal.entity.CodeRelate;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 物流码关联数据访问类
 */
public class CodeRelateDao extends BaseDao {
	
	/**
	 * BaseDao is used as a raw type, so these overrides take Object; passing anything but a
	 * CodeRelate throws ClassCastException.
	 */
	@Override
	public List findNames(Object o, int pageSize, int page) {
		return findLogisticsCodesByRelate((CodeRelate) o, pageSize, page);
	}

	@Override
	public List findNameList(Object o, int pageSize, int page, int id) {
		return findLogisticsCodesByRelateFromId((CodeRelate) o, pageSize, page, id);
	}

	@Override
	public boolean save(Object o) {
		return saveRelate((CodeRelate) o);
	}
	
	/**
	 * 保存物流关系
	 * @param relate
	 * @return
	 */
	public boolean saveRelate(CodeRelate relate) {
		return relate.save();
	}
	
	
	@Override
	public int deleteAll() {
		// Clears only this user's relations and returns how many rows went.
		return DataSupport.deleteAll(CodeRelate.class, "userid = ?", userId);
	}

	@Override
	public int deleteByKey(String key) {
		// Deletes by logisticsCode, not relatedCode, for this user.
		return DataSupport.deleteAll(CodeRelate.class, "userid = ? and logisticsCode = ?", userId, key);
	}

	@Override
	public int deleteById(int id) {
		// Range delete: every row of this user from id onward, e.g. id 7 removes 7, 8, 9 and
		// later.
		return DataSupport.deleteAll(CodeRelate.class, "userid = ? and id >= ?", userId, String.valueOf(id));
	}

	@Override
	public int deleteByIdAndKey(int id, String key) {
		// Range delete narrowed to one logisticsCode.
		return DataSupport.deleteAll(CodeRelate.class, "userid = ? and logisticsCode = ? and id >= ?", userId,key, String.valueOf(id));
	}

	@Override
	public int countById(int id) {
		return DataSupport.where("userid = ? and id = ?", userId,String.valueOf(id))
				.count(CodeRelate.class);
	}
	
	public int deleteByType(String  type) {
		// Removes all of this user's relations of one codeBindType.
		return DataSupport.deleteAll(CodeRelate.class, "userid = ? and codeBindType = ?", userId,type);
	}
	
	public int deleteByTypeFromId(String type,int id) {
		// Range delete within one codeBindType.
		return DataSupport.deleteAll(CodeRelate.class, "userid = ? and codeBindType = ? and id >= ?", userId, type,String.valueOf(id));
	}

	@Override
	public int countRange(int id) {
		return 0;
	}

	@Override
	public void saveAll(List list) {
	}

	public List<CodeRelate> findByTypeGrouped(String type) {
		// The group by text sits inside the where string, so the result has one row per distinct
		// relatedCode for this user and type.
		return DataSupport.where("userid = ? and codeBindType = ? group by relatedCode",
				userId,type)
				.find(CodeRelate.class);
	}
	public List<CodeRelate> findByType(String type) {
		return DataSupport.where("userid = ? and codeBindType = ? ",
				userId,type)
				.find(CodeRelate.class);
	}
	
	public List<CodeRelate> findByTypeFromIdGrouped(String type,int id) {
		// Same grouping, from id upward.
		return DataSupport.where("userid = ? and codeBindType = ? and id >= ? group by relatedCode",
				userId,type,String.valueOf(id))
				.find(CodeRelate.class);
	}
	
	public List<CodeRelate> findPageByType(int pageSize, int page,String type) {
		// Highest ids first; page is 1-based, so page 3 with pageSize 25 starts at offset 50.
		return DataSupport.where("userid = ? and codeBindType = ?", userId,type).order("id desc").limit(pageSize)
				.offset((page - 1) * pageSize).find(CodeRelate.class);
	}
	
	public List<CodeRelate> findPageByTypeFromId(String type,int id,int pageSize, int page) {
		return DataSupport.where("userid = ? and codeBindType = ? and id >= ?", userId,type,String.valueOf(id)).order("id desc").limit(pageSize)
				.offset((page - 1) * pageSize).find(CodeRelate.class);
	}
	
	/**
	 * 根据物流码，即关联码，查询关联物流码列表 
	 * @param relate
	 * @param pageSize
	 * @param page
	 * @return
	 */
	public List<String> logisticsCodesByRelate(CodeRelate relate, int pageSize,int page) {
		List<String> codes=new ArrayList<>();
		// Matches on type and relatedCode only; without an order clause page contents follow
		// database row order, and no match yields an empty list.
		List<CodeRelate> list=DataSupport.where("userid = ? and  codeBindType = ? and relatedCode = ?", userId,relate.getCodeBindType(),relate.getRelatedCode())
			.limit(pageSize).offset((page - 1) * pageSize).find(CodeRelate.class);
		if (!ListUtils.isEmpty(list)) {
			for (CodeRelate codeRelate : list) {
				codes.add(codeRelate.getLogisticsCode());
			}
		}
		return codes;
	}
	
	/**
	 * 根据关联码，从指定id起查询物流码列表
	 * @param relate
	 * @param pageSize
	 * @param page
	 * @return
	 */
	public List<String> logisticsCodesByRelateFromId(CodeRelate relate, int pageSize,int page,int id) {
		List<String> codes=new ArrayList<>();
		// Adds an id >= id bound to logisticsCodesByRelate's filter; page 2 with pageSize 50 skips
		// the first 50 matches at or above that id.
		List<CodeRelate> list=DataSupport.where("userid = ? and  codeBindType = ? and relatedCode = ? and id >= ?"
				, userId,relate.getCodeBindType(),relate.getRelatedCode(),String.valueOf(id))
			.limit(pageSize).offset((page - 1) * pageSize).find(CodeRelate.class);
		if (!ListUtils.isEmpty(list)) {
			for (CodeRelate codeRelate : list) {
				codes.add(codeRelate.getLogisticsCode());
			}
		}
		return codes;
	}

	@Override
	public List<CodeRelate> findPage(int pageSize, int page) {
		return null;
	}
	@Override
	public List<CodeRelate> searchPage(int pageSize,int page, String key) {
		return null;
	}
	
	@Override
	public List<CodeRelate> findRange(int pageSize,int page, int index) {
		return null;
	}
	public List<String> findLogisticsCodesByRelate(CodeRelate relate, int pageSize, int page) {
		return null;
	}
	public List<String> findLogisticsCodesByRelateFromId(CodeRelate relate, int pageSize, int page, int id) {
		return null;
	}

	/**
	 * 总记录数
	 */
	@Override
	public int count() {
		// Counts the user's relations of every type.
		return DataSupport.select("id").where(new String[]{"userid = ?",userId})
				.count(CodeRelate.class);
	}
	
	public int countByType(String type) {
		return DataSupport.select("id").where("userid = ? and codeBindType = ? ",userId,type)
				.count(CodeRelate.class);
	}
	
	public int countByTypeFromId(String type,int id) {
		// Uses the same filter as findPageByTypeFromId, so it gives that method's total row count.
		return DataSupport.select("id").where("userid = ? and codeBindType = ? and id >= ?",userId,type,String.valueOf(id))
				.count(CodeRelate.class);
	}

	@Override
	public int countByParentId(int parentId) {
		return 0;
	}

	@Override
	public boolean existsName(String name) {
		// True when any relation of this user has logisticsCode equal to name; relatedCode is not
		// checked.
		return !ListUtils.isEmpty(DataSupport.select("logisticsCode").where("userid = ? and logisticsCode = ?",
				userId,name) .find(CodeRelate.class));
	}

	@Override
	public boolean existsCode(String code) {
		return false;
	}

	@Override
	public boolean existsByKey(String key, int id) {
		return false;
	}

	@Override
	public List<CodeRelate> findAll() {
		return null;
	}

	@Override
	public List<CodeRelate> findByParentId(int parentId) {
		return null;
	}

   


	
}
