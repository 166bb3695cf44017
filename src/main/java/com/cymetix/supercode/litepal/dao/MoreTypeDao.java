/*
 * Stores MoreTypeBean rows for the inherited userId and treats them as sets keyed by model name.
 * saveAll and replaceByModelName first delete the user's rows for one model name and then insert
 * the new beans one by one, so a repeat call replaces the set rather than duplicating it. The
 * listing and name-search reads return one row per modelName/titleName pair, while
 * findByModelAndTitle returns every row of one pair.
 */
package com.cymetix.supercode.litepal.dao;

import android.text.TextUtils;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.ui.activity.hegezheng.MoreTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MoreTypeDao extends BaseDao<MoreTypeBean> {
	@Override
	public boolean save(MoreTypeBean type) {
		return type.save();
	}
	@Override
	public int deleteAll() {
		return 0;
	}

	@Override
	public int deleteByKey(String key) {
		// Returns the number of rows LitePal deleted; only the current user's rows whose modelName
		// equals key exactly are removed.
		return DataSupport.deleteAll(MoreTypeBean.class, "userid = ? and modelName = ?", userId,key);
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
	public void saveAll(final List<MoreTypeBean> moreTypeBeen) {
		// An empty list returns here before any delete, so the stored rows are kept.
		if (moreTypeBeen.isEmpty()) {
			return;
		}
		// The delete key comes from the first bean only; for beans that all carry model "m", the
		// user's "m" rows are removed and then each bean is inserted, leaving exactly the new set.
		deleteByKey(moreTypeBeen.get(0).getModelName());
			for (MoreTypeBean moreTypeBean : moreTypeBeen) {
				moreTypeBean.save();
			}
	}
	
	public void replaceByModelName(final String parentTypeName,final List<MoreTypeBean> types) {
		// There is no empty check here: an empty types list still deletes every row of
		// parentTypeName for the user and inserts nothing.
		deleteByKey(parentTypeName);
			for (MoreTypeBean moreTypeBean : types) {
				moreTypeBean.save();
			}
	}

	@Override
	public List<MoreTypeBean> findPage(int page,int size) {
		return null;
	}

	@Override
	public List<MoreTypeBean> searchPage(int page, int size, String name) {
		List<MoreTypeBean> result = new ArrayList<>();
		if (!TextUtils.isEmpty(name)) {
			// The group by text rides inside the where string, so one row comes back per
			// modelName/titleName pair. The name match then runs in memory with a case-sensitive
			// contains: name "ab" keeps modelName "tabs" but not "TABS".
			List<MoreTypeBean> list = DataSupport.select("modelName","titleName","modelType").order("id desc")
					.where("userid = ?  group by modelName,titleName",userId)
					.find(MoreTypeBean.class);
			for (MoreTypeBean bean : list) {
				if(bean.getModelName().contains(name)){
					result.add(bean);
				}
			}
		} else {
			result = DataSupport.select("modelName","titleName","modelType")
					.where("userid = ?  group by modelName,titleName",userId).order("id desc")
					.find(MoreTypeBean.class);
		}
		return result;
	}

	@Override
	public List<MoreTypeBean> findRange(int firstResult, int maxResult,int parentId) {
		return null;
	}

	@Override
	public List<String> findNames(MoreTypeBean t, int page,int size) {
		return null;
	}

	@Override
	public List<String> findNameList(MoreTypeBean t, int page,int size,int parentId) {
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
		return !ListUtils.isEmpty(DataSupport.select("modelName").where("userid = ? and modelName = ?", userId, name)
				.find(MoreTypeBean.class));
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
	public List<MoreTypeBean> findAll() {
		// Uses the same grouping as searchPage but selects all columns, so the user gets one row
		// per modelName/titleName pair with the highest ids ordered first.
		return DataSupport.where("userid = ?  group by modelName,titleName",userId).order("id desc").find(MoreTypeBean.class);
	}

	@Override
	public List<MoreTypeBean> findByParentId(int parentId) {
		return null;
	}
	
	public List<MoreTypeBean> findByModelAndTitle(String modelName,String titleName) {
		return DataSupport.where("userid = ? and modelName = ? and titleName = ? ", userId, modelName,titleName)
				.find(MoreTypeBean.class);
	}
	
}
