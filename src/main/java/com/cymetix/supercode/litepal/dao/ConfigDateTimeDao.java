/*
 * Keeps the current user's ConfigDatetime rows in the local database through LitePal's static
 * DataSupport calls. saveAll either replaces all of the user's rows or upserts each item by
 * fieldID and userid, and searchPage reads one page of the user's rows. The userId used in these
 * queries is not declared in this class. The other overrides do no database work and return false,
 * 0 or null.
 */
package com.cymetix.supercode.litepal.dao;

import android.text.TextUtils;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.litepal.entity.node.ConfigDatetime;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * description:ConfigDateTime  时间
 **/
public class ConfigDateTimeDao extends BaseDao<ConfigDatetime>{
    @Override
    public boolean save(ConfigDatetime configDatetime) {
        // Returns false without writing anything; rows reach the database only through saveAll or
        // saveOrUpdate.
        return false;
    }

    public int deleteByFieldId(String fieldID){
        // Deletes the current user's rows with this fieldID and returns LitePal's count of deleted
        // rows, which is 0 when nothing matches.
        return DataSupport.deleteAll(ConfigDatetime.class, "userid = ? and fieldID = ?", userId,fieldID);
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
    public void saveAll(List<ConfigDatetime> datas) {
        // 需要刷新时替换当前用户的全部数据，否则逐条保存或更新
        if (BaseTools.isRefreshNeeded("configDateTimeTime")){
            // Only the current userId's rows are deleted. The list is then inserted as given, so
            // any stored row missing from the list is gone after a refresh.
            DataSupport.deleteAll(ConfigDatetime.class, "userid = ?", userId);
            DataSupport.saveAll(datas);
        } else {
            saveOrUpdate(datas);
        }
    }

    public void saveOrUpdate(List<ConfigDatetime> datas){
        // Each entity is matched on its own fieldID and userid, not on the DAO's userId. When no
        // row is found, save inserts the entity; otherwise updateAll writes its values to every
        // matching row.
        for (int i = 0; i < datas.size(); i++){
            ConfigDatetime configDatetime = datas.get(i);
            List<ConfigDatetime> existFilterData = DataSupport.select("fieldID")
                    .where("fieldID = ? and userid = ?",
                            configDatetime.getFieldID(), configDatetime.getUserId())
                    .find(ConfigDatetime.class);
            if (ListUtils.isEmpty(existFilterData)){
                configDatetime.save();
            } else {
                configDatetime.updateAll("fieldID = ? and userid = ?",
                        configDatetime.getFieldID(), configDatetime.getUserId());
            }
        }
    }

    @Override
    public List<ConfigDatetime> findPage(int pageSize, int position) {
        return null;
    }

    @Override
    public List<ConfigDatetime> searchPage(int pageSize, int position, String key) {
        // position is 1-based: with pageSize 20 and position 3 the offset is (3-1)*20 = 40, giving
        // rows 41 to 60. A null or empty key takes the unfiltered branch. Otherwise the key is
        // wrapped in % so it matches anywhere in the name or code, and only the three selected
        // columns are loaded into the results.
        if (!TextUtils.isEmpty(key)) {
            return DataSupport
                    .select("ConfigDatetimeName","fieldKey","ConfigDatetimeCode")
                    .where("userid = ? and (ConfigDatetimeName like ? or ConfigDatetimeCode like ?)", userId, "%" + key + "%", "%" + key + "%")
                    .limit(pageSize)
                    .offset((position - 1) * pageSize)
                    .find(ConfigDatetime.class);
        } else {
            return DataSupport.select("ConfigDatetimeName","fieldKey","ConfigDatetimeCode")
                            .where("userid = ?", userId)
                            .limit(pageSize)
                            .offset((position - 1) * pageSize)
                            .find(ConfigDatetime.class);

        }
    }

    @Override
    public List<ConfigDatetime> findRange(int position, int pageSize, int id) {
        return null;
    }

    @Override
    public List<String> findNames(ConfigDatetime bean, int pageSize, int position) {
        return null;
    }

    @Override
    public List<String> findNameList(ConfigDatetime bean, int pageSize, int position, int id) {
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
    public List<ConfigDatetime> findAll() {
        return null;
    }

    @Override
    public List<ConfigDatetime> findByParentId(int id) {
        return null;
    }
}
