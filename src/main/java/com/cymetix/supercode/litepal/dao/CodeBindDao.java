/*
 * Writes, deletes, counts and pages CodeBind rows in the LitePal database, each query limited to
 * the userId from BaseDao. Rows are split by codeBindType, and many methods come in pairs where
 * the FromId form adds an id >= id bound, so a caller can work on just the rows from a known id
 * onward. Paged methods turn a 1-based page into an offset of (page - 1) * pageSize, and the
 * logisticsCodesByBind methods reduce matching rows to their logistics codes for one product and
 * batch.
 */
package com.cymetix.supercode.litepal.dao;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.litepal.entity.CodeBind;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 物流码绑定数据访问类
 */
public class CodeBindDao extends BaseDao {
	
	/**
	 * BaseDao is used as a raw type, so these overrides take Object; passing anything but a
	 * CodeBind throws ClassCastException.
	 */
	@Override
	public List findNames(Object o, int pageSize, int page) {
		return findLogisticsCodesByBind((CodeBind) o, pageSize, page);
	}

	@Override
	public List findNameList(Object o, int pageSize, int page, int id) {
		return findLogisticsCodesByBindFromId((CodeBind) o, pageSize, page, id);
	}

	@Override
	public boolean save(Object o) {
		return saveBind((CodeBind) o);
	}
	
	/**
	 * 保存物流关系
	 * @param bind
	 * @return
	 */
	public boolean saveBind(CodeBind bind) {
		return bind.save();
	}
	
	
	@Override
	public int deleteAll() {
		return DataSupport.deleteAll(CodeBind.class, "userid = ?", userId);
	}

	@Override
	public int deleteByKey(String key) {
		// Removes every row of this user with that logistics code and returns the count.
		return DataSupport.deleteAll(CodeBind.class, "userid = ? and logisticsCode = ?", userId, key);
	}

	@Override
	public int deleteById(int id) {
		// Deletes all of the user's rows with id at or above id, not just one: id 10 removes 10,
		// 11, 12 and so on.
		return DataSupport.deleteAll(CodeBind.class, "userid = ? and id >= ?", userId, String.valueOf(id));
	}

	@Override
	public int deleteByIdAndKey(int id, String key) {
		// Same range delete, narrowed to one logistics code.
		return DataSupport.deleteAll(CodeBind.class, "userid = ? and logisticsCode = ? and id >= ?", userId,key, String.valueOf(id));
	}

	@Override
	public int countById(int id) {
		return DataSupport.where("userid = ? and id = ?", userId,String.valueOf(id))
				.count(CodeBind.class);
	}
	
	public int deleteByType(String  type) {
		return DataSupport.deleteAll(CodeBind.class, "userid = ? and codeBindType = ?", userId,type);
	}
	
	public int deleteByTypeFromId(String type,int id) {
		// Range form of deleteByType: type "1" and id 50 remove this user's type-1 rows with id 50
		// and up.
		return DataSupport.deleteAll(CodeBind.class, "userid = ? and codeBindType = ? and id >= ?", userId, type,String.valueOf(id));
	}

	@Override
	public int countRange(int id) {
		return 0;
	}

	@Override
	public void saveAll(List list) {
	}

	public List<CodeBind> findByTypeGrouped(String type) {
		// The group by text is appended inside the where clause, yielding one row per productID
		// and productBatchID pair for this user and type.
		return DataSupport.where("userid = ? and codeBindType = ? group by productID,productBatchID",
				userId,type)
				.find(CodeBind.class);
	}
	public List<CodeBind> findByType(String type) {
		return DataSupport.where("userid = ? and codeBindType = ? ",
				userId,type)
				.find(CodeBind.class);
	}
	
	public List<CodeBind> findByTypeFromIdGrouped(String type,int id) {
		// Grouped like findByTypeGrouped, counting only rows from id upward.
		return DataSupport.where("userid = ? and codeBindType = ? and id >= ? group by productID,productBatchID",
				userId,type,String.valueOf(id))
				.find(CodeBind.class);
	}
	
	public List<CodeBind> findPageByType(int pageSize, int page,String type) {
		// Newest ids first; page 1 with pageSize 10 gives offset 0, page 2 offset 10.
		return DataSupport.where("userid = ? and codeBindType = ?", userId,type).order("id desc").limit(pageSize)
				.offset((page - 1) * pageSize).find(CodeBind.class);
	}
	
	public List<CodeBind> findPageByTypeFromId(String type,int id,int pageSize, int page) {
		return DataSupport.where("userid = ? and codeBindType = ? and id >= ?", userId,type,String.valueOf(id)).order("id desc").limit(pageSize)
				.offset((page - 1) * pageSize).find(CodeBind.class);
	}
	
	/**
	 * 根据绑定类型、产品和批次，分页查询物流码
	 * @param bind
	 * @param pageSize
	 * @param page
	 * @return
	 */
	public List<String> logisticsCodesByBind(CodeBind bind, int pageSize,int page) {
		List<String> codes=new ArrayList<>();
		// No order clause, so which codes land on a page follows the database's row order; the
		// result is an empty list, never null, when nothing matches.
		List<CodeBind> list=DataSupport.where("userid = ? and  codeBindType = ? and productID = ? and productBatchID = ?", userId,bind.getCodeBindType(),bind.getProductID(),bind.getProductBatchID())
			.limit(pageSize).offset((page - 1) * pageSize).find(CodeBind.class);
		if (!ListUtils.isEmpty(list)) {
			for (CodeBind codeBind : list) {
				codes.add(codeBind.getLogisticsCode());
			}
		}
		return codes;
	}
	
	/**
	 * 根据绑定类型、产品和批次，从指定id起分页查询物流码
	 * @param bind
	 * @param pageSize
	 * @param page
	 * @return
	 */
	public List<String> logisticsCodesByBindFromId(CodeBind bind, int pageSize,int page,int id) {
		List<String> codes=new ArrayList<>();
		// Same as logisticsCodesByBind with an extra id >= id lower bound.
		List<CodeBind> list=DataSupport.where("userid = ? and  codeBindType = ? and productID = ? and productBatchID = ? and id >= ?"
				, userId,bind.getCodeBindType(),bind.getProductID(),bind.getProductBatchID(),String.valueOf(id))
			.limit(pageSize).offset((page - 1) * pageSize).find(CodeBind.class);
		if (!ListUtils.isEmpty(list)) {
			for (CodeBind codeBind : list) {
				codes.add(codeBind.getLogisticsCode());
			}
		}
		return codes;
	}

	@Override
	public List<CodeBind> findPage(int pageSize, int page) {
		return null;
	}
	@Override
	public List<CodeBind> searchPage(int pageSize,int page, String key) {
		return null;
	}
	
	@Override
	public List<CodeBind> findRange(int pageSize,int page, int index) {
		return null;
	}
	public List<String> findLogisticsCodesByBind(CodeBind bind, int pageSize, int page) {
		return null;
	}
	public List<String> findLogisticsCodesByBindFromId(CodeBind bind, int pageSize, int page, int id) {
		return null;
	}

	/**
	 * 当前用户的总记录数
	 */
	@Override
	public int count() {
		// Counts all of this user's bindings regardless of type.
		return DataSupport.select("id").where(new String[]{"userid = ?",userId})
				.count(CodeBind.class);
	}
	
	public int countByType(String type) {
		return DataSupport.select("id").where("userid = ? and codeBindType = ? ",userId,type)
				.count(CodeBind.class);
	}
	
	public int countByTypeFromId(String type,int id) {
		// Counts with the same filter as findPageByTypeFromId, usable to work out its number of
		// pages.
		return DataSupport.select("id").where("userid = ? and codeBindType = ? and id >= ?",userId,type,String.valueOf(id))
				.count(CodeBind.class);
	}

	@Override
	public int countByParentId(int parentId) {
		return 0;
	}

	@Override
	public boolean existsName(String name) {
		// True when this user already has a binding whose logisticsCode equals name; the lookup
		// selects only that column.
		return !ListUtils.isEmpty(DataSupport.select("logisticsCode").where("userid = ? and logisticsCode = ?",
				userId,name) .find(CodeBind.class));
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
	public List<CodeBind> findAll() {
		return null;
	}

	@Override
	public List<CodeBind> findByParentId(int parentId) {
		return null;
	}

   


	
}
