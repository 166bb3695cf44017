/*
 * Keeps the current user's ConfigOption rows, the entries of a dropdown, in the local database.
 * saveAll either replaces the user's rows or upserts each option by fieldKey and userid. Reads
 * come through searchPage and through findById and findByFieldId, which return full rows of the
 * current user. Deletion is by fieldID only. The other overrides return fixed false, 0 or null
 * values.
 */
package com.cymetix.supercode.litepal.dao;

import android.text.TextUtils;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.litepal.entity.node.ConfigOption;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * description:  下拉选项
 **/
public class ConfigOptionDao extends BaseDao<ConfigOption>{
    @Override
    public boolean save(ConfigOption configOption) {
        return false;
    }

    public int deleteByFieldId(String fieldId){
        // Deletes the current user's options for one fieldID, returning the deleted-row count from
        // LitePal.
        return DataSupport.deleteAll(ConfigOption.class, "userid = ? and fieldID = ?", userId,fieldId);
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
    public void saveAll(List<ConfigOption> configOptions) {
        // 需要刷新时替换当前用户的全部数据，否则逐条保存或更新
        if (BaseTools.isRefreshNeeded("configImageTime")){
            // Scoped to the current userId, so other users' options remain. The list is then
            // inserted unchanged, replacing the user's previous set.
            DataSupport.deleteAll(ConfigOption.class, "userid = ?", userId);
            DataSupport.saveAll(configOptions);
        } else {
            saveOrUpdate(configOptions);
        }
    }

    public void saveOrUpdate(List<ConfigOption> configOptions){
        for (int i = 0; i < configOptions.size(); i++){
            ConfigOption configOption = configOptions.get(i);
            // The match uses each option's own fieldKey and userid. A miss inserts the option; a
            // hit updates every row with that pair using the option's values.
            List<ConfigOption> existFilterData = DataSupport.select("fieldKey")
                    .where("fieldKey = ? and userid = ?",
                            configOption.getFieldKey(), configOption.getUserId())
                    .find(ConfigOption.class);
            if (ListUtils.isEmpty(existFilterData)){
                configOption.save();
            } else {
                configOption.updateAll("fieldKey = ? and userid = ?",
                        configOption.getFieldKey(), configOption.getUserId());
            }
        }
    }

    @Override
    public List<ConfigOption> findPage(int pageSize, int position) {
        return null;
    }

    @Override
    public List<ConfigOption> searchPage(int pageSize, int position, String key) {
        // With pageSize 15 and position 2 the offset is (2-1)*15 = 15, so the second page starts
        // at the sixteenth row. An empty or null key returns an unfiltered page. Otherwise name
        // and code are searched for the key as a substring. Only the three selected columns are
        // loaded into the results.
        if (!TextUtils.isEmpty(key)) {
            return DataSupport
                    .select("ConfigOptionName","fieldID","ConfigOptionCode")
                    .where("userid = ? and (ConfigOptionName like ? or ConfigOptionCode like ?)", userId, "%" + key + "%", "%" + key + "%")
                    .limit(pageSize)
                    .offset((position - 1) * pageSize)
                    .find(ConfigOption.class);
        } else {
            return DataSupport.select("ConfigOptionName","fieldID","ConfigOptionCode")
                    .where("userid = ?", userId)
                    .limit(pageSize)
                    .offset((position - 1) * pageSize)
                    .find(ConfigOption.class);

        }

    }
    public List<ConfigOption> findById(int id){
        // The int id is passed as a string, as LitePal's where arguments are strings. The result
        // is a list that is empty when the current user has no row with that id.
        return DataSupport.select()
                .where("userid = ? and id = ?", userId, String.valueOf(id))
                .find(ConfigOption.class);
    }

    public List<ConfigOption> findByFieldId(String id){
        // FieldID differs in case from fieldID elsewhere; SQLite column names are
        // case-insensitive, so both refer to the same column. All columns are loaded.
        return DataSupport.select()
                .where("userid = ? and FieldID = ?", userId, id)
                .find(ConfigOption.class);
    }
    @Override
    public List<ConfigOption> findRange(int position, int pageSize, int id) {
        return null;
    }

    @Override
    public List<String> findNames(ConfigOption bean, int pageSize, int position) {
        return null;
    }

    @Override
    public List<String> findNameList(ConfigOption bean, int pageSize, int position, int id) {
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
    public List<ConfigOption> findAll() {
        return null;
    }

    @Override
    public List<ConfigOption> findByParentId(int id) {
        return null;
    }
}
