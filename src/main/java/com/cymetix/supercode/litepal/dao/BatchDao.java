/*
 * Stores and pages Batch rows in the LitePal database, mostly limited to the userId from BaseDao.
 * saveAll either replaces the user's batches or upserts them one by one, chosen by the
 * productBatchTime flag in BaseTools, then purges rows whose status is -1. Paged lookups order by
 * CreateTime descending and turn a 1-based page number into an offset. The by-product and
 * by-batch-id lookups return an empty list rather than nothing.
 */
package com.cymetix.supercode.litepal.dao;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.litepal.entity.Batch;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class BatchDao extends BaseDao<Batch> {

	@Override
	public boolean save(Batch entity) {
		// Looks up an existing row with the same productBatchID and the entity's own userId; only
		// a fresh insert can return true, since the update branch leaves result false.
		boolean result=false;
		List<Batch> batches=DataSupport.select("ProductBatchID").where("productbatchid = ? and userid = ?", entity.getProductBatchID(),entity.getUserId())
				.find(Batch.class);
		if(ListUtils.isEmpty(batches)) {
			result=entity.save();//保存
		}else {
			entity.updateAll("productbatchid = ? and userid = ?", entity.getProductBatchID(),entity.getUserId());
		}
		return result;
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
		return DataSupport.where("id = ? and userId = ?", String.valueOf(id),userId).count(Batch.class);
	}

	public int deleteByProductBatchId(String productBatchId) {
		return DataSupport.deleteAll(Batch.class, "productBatchID = ? and userId = ?", String.valueOf(productBatchId),userId);
	}
	@Override
	public int countRange(int id) {
		return 0;
	}

	public int updateById(Batch batch) {
		// Updates by the batch's id, but only if that row belongs to the user held by this DAO.
		return batch.updateAll("id = ? and userId = ?", String.valueOf(batch.getId()),userId);
	}
	public void markNotUploaded(String productBatchId) {
		// Sets unUpload and isSelect to 0 for this user's batch, which drops it from
		// findUnuploadedPage, as that query filters unUpload = 1.
		ContentValues contentValues=new ContentValues();
		contentValues.put("unUpload", 0);
		contentValues.put("isSelect", 0);
		DataSupport.updateAll(Batch.class,contentValues, "userId = ? and ProductBatchID =?", userId,productBatchId);
	}
	@Override
	public void saveAll(List<Batch> list) {
		// When the productBatchTime flag is set the user's batches are replaced wholesale; this
		// method never clears the flag, so replacement repeats on each call until
		// BaseTools.clearRefreshFlag("productBatchTime") runs.
		if(BaseTools.isRefreshNeeded("productBatchTime")) {
			DataSupport.deleteAll(Batch.class, "userid = ?", userId);
			DataSupport.saveAll(list);
		}else {
			saveOrUpdateBatches(list);
		}
		// Runs after either branch and, having no userid filter, drops status -1 rows of every
		// user, including rows just saved.
		DataSupport.deleteAll(Batch.class, "status = ?","-1");
	}
	
	/**
	 * 保存或更新批次数据
	 */
	public void saveOrUpdateBatches(List<Batch> list) {
		for (Batch batch : list) {
			// Upsert keyed on productBatchID plus the batch's own userId: a missing pair is
			// inserted, otherwise every matching row is updated.
			if (ListUtils.isEmpty(DataSupport.select("productbatchid").where("productbatchid = ? and userid = ?", batch.getProductBatchID(),batch.getUserId()).find(Batch.class))) {
				batch.save();
			}else {
				batch.updateAll("productbatchid = ? and userid = ?", batch.getProductBatchID(),batch.getUserId());
			}
		}
		
	}

	@Override
	public List<Batch> findPage(int pageSize, int page) {
		return null;
	}
	@Override
	public List<Batch> searchPage(int pageSize,int page, String key) {
		if(!TextUtils.isEmpty(key)) {
			// Pages are 1-based: pageSize 20 and page 3 give offset 40, so rows 41 to 60 of the
			// newest-first list; key matches any part of productBatchCode.
			return DataSupport.select().where("userid = ? and (productBatchCode like ?)", userId,"%"+key+"%")
					.order("CreateTime desc").limit(pageSize).offset((page - 1) * pageSize).find(Batch.class);
		}
		return DataSupport.select().where(new String[]{"userid = ?",userId})
				.order("CreateTime desc").limit(pageSize).offset((page - 1) * pageSize).find(Batch.class);
	}
	
	public List<Batch> findPageByProductAndCode(int pageSize,int page,String productId, String key) {
		if(!TextUtils.isEmpty(key)) {
			// Same paging as searchPage but limited to one productID.
			return DataSupport.select().where("userid = ? and productID = ? and (productBatchCode like ?)", userId,productId,"%"+key+"%")
					.order("CreateTime desc").limit(pageSize).offset((page - 1) * pageSize).find(Batch.class);
		}
		return DataSupport.select().where("userid = ? and productID = ?", userId,productId)
				.order("CreateTime desc").limit(pageSize).offset((page - 1) * pageSize).find(Batch.class);
	}
	public List<Batch> findUnuploadedPage(int pageSize,int page, String key){
		if(!TextUtils.isEmpty(key)) {
			// Lists only batches with unUpload = 1, newest first.
			return DataSupport.select().where("userid = ? and unUpload = ? and (productBatchCode like ?)", userId,String.valueOf(1),"%"+key+"%")
					.order("CreateTime desc").limit(pageSize).offset((page - 1) * pageSize).find(Batch.class);
		}
		return DataSupport.select().where(new String[]{"userid = ? and unUpload = ?",userId,String.valueOf(1)})
				.order("CreateTime desc").limit(pageSize).offset((page - 1) * pageSize).find(Batch.class);
	}
	
	@Override
	public List<Batch> findRange(int pageSize,int page, int index) {
		return null;
	}

	@Override
	public List<String> findNames(Batch entity, int page, int pageSize) {
		return null;
	}
	@Override
	public List<String> findNameList(Batch entity, int page, int pageSize, int id) {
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
	public List<Batch> findAll() {
		return null;
	}

	@Override
	public List<Batch> findByParentId(int parentId) {
		return null;
	}
	/**
	 * 根据产品ID进行查找
	 * @param productId
	 * @return
	 */
	public List<Batch> findByProductId(String productId) {
		// Only traceType "0" batches of this product for this user, newest first; an empty result
		// becomes a new empty list.
		List<Batch> list=DataSupport.select().where("productID = ? and traceType = ? and userId = ?", productId,"0",userId)
				.order("CreateTime desc").find(Batch.class);
		if (ListUtils.isEmpty(list)) {
			list=new  ArrayList<Batch>();
		}
		return list;
	}
	public List<Batch> findByProductBatchId(String batchId) {
		// Matches productBatchID across all users.
		List<Batch> list=DataSupport.select().where(new String[]{"productBatchID = ?", batchId})
				.find(Batch.class);
		if (ListUtils.isEmpty(list)) {
			list=new  ArrayList<Batch>();
		}
		return list;
	}


	

}
