/*
 * Keeps the current user's ConfigImage rows in the local database, using the same
 * refresh-or-upsert choice in saveAll as the other config DAOs. Here the upsert is keyed on
 * fieldKey plus userid, while deleteByFieldId removes rows by fieldID. searchPage returns one page
 * of the user's rows, narrowed by a substring when a key is given. The remaining overrides return
 * false, 0 or null without touching the database.
 */
package com.cymetix.supercode.litepal.dao;

import android.text.TextUtils;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.litepal.entity.node.ConfigImage;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * description: 图片
 **/
public class ConfigImageDao extends BaseDao<ConfigImage> {
    @Override
    public boolean save(ConfigImage configImage) {
        return false;
    }

    public int deleteByFieldId(String fieldId){
        // Removes the current user's rows for one fieldID and returns how many were deleted.
        return DataSupport.deleteAll(ConfigImage.class, "userid = ? and fieldID = ?", userId,fieldId);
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
    public void saveAll(List<ConfigImage> configImages) {
        // 需要刷新时替换当前用户的全部数据，否则逐条保存或更新
        if (BaseTools.isRefreshNeeded("configImageTime")){
            // The delete covers only the current userId. The list is then saved in full, so stored
            // rows that are not in the new list do not survive the refresh.
            DataSupport.deleteAll(ConfigImage.class, "userid = ?", userId);
            DataSupport.saveAll(configImages);
        } else {
            saveOrUpdate(configImages);
        }
    }

    public void saveOrUpdate(List<ConfigImage> configImages){
        for (int i = 0; i < configImages.size(); i++){
            ConfigImage configImage = configImages.get(i);
            // The lookup uses the entity's own fieldKey and userid. An empty result means the
            // entity is new and is inserted with save; otherwise updateAll copies its values onto
            // all rows with that key.
            List<ConfigImage> existFilterData = DataSupport.select("fieldKey")
                    .where("fieldKey = ? and userid = ?",
                            configImage.getFieldKey(), configImage.getUserId())
                    .find(ConfigImage.class);
            if (ListUtils.isEmpty(existFilterData)){
                configImage.save();
            } else {
                configImage.updateAll("fieldKey = ? and userid = ?",
                        configImage.getFieldKey(), configImage.getUserId());
            }
        }
    }

    @Override
    public List<ConfigImage> findPage(int pageSize, int position) {
        // Returns null rather than an empty list, so any caller must check before iterating.
        return null;
    }

    @Override
    public List<ConfigImage> searchPage(int pageSize, int position, String key) {
        // Paging is 1-based: pageSize 10 and position 1 give offset 0, and position 2 gives offset
        // 10. An empty or null key lists every row of the user. A non-empty key matches as a
        // substring in the name or code column. Only the three selected columns are filled in the
        // returned entities.
        if (!TextUtils.isEmpty(key)) {
            return DataSupport
                    .select("ConfigImageName","fieldKey","ConfigImageCode")
                    .where("userid = ? and (ConfigImageName like ? or ConfigImageCode like ?)", userId, "%" + key + "%", "%" + key + "%")
                    .limit(pageSize)
                    .offset((position - 1) * pageSize)
                    .find(ConfigImage.class);
        } else {
            return DataSupport.select("ConfigImageName","fieldKey","ConfigImageCode")
                    .where("userid = ?", userId)
                    .limit(pageSize)
                    .offset((position - 1) * pageSize)
                    .find(ConfigImage.class);

        }
    }

    @Override
    public List<ConfigImage> findRange(int position, int pageSize, int id) {
        return null;
    }

    @Override
    public List<String> findNames(ConfigImage bean, int pageSize, int position) {
        return null;
    }

    @Override
    public List<String> findNameList(ConfigImage bean, int pageSize, int position, int id) {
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
    public List<ConfigImage> findAll() {
        return null;
    }

    @Override
    public List<ConfigImage> findByParentId(int id) {
        return null;
    }
}
