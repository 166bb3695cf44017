/*
 * Queries, updates and deletes AddNodeConfig rows in the LitePal database, mostly scoped to the
 * userId inherited from BaseDao. Lookups that pass true to find or findAll also load associated
 * models eagerly. findByBatchIdOrEmpty and findByBatchIdLike replace an empty result with a new
 * list, so callers need no null check. countById, deleteByRowId, findByIds and
 * deleteSaveModeRecords ignore the user.
 */
package com.cymetix.supercode.litepal.dao;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.bean.AddNodeConfig;
import com.cymetix.supercode.bean.ExtField;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AddNodeConfigDao extends BaseDao<AddNodeConfig> {
	@Override
	public boolean save(AddNodeConfig entity) {
		return false;
	}
	
	@Override
	public int deleteAll() {
		// Removes only the current user's configs and returns the number of rows LitePal deleted.
		return DataSupport.deleteAll(AddNodeConfig.class, "userId = ?", userId);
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
		// Counts by primary key regardless of user, so the result is 0 or 1.
		return DataSupport.where("id = ?", String.valueOf(id)).count(AddNodeConfig.class);
	}
	public int deleteByRowId(long id) {
		return DataSupport.delete(AddNodeConfig.class,id);
	}

	@Override
	public int countRange(int id) {
		return 0;
	}

	public void updateFromId(AddNodeConfig config, int id) {
		// Applies config's field values to every row of this user whose id is at least id; with id
		// 5, rows 5, 6, 7 and beyond all change.
		config.updateAll("userId = ? and id >= ?", userId, String.valueOf(id));
	}

	@Override
	public void saveAll(List<AddNodeConfig> list) {
	}

	@Override
	public List<AddNodeConfig> findPage(int pageSize, int page) {
		return null;
	}
	@Override
	public List<AddNodeConfig> searchPage(int pageSize,int page, String key) {
		return null;
	}
	public List<AddNodeConfig> findFromId(int fromId) {
		// Returns this user's configs with id at least fromId, loading associations eagerly.
		return DataSupport.select().where("userId = ? and id >= ?", userId, String.valueOf(fromId))
				.find(AddNodeConfig.class, true);
	}
	public List<AddNodeConfig> findAllForUser() {
		return DataSupport.select().where(new String[]{"userId = ?", userId})
				.find(AddNodeConfig.class, true);
	}
	
	@Override
	public List<AddNodeConfig> findRange(int pageSize,int page, int index) {
		return null;
	}

	@Override
	public List<String> findNames(AddNodeConfig entity, int page, int pageSize) {
		return null;
	}
	@Override
	public List<String> findNameList(AddNodeConfig entity, int page, int pageSize, int id) {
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
	public boolean existsByKey(String key, int id) {
		return false;
	}

	@Override
	public List<AddNodeConfig> findAll() {
		return null;
	}

	@Override
	public List<AddNodeConfig> findByParentId(int parentId) {
		return null;
	}


	public List<AddNodeConfig> findByIds(long[] ids) {
		return DataSupport.findAll(AddNodeConfig.class,true, ids);
	}


	public List<AddNodeConfig> findByBatchId(String batchId) {
		// Matches batchID exactly for this user without eager loading, and unlike
		// findByBatchIdOrEmpty it does not replace an empty result.
		return DataSupport.select().where("userId = ? and batchID = ?", userId,batchId)
				.find(AddNodeConfig.class);
	}
	
	public List<AddNodeConfig> findByBatchIdOrEmpty(String batchId) {
		List<AddNodeConfig> list = DataSupport.select().where("batchID = ? and userid = ?", batchId,userId)
				.find(AddNodeConfig.class,true);
		if(ListUtils.isEmpty(list)) {
			list=new ArrayList<AddNodeConfig>();
		}
		return list;
	}
	
	public List<AddNodeConfig> findByBatchIdLike(String likeId) {
		// Substring match: likeId "12" matches batchID values such as "A120" or "12", and any % or
		// _ inside likeId also acts as a wildcard.
		List<AddNodeConfig> list = DataSupport.select().where("userid = ? and batchID like ?", userId,"%"+likeId+"%")
				.find(AddNodeConfig.class,true);
		if(ListUtils.isEmpty(list)) {
			list=new ArrayList<AddNodeConfig>();
		}
		return list;
	}


	/**
	 * 删除 saveMode 为 1 的节点配置及扩展字段
	 */
	public void deleteSaveModeRecords(){
		// Both deletes ignore userId and so clear saveMode 1 rows of all users.
		DataSupport.deleteAll(AddNodeConfig.class,"saveMode = ?",String.valueOf(1));
		DataSupport.deleteAll(ExtField.class,"saveMode = ?",String.valueOf(1));
	}



}
