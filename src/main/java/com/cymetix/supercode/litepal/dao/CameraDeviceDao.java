/*
 * Persists and searches CameraDevice rows in the LitePal database for the user held by BaseDao.
 * saveAll chooses between replacing all of the user's devices and upserting each one, based on the
 * deviceTime flag from BaseTools. searchPage returns one page of devices whose status is "1",
 * optionally filtered by name.
 */
package com.cymetix.supercode.litepal.dao;

import android.text.TextUtils;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.litepal.entity.CameraDevice;

import java.util.List;

import org.litepal.crud.DataSupport;

public class CameraDeviceDao extends BaseDao<CameraDevice> {

	@Override
	public boolean save(CameraDevice entity) {
		return false;
	}

	@Override
	public int deleteAll() {
		return 0;
	}
	public int deleteByDeviceId(String deviceId) {
		// Deletes the device only for the current user and returns the number of rows removed.
		return DataSupport.deleteAll(CameraDevice.class, "userid = ? and deviceID = ?", userId,deviceId);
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
	public void saveAll(List<CameraDevice> list) {
		// Flag set: delete every device of this user, then insert the list; this method leaves the
		// flag set, so the next call replaces again unless
		// BaseTools.clearRefreshFlag("deviceTime") is called.
		if(BaseTools.isRefreshNeeded("deviceTime")) {
			DataSupport.deleteAll(CameraDevice.class, "userid = ?", userId);
			DataSupport.saveAll(list);
		}else {
			saveOrUpdateDevices(list);
		}
		
	}
	public void saveOrUpdateDevices(List<CameraDevice> list) {
		for (CameraDevice cameraDevice : list) {
			// Keyed on deviceID with the device's own userId, not the DAO's: new pairs are
			// inserted, existing ones updated in place.
			if (ListUtils.isEmpty(DataSupport.select("deviceid").where("deviceid = ? and userid = ?", cameraDevice.getDeviceID(),cameraDevice.getUserId()).find(CameraDevice.class))) {
				cameraDevice.save();
			}else {
				cameraDevice.updateAll("deviceid = ? and userid = ?", cameraDevice.getDeviceID(),cameraDevice.getUserId());
			}
		}
		
	}

	@Override
	public List<CameraDevice> findPage(int pageSize, int page) {
		return null;
	}

	@Override
	public List<CameraDevice> searchPage(int pageSize,int page, String key) {
		if(!TextUtils.isEmpty(key)) {
			// No order clause, so page boundaries follow the database's row order; page is 1-based
			// with offset (page - 1) * pageSize, and key matches any part of deviceName.
			return DataSupport.select().where("userid = ? and (deviceName like ?)"+" and status = ?", userId,"%"+key+"%","1")
					.limit(pageSize).offset((page - 1) * pageSize).find(CameraDevice.class);
		}
		return DataSupport.select().where("userid = ? and status = ?", userId,"1")
				.limit(pageSize).offset((page - 1) * pageSize).find(CameraDevice.class);
	}

	@Override
	public List<CameraDevice> findRange(int pageSize,int page, int index) {
		return null;
	}

	@Override
	public List<String> findNames(CameraDevice entity, int page, int pageSize) {
		return null;
	}
	@Override
	public List<String> findNameList(CameraDevice entity, int page, int pageSize, int id) {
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
	public List<CameraDevice> findAll() {
		return null;
	}

	@Override
	public List<CameraDevice> findByParentId(int parentId) {
		return null;
	}

}
