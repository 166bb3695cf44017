/*
 * Keeps the current user's ConfigText rows, single-line text fields, in the local database.
 * saveAll chooses between replacing all of the user's rows and an upsert per item keyed on
 * fieldKey and userid, and deleteByFieldId removes one field's rows. searchPage reads a page of
 * the user's rows, optionally filtered by a substring. The other overrides return false, 0 or null
 * without a query.
 */
package com.cymetix.supercode.litepal.dao;

import android.text.TextUtils;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.litepal.entity.node.ConfigText;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * description:  单行文本
 **/
public class ConfigTextDao extends BaseDao<ConfigText>{
    @Override
    public boolean save(ConfigText configText) {
        // Returns false and stores nothing; saving goes through saveAll.
        return false;
    }

    @Override
    public int deleteAll() {
        return 0;
    }

    public int deleteByFieldId(String fieldId){
        // Deletes the current user's rows with the given fieldID and returns the number of deleted
        // rows.
        return DataSupport.deleteAll(ConfigText.class, "userid = ? and fieldID = ?", userId,fieldId);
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
    public void saveAll(List<ConfigText> configTexts) {
        // 需要刷新时替换当前用户的全部数据，否则逐条保存或更新
        if (BaseTools.isRefreshNeeded("configImageTime")){
            // Clears only the current userId's rows before inserting the whole list, so the stored
            // set becomes exactly what was passed in for that user.
            DataSupport.deleteAll(ConfigText.class, "userid = ?", userId);
            DataSupport.saveAll(configTexts);
        } else {
            saveOrUpdate(configTexts);

        }
    }

    public void saveOrUpdate(List<ConfigText> configTexts){
        for (int i = 0; i < configTexts.size(); i++){
            ConfigText configText = configTexts.get(i);
            // Matching uses the entity's own fieldKey and userid. No match means save inserts a
            // new row; a match means updateAll overwrites every row with that pair.
            List<ConfigText> existFilterData = DataSupport.select("fieldKey")
                    .where("fieldKey = ? and userid = ?",
                            configText.getFieldKey(), configText.getUserId())
                    .find(ConfigText.class);
            if (ListUtils.isEmpty(existFilterData)){
                configText.save();
            } else {
                configText.updateAll("fieldKey = ? and userid = ?",
                        configText.getFieldKey(), configText.getUserId());
            }
        }
    }

    @Override
    public List<ConfigText> findPage(int pageSize, int position) {
        return null;
    }

    @Override
    public List<ConfigText> searchPage(int pageSize, int position, String key) {
        // For a 1-based position, the offset is (position-1)*pageSize; for example, position 4
        // with pageSize 25 skips 75 rows. A non-empty key is searched for as a substring in name
        // and code. An empty or null key returns the user's rows unfiltered. Only the three
        // selected columns are populated.
        if (!TextUtils.isEmpty(key)) {
            return DataSupport
                    .select("ConfigTextName","fieldID","ConfigTextCode")
                    .where("userid = ? and (ConfigTextName like ? or ConfigTextCode like ?)", userId, "%" + key + "%", "%" + key + "%")
                    .limit(pageSize)
                    .offset((position - 1) * pageSize)
                    .find(ConfigText.class);
        } else {
            return DataSupport.select("ConfigTextName","fieldID","ConfigTextCode")
                    .where("userid = ?", userId)
                    .limit(pageSize)
                    .offset((position - 1) * pageSize)
                    .find(ConfigText.class);

        }
    }

    @Override
    public List<ConfigText> findRange(int position, int pageSize, int id) {
        return null;
    }

    @Override
    public List<String> findNames(ConfigText bean, int pageSize, int position) {
        return null;
    }

    @Override
    public List<String> findNameList(ConfigText bean, int pageSize, int position, int id) {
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
    public List<ConfigText> findAll() {
        return null;
    }

    @Override
    public List<ConfigText> findByParentId(int id) {
        return null;
    }
}
