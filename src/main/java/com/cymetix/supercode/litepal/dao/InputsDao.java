/*
 * Keeps the current user's Inputs rows in the local database. saveAll either replaces all of the
 * user's rows or upserts each item by inputsid and userid. searchPage returns pages containing
 * only rows whose status is "1", optionally filtered by name or code. The other overrides return
 * false, 0 or null.
 */
package com.cymetix.supercode.litepal.dao;

import android.text.TextUtils;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.litepal.entity.Inputs;

import java.util.List;

import org.litepal.crud.DataSupport;

public class InputsDao extends BaseDao<Inputs> {
    @Override
    public boolean save(Inputs inputs) {
        // Returns false without saving; rows are written by saveAll or saveOrUpdate.
        return false;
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
    public void saveAll(List<Inputs> inputsList) {
        // 需要刷新时替换当前用户的全部数据，否则逐条保存或更新
        if (BaseTools.isRefreshNeeded("inputsTime")){
            // The delete covers only the current userId. Inserting the list afterwards leaves that
            // user with exactly the passed rows.
            DataSupport.deleteAll(Inputs.class, "userid = ?", userId);
            DataSupport.saveAll(inputsList);
        } else {
            saveOrUpdate(inputsList);
        }
    }

    public void saveOrUpdate(List<Inputs> inputsList){
        // Each item is matched on its own inputsID and userid. No match inserts it with save;
        // otherwise updateAll writes its values to every matching row.
        for (int i = 0; i < inputsList.size(); i++){
            Inputs inputs = inputsList.get(i);
            List<Inputs> existFilterData = DataSupport.select("inputsid")
                    .where("inputsid = ? and userid = ?",
                            inputs.getInputsID(), inputs.getUserId())
                    .find(Inputs.class);
            if (ListUtils.isEmpty(existFilterData)){
                inputs.save();
            } else {
                inputs.updateAll("inputsid = ? and userid = ?",
                        inputs.getInputsID(), inputs.getUserId());
            }
        }
    }

    @Override
    public List<Inputs> findPage(int pageSize, int position) {
        return null;
    }

    @Override
    public List<Inputs> searchPage(int pageSize, int position, String key) {
        if (!TextUtils.isEmpty(key)) {
            // The status = "1" condition applies in both branches, so rows with any other status
            // never appear. The key matches as a substring of name or code. With pageSize 10 and
            // position 3 the offset is 20, and all columns are loaded.
            return DataSupport.select()
                    .where("userid = ? and (inputsName like ? or inputsCode like ?) and status = ?", userId, "%" + key + "%", "%" + key + "%","1")
                    .limit(pageSize)
                    .offset((position - 1) * pageSize)
                    .find(Inputs.class);
        } else {
            // A null or empty key lists every status "1" row of the user, one page at a time.
            return DataSupport
                    .select()
                    .where("userid = ? and status = ?", userId,"1")
                    .limit(pageSize)
                    .offset((position - 1) * pageSize)
                    .find(Inputs.class);

        }
    }

    @Override
    public List<Inputs> findRange(int position, int pageSize, int id) {
        return null;
    }

    @Override
    public List<String> findNames(Inputs bean, int pageSize, int position) {
        return null;
    }

    @Override
    public List<String> findNameList(Inputs bean, int pageSize, int position, int id) {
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
    public List<Inputs> findAll() {
        // Returns null, not an empty list, so callers must check before use.
        return null;
    }

    @Override
    public List<Inputs> findByParentId(int id) {
        return null;
    }
}
